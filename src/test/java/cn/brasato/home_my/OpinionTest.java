/*
 * Checks the feedback screen against the test server. Feedback is posted through ask before the
 * screen opens, so the screen's first load must already list it. Each test fixes a baseline from
 * the server's request count after that first load, or after the first page, then acts and
 * compares the count again to prove that nothing more was sent.
 */
package cn.brasato.home_my;

import android.support.v7.widget.RecyclerView;

import cn.brasato.common.adapter.BaseDataAdapter;
import cn.brasato.home_my.setting.opinion.view.MyOpinionActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OpinionTest extends MyTest {

    @Test
    public void aFeedbackSentShowsInTheListWithAnEarlierOne() throws Exception {
        logInAs("13908040101", "abc123");
        // Sent before the screen opens, so this earlier entry has to come from the screen's own
        // first load.
        ask("ServiceBack/serbInput", "content", "预约时间太短");
        MyOpinionActivity activity = open(MyOpinionActivity.class);
        idleFor(100);
        waitFor(() -> shows(activity, "预约时间太短"));

        type(activity, R.id.et_content, "希望增加夜间门诊");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shows(activity, "反馈成功"));
        // Gives the screen time to act on the success before the list is checked again.
        idleFor(1500);

        // The list must hold the new entry and still hold the earlier one.
        waitFor(() -> shows(activity, "希望增加夜间门诊") && shows(activity, "预约时间太短"));
        // After a successful send the input box is cleared.
        assertEquals("", text(activity, R.id.et_content));
    }

    @Test
    public void anEmptyBoxSendsNothing() throws Exception {
        logInAs("13908040102", "abc123");
        // Taken before open, so the wait below can see the screen's own load request arrive.
        int opened = server.getApiRequestCount();
        MyOpinionActivity activity = open(MyOpinionActivity.class);
        idleFor(100);
        waitFor(() -> server.getApiRequestCount() > opened);
        // Baseline taken after the first load, so any later increase can only come from the tap.
        int before = server.getApiRequestCount();

        activity.findViewById(R.id.btn_confirm).performClick();

        assertTrue(shows(activity, "请输入反馈内容"));
        // A real sleep and then an idle, so a request made on another thread would have time to
        // reach the server and show in the count.
        Thread.sleep(300);
        idleFor(100);
        assertEquals(before, server.getApiRequestCount());
    }

    @Test
    public void moreThanAPageOfFeedbackStopsAskingAfterTheLastPage() throws Exception {
        logInAs("13908040103", "abc123");
        // 31 entries fill a first page of 30 and leave one entry for a second page.
        for (int i = 1; i <= 31; i++) {
            ask("ServiceBack/serbInput", "content", "反馈" + i);
        }
        MyOpinionActivity activity = open(MyOpinionActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        BaseDataAdapter<?> rows = (BaseDataAdapter<?>) list.getAdapter();
        idleFor(100);
        waitFor(() -> rows.getRealItemCount() == 30);
        // Scrolling to the bottom asks for the next page, which adds the 31st row.
        list.scrollBy(0, 100000);
        waitFor(() -> rows.getRealItemCount() == 31);

        // Once the last page is loaded, scrolling away and back to the bottom must not ask for
        // another.
        int requests = server.getApiRequestCount();
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        Thread.sleep(300);
        idleFor(100);
        assertEquals(requests, server.getApiRequestCount());
        assertEquals(31, rows.getRealItemCount());
    }
}
