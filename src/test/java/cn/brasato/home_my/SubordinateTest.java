/*
 * Checks the subordinate screens against a member tree built on the test server: a top member, two
 * direct members and one member below the first of them. The first tab lists the direct level and
 * the second tab the level under it. A row leads to the member's consumption details, and from
 * there to their medicine records. Screens are built with Robolectric directly instead of through
 * MyTest.open.
 */
package cn.brasato.home_my;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.home_my.subordinate.details.view.SubordinateDetailsActivity;
import cn.brasato.home_my.subordinate.home.view.SubordinateActivity;
import cn.brasato.home_my.subordinate.medicinerecord.view.MedicineRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SubordinateTest extends AppTest {

    /** A medicine record the member enters on their own phone. */
    private static void record(String phone, String name, String quantity, LocalDate day) throws Exception {
        logInAs(phone, "abc123");
        SaveLocalModel saved = SaveLocalModel.getInstance();
        post("UseRecord/recordInput", "mid", saved.getMid(), "token", saved.getToken(),
                "medicine_name", name, "quantity", quantity, "rec_time", day.toString());
    }

    @Test
    public void twoLevelsOfSubordinatesWithTheirConsumptionAndMedicine() throws Exception {
        // 0001 is the top member, 0011 and 0012 sit below it, and 0021 sits below 0011.
        for (String phone : new String[]{"13910060001", "13910060011", "13910060012", "13910060021"}) {
            registerMember(phone, "abc123");
        }
        server.setParent("13910060011", "13910060001");
        server.setParent("13910060012", "13910060001");
        server.setParent("13910060021", "13910060011");
        server.addConsumption("13910060011", "电子血压计", "120.00");
        server.addConsumption("13910060012", "医用外科口罩", "30.00");
        server.addConsumption("13910060021", "感冒灵颗粒", "45.00");
        // Records two and one days back, so the newest-first order below is fixed.
        record("13910060011", "降压片", "1", LocalDate.now().minusDays(2));
        record("13910060011", "阿司匹林", "2", LocalDate.now().minusDays(1));
        // The session from the last record call is replaced by the top member's.
        logInAs("13910060001", "abc123");

        SubordinateActivity activity = Robolectric.buildActivity(SubordinateActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Each row reads phone, phone, then the consumption amount with "¥". Only direct members
        // appear on the first tab.
        assertEquals(Arrays.asList("13910060011|13910060011|¥120.00", "13910060012|13910060012|¥30.00"), Rows.of(list));

        ((TabLayout) activity.findViewById(R.id.tl_navigation)).getTabAt(1).select();
        idleFor(200);
        // Waiting for the 0021 row as well as for the count keeps a first-tab row that is still on
        // screen from passing the check.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && Rows.of(list).get(0).startsWith("13910060021|"));
        assertEquals("13910060021|13910060021|¥45.00", Rows.of(list).get(0));

        ((TabLayout) activity.findViewById(R.id.tl_navigation)).getTabAt(0).select();
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first row is 0011, the member with the 120.00 purchase.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail screen is told which tab the member came from, and "0" means the first.
        assertEquals("0", detail.getStringExtra("type"));
        SubordinateDetailsActivity details = Robolectric.buildActivity(SubordinateDetailsActivity.class, detail).setup().get();
        RecyclerView consumptions = (RecyclerView) details.findViewById(R.id.can_content_view);
        idleFor(200);
        waitFor(() -> consumptions.getAdapter().getItemCount() == 1);
        assertEquals("¥120.00", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
        // The consumption row carries today's date, the day the server recorded it.
        assertEquals("电子血压计|" + LocalDate.now() + "|¥120.00", Rows.of(consumptions).get(0));

        // The detail screen's top-right action opens the member's medicine records.
        details.findViewById(R.id.tv_top_right).performClick();
        Intent medicine = shadowOf(details).getNextStartedActivity();
        assertEquals(MedicineRecordActivity.class.getName(), medicine.getComponent().getClassName());
        MedicineRecordActivity records = Robolectric.buildActivity(MedicineRecordActivity.class, medicine).setup().get();
        RecyclerView recordList = (RecyclerView) records.findViewById(R.id.can_content_view);
        idleFor(200);
        waitFor(() -> recordList.getAdapter().getItemCount() == 2);
        // Records are listed newest first, each with its quantity and day.
        assertEquals(Arrays.asList("阿司匹林|用药量：2|" + LocalDate.now().minusDays(1),
                "降压片|用药量：1|" + LocalDate.now().minusDays(2)), Rows.of(recordList));
    }
}
