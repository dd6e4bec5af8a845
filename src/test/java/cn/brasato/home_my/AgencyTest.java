/*
 * Covers the agency screens: applying for a region, the agent's list of consumers in the area,
 * each consumer's detail, and the check on the date range. Server state is built through API
 * requests and the test server's own controls, such as SMS codes, agency grants, balances and pay
 * passwords. Activities are then built with Robolectric and read through their views. openAgency
 * prepares a Yuexiu agent with one paying member. It does this only when the consumption record
 * request does not answer code 200; otherwise it reuses the existing server state.
 */
package cn.brasato.home_my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.address.AddressUtil;
import cn.brasato.common.utils.widget.WheelView;
import cn.brasato.home_my.agency.askfor.view.AgencyAskForActivity;
import cn.brasato.home_my.agency.home.view.AgencyActivity;
import cn.brasato.home_my.subordinate.details.view.SubordinateDetailsActivity;

import com.alibaba.fastjson.JSON;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgencyTest extends AppTest {

    /**
     * Reads a view's text as a String; the cast fails with ClassCastException if the id is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Registers a member living in the given county of Guangzhou, as the register screen does. */
    private static void registerIn(String phone, String county) throws Exception {
        // The SMS step must come first, because registration passes the code the test server
        // recorded for this phone.
        post("Member/sendSms", "username", phone);
        post("Member/register", "username", phone, "password", "abc123", "code", server.getLastSmsCode(phone),
                "province", "440000", "city", "440100", "county", county);
    }

    @Test
    public void aMemberAppliesForAProvince() throws Exception {
        logInAs("13910050001", "abc123");
        AgencyAskForActivity activity = Robolectric.buildActivity(AgencyAskForActivity.class).setup().get();
        inFront(activity);
        // The region picker needs the address data, so the wait polls until the province list has
        // loaded.
        waitFor(() -> AddressUtil.getInstance().provinceList != null);
        idleFor(100);

        activity.findViewById(R.id.rl_region).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Beijing's 县 lists its own counties, though Tianjin has a 县 too.
        ((WheelView) picker.getContentView().findViewById(R.id.mViewCity)).setCurrentItem(1);
        ((WheelView) picker.getContentView().findViewById(R.id.mViewDistrict)).setCurrentItem(1);
        // Province 0, city 1 and district 1 give this label, with the province, city and district
        // names joined without separators.
        assertEquals("北京市县延庆县", text(activity.getWindow().getDecorView(), R.id.tv_region));
        ((WheelView) picker.getContentView().findViewById(R.id.mViewDistrict)).setCurrentItem(0);
        ((WheelView) picker.getContentView().findViewById(R.id.mViewCity)).setCurrentItem(0);
        ((WheelView) picker.getContentView().findViewById(R.id.mViewProvince)).setCurrentItem(1);
        assertEquals("广东省", text(activity.getWindow().getDecorView(), R.id.tv_region));
        picker.getContentView().findViewById(R.id.tv_ok).performClick();
        // The confirm button stays hidden until the chosen region's agency details have come back.
        waitFor(() -> activity.findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE);
        View root = activity.getWindow().getDecorView();
        assertEquals("省级代理", text(root, R.id.tv_level));
        assertEquals("1.26亿人", text(root, R.id.tv_person_count));
        assertEquals("100000.00", text(root, R.id.tv_money));
        assertEquals("020-8888-0000", text(root, R.id.tv_phone_province));
        assertEquals("400-800-1234", text(root, R.id.tv_phone_head));

        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shows(activity, "提交成功"));
    }

    /** An agent of Yuexiu (440104), logged in as MyFragment leaves it. */
    private AgencyActivity openAgency() throws Exception {
        logInAs("13910050003", "abc123");
        SaveLocalModel saved = SaveLocalModel.getInstance();
        if (!"200".equals(JSON.parseObject(post("Agent/getConsumeRecord", "mid", saved.getMid(), "token", saved.getToken()))
                .getString("code"))) {
            post("Agent/agencyApply", "mid", saved.getMid(), "token", saved.getToken(), "code", "440104");
            server.grantAgency("13910050003");
            // The consumer lives in 440104, the same county the agency covers, so the agent's list
            // includes this member.
            registerIn("13910050011", "440104");
            // A member of Yuexiu pays an order of 50.00 with the balance: it is that member's consumption.
            server.setBalance("13910050011", "50.00");
            server.setPayPassword("13910050011", "246810");
            logInAs("13910050011", "abc123");
            post("Address/addAddr", "mid", saved.getMid(), "token", saved.getToken(), "fullname", "赵六", "phone",
                    "13912345678", "province", "440000", "city", "440100", "country", "440104", "address", "越秀路1号",
                    "postcode", "510000");
            String address = JSON.parseObject(post("Address/getList", "mid", saved.getMid(), "token", saved.getToken()))
                    .getJSONArray("datas").getJSONObject(0).getString("id");
            // Orders two of product 1, paid below from the balance with the pay password set
            // above.
            String order = JSON.parseObject(post("Order/createOrder", "mid", saved.getMid(), "token", saved.getToken(),
                    "product_id", "1", "quantity", "2", "address_id", address)).getJSONObject("datas").getString("order_id");
            post("pay/balancePay", "mid", saved.getMid(), "token", saved.getToken(), "order_id", order,
                    "pay_password", "246810");
            // Back as the agent, so openAgency returns logged in as the agent on either path.
            logInAs("13910050003", "abc123");
        }
        // Saved before the activity is built, since setup() runs its creation straight away.
        saved.saveAgencyStatus("1").saveAgencyCode("440104").saveProvinceCode("440000").saveCityCode("440100")
                .saveCountryCode("440104").saveProvinceName("广东省广州市越秀区");
        AgencyActivity activity = Robolectric.buildActivity(AgencyActivity.class).setup().get();
        inFront(activity);
        return activity;
    }

    @Test
    public void theAgencyListsItsAreasConsumersAndEachOnesDetail() throws Exception {
        AgencyActivity activity = openAgency();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        idleFor(200);
        // Three items: the header at position 0, then one row per consumer.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The header, then the two members of Yuexiu who spent in the last month.
        assertEquals(Arrays.asList("李一|13910000002|¥224.00", "13910050011|13910050011|¥50.00"),
                Rows.of(list).subList(1, 3));
        // The header's total is the sum of both rows: 224.00 + 50.00 = 274.00.
        assertTrue(Rows.of(list).get(0).contains("¥274.00|"));
        assertTrue(Rows.of(list).get(0).contains("|广东省广州市越秀区"));

        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubordinateDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("type"));
        SubordinateDetailsActivity details = Robolectric.buildActivity(SubordinateDetailsActivity.class, detail).setup().get();
        RecyclerView consumptions = (RecyclerView) details.findViewById(R.id.can_content_view);
        idleFor(200);
        // The first consumer's detail lists two consumption rows, each beginning with the product
        // name.
        waitFor(() -> consumptions.getAdapter().getItemCount() == 2);
        View root = details.getWindow().getDecorView();
        assertEquals("李一", text(root, R.id.tv_name));
        assertEquals("广东省广州市越秀区", text(root, R.id.tv_address));
        assertEquals("¥224.00", text(root, R.id.tv_content));
        assertTrue(Rows.of(consumptions).get(0).startsWith("医用外科口罩|"));
        assertTrue(Rows.of(consumptions).get(1).startsWith("电子血压计|"));
    }

    @Test
    public void aStartDateAfterTheEndDateIsRefused() throws Exception {
        AgencyActivity activity = openAgency();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        TextView start = (TextView) list.getChildAt(0).findViewById(R.id.tv_date_start);
        String before = start.getText().toString();

        // A month after today, on the same day of the month.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MONTH, 1);
        start.performClick();
        idleFor(100);
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("pick_date");
        // The day is set through the dialog's callback and then confirmed with its done button.
        picker.onDayOfMonthSelected(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        idleFor(100);
        assertTrue(shows(activity, "开始日期不能在结束日期之后"));
        // The refused pick leaves the start field as it was.
        assertEquals(before, start.getText().toString());

        // A day within the range is taken.
        Thread.sleep(1600);
        // Time passes both on the wall clock and on the looper before the second pick.
        idleFor(2000);
        Calendar today = Calendar.getInstance();
        start.performClick();
        idleFor(100);
        picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("pick_date");
        picker.onDayOfMonthSelected(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        idleFor(100);
        // Today lies within the range, so the field takes it, formatted as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()), start.getText().toString());
    }
}
