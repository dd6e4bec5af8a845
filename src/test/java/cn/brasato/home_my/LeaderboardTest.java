/*
 * Drives the points and sales leaderboards, their list of past periods, each period's winners and
 * the rules page, against the test server. Members, referrals and spending are set up through
 * server calls before a board opens, and each screen is then read row by row.
 * pullsAgainAfterFailedLoads is also used by IntegralUseTest, and each caller waits for the list's
 * first load before calling it.
 */
package cn.brasato.home_my;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.home_my.activity_two.LeaderboardIntegralActivity;
import cn.brasato.home_my.activity_two.TheListofOldActivity;
import cn.brasato.home_my.activity_two.TheWebActivity;
import cn.brasato.home_my.activity_two.WinnersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaderboardTest extends AppTest {

    /**
     * Returns the index of the first row starting with start, or -1 when none does. This lets the
     * sales test find its members at whatever rank they hold.
     */
    private static int indexOf(List<String> rows, String start) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(start)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A refresh answered with a page that fails to parse, one answered with an error code, then
     * one whose request fails: after each a pull still sends a request.
     */
    static void pullsAgainAfterFailedLoads(Activity activity, String path) throws Exception {
        inFront(activity);
        View refresh = activity.findViewById(R.id.crl_refresh);
        server.failNext(path, "200");
        pull(refresh);
        // No toast is checked for the unparsable page. Waiting for its answer lets it arrive
        // before the next failure is queued.
        waitForAnswers();
        server.failNext(path, "300");
        pull(refresh);
        waitFor(() -> shows(activity, "系统繁忙"));
        server.failNext(path, null);
        pull(refresh);
        waitFor(() -> shows(activity, "请检查网络设置"));
        // Counting requests first means the wait below passes only if this pull itself sends one.
        int requests = server.getApiRequestCount();
        pull(refresh);
        waitFor(() -> server.getApiRequestCount() > requests);
        // Lets the successful answer land, so callers can check the list right after.
        waitForAnswers();
    }

    @Test
    public void eachBoardPullsAgainAfterAFailedLoad() throws Exception {
        logInAs("13910040005", "abc123");
        LeaderboardIntegralActivity board = Robolectric.buildActivity(LeaderboardIntegralActivity.class).setup().get();
        // The points board needs at least one row before its failure run starts.
        waitFor(() -> ((RecyclerView) board.findViewById(R.id.can_content_view)).getAdapter().getItemCount() > 0);
        pullsAgainAfterFailedLoads(board, "Ranking/getCurrentList");

        TheListofOldActivity periods = Robolectric.buildActivity(TheListofOldActivity.class).setup().get();
        RecyclerView list = (RecyclerView) periods.findViewById(R.id.can_content_view);
        // The server offers two past periods.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        pullsAgainAfterFailedLoads(periods, "Ranking/getHistoryRankingList");

        // The helper's last pull reloads the periods. Waiting for both rows again makes sure a
        // first child exists to click.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        Rows.of(list);
        list.getChildAt(0).performClick();
        // The intent the periods screen started on the click is replayed to build the winners
        // screen, so the winners screen gets whatever extras the click put in.
        WinnersActivity winners = Robolectric.buildActivity(WinnersActivity.class, shadowOf(periods).getNextStartedActivity())
                .setup().get();
        waitFor(() -> ((RecyclerView) winners.findViewById(R.id.can_content_view)).getAdapter().getItemCount() == 2);
        pullsAgainAfterFailedLoads(winners, "Ranking/getHistoryMemberList");
    }

    @Test
    public void salesRankByWhatTheReferredMembersSpent() throws Exception {
        // Five members take part: 0001 and 0002 are referrers, 0011 and 0012 are referred by 0001,
        // and 0021 is referred by 0002.
        for (String phone : new String[]{"13910040001", "13910040002", "13910040011", "13910040012", "13910040021"}) {
            registerMember(phone, "abc123");
        }
        server.setParent("13910040011", "13910040001");
        server.setParent("13910040012", "13910040001");
        server.setParent("13910040021", "13910040002");
        // 0001's referrals spend 199.00 + 101.00 = 300.00 and 0002's one referral spends 250.00.
        // So 0001 must rank directly above 0002.
        server.addConsumption("13910040011", "电子血压计", "199.00");
        server.addConsumption("13910040012", "医用外科口罩", "101.00");
        server.addConsumption("13910040021", "感冒灵颗粒", "250.00");
        logInAs("13910040001", "abc123");

        // The isSales extra switches the board to sales, with its own title and a sum in yuan
        // instead of points.
        LeaderboardIntegralActivity activity = Robolectric.buildActivity(LeaderboardIntegralActivity.class,
                new Intent().putExtra("isSales", true)).setup().get();
        TextView ranking = (TextView) activity.findViewById(R.id.tv_paiming);
        // tv_paiming fills with the member's rank once the board has loaded, so the reads below
        // wait on it.
        waitFor(() -> ranking.getText().length() > 0);
        assertEquals("销售排行榜", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("300.00元", ((TextView) activity.findViewById(R.id.tv_integral)).getText().toString());
        List<String> rows = Rows.of((RecyclerView) activity.findViewById(R.id.can_content_view));
        // A row starts with Top:, the rank, three spaces and the phone. For rank 3 the prefixes
        // are "Top:3   13910040001|" and "Top:4   13910040002|", and the second must sit at the
        // next index.
        int mine = indexOf(rows, "Top:" + ranking.getText() + "   13910040001|");
        int other = indexOf(rows, "Top:" + (Integer.parseInt(ranking.getText().toString()) + 1) + "   13910040002|");
        assertTrue(rows.toString(), mine >= 0 && other == mine + 1);
        assertEquals("Top:" + ranking.getText() + "   13910040001|300.00|元", rows.get(mine));
    }

    @Test
    public void aPastPeriodShowsItsWinners() throws Exception {
        logInAs("13910040003", "abc123");
        LeaderboardIntegralActivity activity = Robolectric.buildActivity(LeaderboardIntegralActivity.class).setup().get();
        // tv_int_right opens a popup menu. The application's latest popup is that menu, and its
        // tv_old_list item starts the past-periods screen.
        activity.findViewById(R.id.tv_int_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_old_list).performClick();
        Intent old = shadowOf(activity).getNextStartedActivity();
        assertEquals(TheListofOldActivity.class.getName(), old.getComponent().getClassName());

        TheListofOldActivity periods = Robolectric.buildActivity(TheListofOldActivity.class, old).setup().get();
        RecyclerView list = (RecyclerView) periods.findViewById(R.id.can_content_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Periods are listed newest first, each row reading start|至|end.
        assertEquals(Arrays.asList("2026-11-01|至|2026-11-30", "2026-10-01|至|2026-10-31"), Rows.of(list));

        list.getChildAt(0).performClick();
        Intent winnersIntent = shadowOf(periods).getNextStartedActivity();
        assertEquals(WinnersActivity.class.getName(), winnersIntent.getComponent().getClassName());
        WinnersActivity winners = Robolectric.buildActivity(WinnersActivity.class, winnersIntent).setup().get();
        RecyclerView winnerList = (RecyclerView) winners.findViewById(R.id.can_content_view);
        waitFor(() -> winnerList.getAdapter().getItemCount() == 2);
        // Winners are ordered by rank; each row carries the name, the score and the points
        // awarded.
        assertEquals(Arrays.asList("Top:1   阿芳|910| +300积分", "Top:2   小周|640| +200积分"), Rows.of(winnerList));
    }

    @Test
    public void theRulesPageShowsTheRulesOfItsBoard() throws Exception {
        logInAs("13910040004", "abc123");
        LeaderboardIntegralActivity activity = Robolectric.buildActivity(LeaderboardIntegralActivity.class,
                new Intent().putExtra("isSales", true)).setup().get();
        activity.findViewById(R.id.tv_int_right).performClick();
        // tv_rules in the same menu opens the rules page of the board shown, here the sales board.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_rules).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(TheWebActivity.class.getName(), rules.getComponent().getClassName());

        TheWebActivity page = Robolectric.buildActivity(TheWebActivity.class, rules).setup().get();
        assertEquals("销售规则说明", ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.wv_content);
        // The page's address is loaded after setup, so the test waits until the shadow WebView
        // records a load.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The sales board's rules come from buy_ranking_introduction.html under the server's base
        // address.
        assertEquals(server.getBaseUrl() + "/doc/buy_ranking_introduction.html", shadowOf(web).getLastLoadedUrl());
    }
}
