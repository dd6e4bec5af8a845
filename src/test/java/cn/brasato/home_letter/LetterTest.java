/*
 * Tests the Letter tab fragment and the article screens its tiles open. The tab is hosted in a
 * bare FragmentActivity. Each tile click is checked through the intent Robolectric records, or,
 * for one tile, through an EventBus event caught by a local subscriber. The OtherLetterActivity
 * tests cover keyword search on the type that shows a search bar, the empty result with its tips,
 * and a return to the full list on an empty keyword. They also cover a row opening the article
 * details with its web page.
 */
package cn.brasato.home_letter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.home_letter.fragment.view.LetterFragment;
import cn.brasato.home_letter.lecture.list.view.LectureActivity;
import cn.brasato.home_letter.other.details.view.OtherLetterDetailsActivity;
import cn.brasato.home_letter.other.list.view.OtherLetterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Letter tab's tiles and the article lists they open. */
public class LetterTest extends AppTest {

    /** Stands in for HomeActivity, which handles goToChainProject. */
    public static class ChainProjectListener {
        /**
         * One entry per event received, in arrival order; the tile test expects exactly one entry,
         * and it must be true.
         */
        final List<Boolean> events = new ArrayList<Boolean>();

        @Subscriber(tag = "goToChainProject")
        public void goToChainProject(boolean go) {
            // EventBus calls this for events posted with the goToChainProject tag while the object
            // is registered.
            events.add(go);
        }
    }

    @Test
    public void eachTileOpensItsList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the lookups that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, LetterFragment.getInstance()).commitNow();
        View tab = host.findViewById(android.R.id.content);

        // tiles[i] must open the list whose title and type are lists[i], so the two arrays are
        // kept in the same order; for example, index 4 pairs tv_policy with type policy.
        int[] tiles = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_policy, R.id.tv_industry_status};
        String[][] lists = {{"科普信息", "science"}, {"案例分享", "example"}, {"企业介绍", "company"},
                {"团队介绍", "team"}, {"国家政策", "policy"}, {"最新动态", "industry"}};
        for (int i = 0; i < tiles.length; i++) {
            tab.findViewById(tiles[i]).performClick();
            idleFor(100);
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
            // only the one its own click started.
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(OtherLetterActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(lists[i][0], started.getStringExtra("title"));
            assertEquals(lists[i][1], started.getStringExtra("type"));
        }

        tab.findViewById(R.id.tv_five).performClick();
        idleFor(100);
        assertEquals(LectureActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Registered only around the click below and unregistered in the finally block, so a
        // failing assertion does not leave it subscribed for later tests.
        ChainProjectListener home = new ChainProjectListener();
        EventBus.getDefault().register(home);
        try {
            tab.findViewById(R.id.tv_six).performClick();
            idleFor(100);
            assertEquals(1, home.events.size());
            assertTrue(home.events.get(0));
            // This tile switches screens through the event alone and starts no activity.
            assertNull(shadowOf(host).getNextStartedActivity());
        } finally {
            EventBus.getDefault().unregister(home);
        }
    }

    @Test
    public void theCaseListSearchesByKeywordAndARowOpensTheArticle() throws Exception {
        OtherLetterActivity list = Robolectric.buildActivity(OtherLetterActivity.class,
                new Intent().putExtra("title", "连锁项目").putExtra("type", "demo")).setup().get();
        inFront(list);
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.can_content_view);
        idleFor(200);
        waitFor(() -> rows.getChildCount() == 2);
        // The demo type shows the search bar in place of the top title.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_search).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tv_top_title).getVisibility());

        ((EditText) list.findViewById(R.id.et_content)).setText(" 南山 ");
        list.findViewById(R.id.iv_search).performClick();
        waitFor(() -> rows.getChildCount() == 1
                && "深圳南山连锁项目签约".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString()));

        // The remaining row opens its article, and the intent carries the list's title on to the
        // details screen's top bar.
        rows.getChildAt(0).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(OtherLetterDetailsActivity.class.getName(), started.getComponent().getClassName());
        OtherLetterDetailsActivity details = Robolectric.buildActivity(OtherLetterDetailsActivity.class, started).setup().get();
        assertEquals("连锁项目", ((TextView) details.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("深圳南山连锁项目签约", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(server.getBaseUrl() + "/letter/article9.html",
                shadowOf((android.webkit.WebView) details.findViewById(R.id.wv_content)).getLastLoadedUrl());
        // The page is fetched directly too, to show the server serves that article's HTML.
        assertTrue(get(server.getBaseUrl() + "/letter/article9.html").contains("<h3>深圳南山连锁项目签约</h3>"));

        details.findViewById(R.id.close).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void anEmptySearchListsAllAgainAndOtherTypesShowTheirTitle() throws Exception {
        OtherLetterActivity list = Robolectric.buildActivity(OtherLetterActivity.class,
                new Intent().putExtra("title", "病例分享").putExtra("type", "demo")).setup().get();
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.can_content_view);
        ((EditText) list.findViewById(R.id.et_content)).setText("不存在的词");
        list.findViewById(R.id.iv_search).performClick();
        // A keyword with no match leaves no rows and shows the empty tips.
        waitFor(() -> list.findViewById(R.id.tv_empty_tips).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getChildCount());
        assertEquals("暂无相关数据", ((TextView) list.findViewById(R.id.tv_empty_tips)).getText().toString());

        idleFor(100);
        ((EditText) list.findViewById(R.id.et_content)).setText("");
        list.findViewById(R.id.iv_search).performClick();
        waitFor(() -> rows.getChildCount() == 2);

        // A type other than demo hides the search bar and shows the title passed in the intent.
        OtherLetterActivity science = Robolectric.buildActivity(OtherLetterActivity.class,
                new Intent().putExtra("title", "科普信息").putExtra("type", "science")).setup().get();
        assertEquals("科普信息", ((TextView) science.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals(View.GONE, science.findViewById(R.id.ll_search).getVisibility());
        ViewGroup scienceRows = (ViewGroup) science.findViewById(R.id.can_content_view);
        idleFor(200);
        waitFor(() -> scienceRows.getChildCount() == 2);
        science.findViewById(R.id.close).performClick();
        assertTrue(science.isFinishing());
    }
}
