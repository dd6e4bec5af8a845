/*
 * Checks the points-bill screen. Spins made through the turntable API show as signed rows under
 * its gains tab and its uses tab. A pull refresh on the screen also recovers from failed loads,
 * tested through the helper shared with LeaderboardTest.
 */
package cn.brasato.home_my;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import cn.brasato.AppTest;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.home_my.activity_two.IntegralUseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IntegralUseTest extends AppTest {

    @Test
    public void gainsAndUsesShowUnderTheirTabs() throws Exception {
        logInAs("13910020001", "abc123");
        SaveLocalModel saved = SaveLocalModel.getInstance();
        // A free spin wins 10 points, a paid one costs 20 and wins nothing.
        server.setNextPrize("1");
        post("Score/turntable", "mid", saved.getMid(), "token", saved.getToken(), "type", "1");
        server.setNextPrize("2");
        post("Score/turntable", "mid", saved.getMid(), "token", saved.getToken(), "type", "2");

        IntegralUseActivity activity = Robolectric.buildActivity(IntegralUseActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        idleFor(200);
        // The gains tab lists two rows, newest first: the +10 spin win above the +100 given at
        // registration. The paid spin's cost is not among them.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<String> rows = Rows.of(list);
        // Each row joins its texts with '|': the label, a timestamp in the form yyyy-MM-dd
        // HH:mm:ss, and the signed amount.
        assertTrue(rows.get(0), rows.get(0).matches("转盘中奖\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|\\+10"));
        assertTrue(rows.get(1), rows.get(1).startsWith("注册赠送|") && rows.get(1).endsWith("|+100"));

        // Tab index 1 holds the uses. The wait below passes only once the single row is the -20
        // spin cost, so a list still showing gains cannot satisfy it.
        Rows.selectTab((TabLayout) activity.findViewById(R.id.tl_navigation), 1);
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && Rows.of(list).get(0).endsWith("|-20"));
        assertTrue(Rows.of(list).get(0).startsWith("转盘抽奖|"));
    }

    @Test
    public void aPullLoadsTheRecordsAgainAfterAFailedLoad() throws Exception {
        logInAs("13910020002", "abc123");
        IntegralUseActivity activity = Robolectric.buildActivity(IntegralUseActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        idleFor(200);
        // A fresh member has only the registration row, so one row shows before the failures and
        // again after the last pull.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        LeaderboardTest.pullsAgainAfterFailedLoads(activity, "Score/getScoreBill");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
