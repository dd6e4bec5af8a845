/*
 * Follows a member's medicine records. One record is sent straight to the server and shown in the
 * records list, then the feedback form adds a second. The records screen is kept through its
 * ActivityController, so pausing and resuming it after the form has submitted makes it load the
 * list again.
 */
package cn.brasato.home_my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.home_my.mymedicinerecord.feedback.view.MedicineFeedBackActivity;
import cn.brasato.home_my.mymedicinerecord.home.view.MyMedicineRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedicineRecordTest extends AppTest {

    private static String text(MedicineFeedBackActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aRecordEnteredShowsBesideTheEarlierOne() throws Exception {
        logInAs("13910070001", "abc123");
        SaveLocalModel saved = SaveLocalModel.getInstance();
        // The record is dated three days back, so the form's entry, dated today, sorts above it.
        post("UseRecord/recordInput", "mid", saved.getMid(), "token", saved.getToken(),
                "medicine_name", "维生素C片", "quantity", "1", "rec_time", LocalDate.now().minusDays(3).toString());

        ActivityController<MyMedicineRecordActivity> controller = Robolectric.buildActivity(MyMedicineRecordActivity.class).setup();
        MyMedicineRecordActivity records = controller.get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.can_content_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A row reads name|用药量：quantity|date.
        assertEquals(Arrays.asList("维生素C片|用药量：1|" + LocalDate.now().minusDays(3)), Rows.of(list));

        records.findViewById(R.id.tv_feedback).performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(MedicineFeedBackActivity.class.getName(), next.getComponent().getClassName());
        MedicineFeedBackActivity feedback = Robolectric.buildActivity(MedicineFeedBackActivity.class, next).setup().get();
        inFront(feedback);
        // The form opens with today's date already filled in.
        assertEquals(LocalDate.now().toString(), text(feedback, R.id.tv_date));
        EditText number = (EditText) feedback.findViewById(R.id.et_number);
        number.setText("2片");
        // The quantity field keeps only the digits of what is typed, so 2片 becomes 2.
        assertEquals("2", number.getText().toString());

        // The name is missing: nothing is sent.
        int before = server.getApiRequestCount();
        feedback.findViewById(R.id.btn_confirm).performClick();
        assertTrue(shows(feedback, "请输入用药名称"));
        Thread.sleep(300);
        // Sleeping 300 ms gives any request time to arrive. An unchanged count shows the name
        // check stopped the submit before sending.
        assertEquals(before, server.getApiRequestCount());

        ((EditText) feedback.findViewById(R.id.et_name)).setText("阿莫西林胶囊");
        Thread.sleep(1600);
        idleFor(2000);
        feedback.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shows(feedback, "提交用药反馈成功"));
        // A successful submit empties both fields.
        assertEquals("", text(feedback, R.id.et_name));
        assertEquals("", text(feedback, R.id.et_number));

        // Back on the records, the new one shows above the earlier one.
        controller.pause().resume();
        // The pause and resume above make the records screen load again, bringing in the record
        // just submitted.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("阿莫西林胶囊|用药量：2|" + LocalDate.now(), "维生素C片|用药量：1|" + LocalDate.now().minusDays(3)),
                Rows.of(list));
    }
}
