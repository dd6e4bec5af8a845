/*
 * Robolectric tests of AllscActivity, whose category tabs come from the server and each list their
 * goods. They cover switching tabs, the search entry, and recovery by pull-to-refresh after a load
 * without login or a failed one. They also check that a late answer for a tab no longer chosen is
 * dropped. pullSends is shared with ChainProjectTest.
 */
package cn.brasato.index;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brasato.AppTest;
import cn.brasato.index.activity.search.view.GoodsSearchActivity;
import cn.brasato.index.activity_two.AllscActivity;
import cn.brasato.index.adapter_two.AllscAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import static cn.brasato.index.GoodsMoreTest.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllscTest extends AppTest {

    /** Pulls the list down until a pull sends a request: none does while a refresh still runs. */
    static void pullSends(View refresh) throws Exception {
        // Waits out earlier answers first so the baseline count does not include them.
        waitForAnswers();
        int before = server.getApiRequestCount();
        // Pulls at most 20 times and stops at the first pull that raises the request count; each
        // pull is followed by a wait for its answers.
        for (int i = 0; i < 20 && server.getApiRequestCount() == before; i++) {
            pull(refresh);
            waitForAnswers();
        }
        assertTrue("the pull sent nothing", server.getApiRequestCount() > before);
    }

    /**
     * Three tabs appear, the first tab lists its two goods, the second tab replaces them with its
     * own two in order, and the search bar opens GoodsSearchActivity.
     */
    @Test
    public void eachCategoryTabListsItsGoods() throws Exception {
        logInAs("13907000041", "abc123");
        AllscActivity activity = Robolectric.buildActivity(AllscActivity.class).setup().get();
        inFront(activity);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_navigation);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("医疗器械", tabs.getTabAt(0).getText().toString());
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("一次性无菌注射器 5ml", name(list, 0));

        tabs.getTabAt(1).select();
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && name(list, 0).equals("电子血压计"));
        assertEquals("红外体温计", name(list, 1));

        activity.findViewById(R.id.ll_search).performClick();
        assertEquals(GoodsSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoadWithoutLoginOrAFailedOneCanBePulledAgainAndALateAnswerForAnotherTabIsDropped() throws Exception {
        AllscActivity activity = Robolectric.buildActivity(AllscActivity.class).setup().get();
        inFront(activity);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_navigation);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        View refresh = activity.findViewById(R.id.crl_refresh);
        waitFor(() -> tabs.getTabCount() == 3);
        // The first load finds no login.
        idleFor(200);

        // Each failNext call comes just before one pull, and only the third pull is left to fill
        // the list with the first tab's two goods.
        logInAs("13907000042", "abc123");
        server.failNext("Product/moreProduct", "210");
        pullSends(refresh);
        server.failNext("Product/moreProduct", null);
        pullSends(refresh);
        pullSends(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The first tab's answer comes after the second tab is chosen, and is not shown.
        AllscAdapter adapter = (AllscAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        // Records the names in the adapter at every onChanged, so even a list that is shown only
        // briefly is caught.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                adapter.getDataRange().forEach(goods -> shown.add(goods.getProduct_name()));
            }
        });
        // The pull asks for the first tab's goods, and the second tab is chosen before that answer
        // is handled.
        pull(refresh);
        tabs.getTabAt(1).select();
        idleFor(200);
        waitFor(() -> shown.contains("电子血压计"));
        waitForAnswers();
        // The first tab's late answer never reached the adapter, which ends with the second tab's
        // two goods.
        assertFalse(shown.contains("一次性无菌注射器 5ml"));
        assertEquals(2, adapter.getItemCount());
    }
}
