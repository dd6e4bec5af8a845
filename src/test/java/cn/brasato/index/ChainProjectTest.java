/*
 * Robolectric tests of ChainProjectActivity, whose project-type tabs come from the server and each
 * list their projects. A project row opens WebPage with its title, and the search bar opens
 * OtherLetterActivity with type "demo". The second test checks recovery by pull-to-refresh after a
 * load without login or a failed one, and that a late answer for a type no longer chosen is
 * dropped. It reuses pullSends from AllscTest and row from GoodsMoreTest.
 */
package cn.brasato.index;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.view.WebPage;
import cn.brasato.home_letter.other.list.view.OtherLetterActivity;
import cn.brasato.index.activity_two.ChainProjectActivity;
import cn.brasato.index.fragment.presenter.adapter.DynamicAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import static cn.brasato.index.AllscTest.pullSends;
import static cn.brasato.index.GoodsMoreTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ChainProjectTest extends AppTest {

    /**
     * Reads the tv_title text from the row view at the given adapter position, as returned by
     * GoodsMoreTest.row.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Two type tabs appear, and the first lists two projects. The second lists one, whose row
     * opens a WebPage titled after it.
     */
    @Test
    public void eachProjectTypeListsItsProjectsWhichOpenTheirPages() throws Exception {
        logInAs("13907000071", "abc123");
        ChainProjectActivity activity = Robolectric.buildActivity(ChainProjectActivity.class).setup().get();
        inFront(activity);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_navigation);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("门诊连锁", tabs.getTabAt(0).getText().toString());
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("社区门诊连锁加盟方案", title(list, 0));

        tabs.getTabAt(1).select();
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("药房连锁合作模式", title(list, 0));
        row(list, 0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPage.class.getName(), page.getComponent().getClassName());
        assertEquals("药房连锁合作模式", page.getStringExtra("title"));

        activity.findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherLetterActivity.class.getName(), search.getComponent().getClassName());
        // The search opens the letter list filtered by the "demo" type.
        assertEquals("demo", search.getStringExtra("type"));
    }

    @Test
    public void aLoadWithoutLoginOrAFailedOneCanBePulledAgainAndALateAnswerForAnotherTypeIsDropped() throws Exception {
        ChainProjectActivity activity = Robolectric.buildActivity(ChainProjectActivity.class).setup().get();
        inFront(activity);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_navigation);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        View refresh = activity.findViewById(R.id.crl_refresh);
        waitFor(() -> tabs.getTabCount() == 2);
        // The first load finds no login.
        idleFor(200);

        // Each failNext call on "Information/getDemoList" comes just before one pull, and only the
        // third pull is left to fill the list with the first type's two projects.
        logInAs("13907000072", "abc123");
        server.failNext("Information/getDemoList", "210");
        pullSends(refresh);
        server.failNext("Information/getDemoList", null);
        pullSends(refresh);
        pullSends(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The first type's answer comes after the second type is chosen, and is not shown.
        DynamicAdapter adapter = (DynamicAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        // Records every title in the adapter at each onChanged, so even a briefly shown list would
        // be seen.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                adapter.getDataRange().forEach(project -> shown.add(project.getTitle()));
            }
        });
        // The pull asks for the first type's projects, and the second type is chosen before that
        // answer is handled.
        pull(refresh);
        tabs.getTabAt(1).select();
        idleFor(200);
        waitFor(() -> shown.contains("药房连锁合作模式"));
        waitForAnswers();
        // The first type's late answer never reached the adapter, which ends with the second
        // type's single project.
        assertFalse(shown.contains("社区门诊连锁加盟方案"));
        assertEquals(1, adapter.getItemCount());
    }
}
