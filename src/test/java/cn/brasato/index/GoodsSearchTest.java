/*
 * Tests the goods search screen: a keyword typed into et_search is sent by the top-right icon, and
 * the results fill a RecyclerView that is read through the shared row and name helpers. A blank
 * keyword only brings up a prompt. Scrolling the grid to its end appends the next page. Pulls made
 * without a keyword, or after a failed search, leave the refresh control ready to be pulled again.
 */
package cn.brasato.index;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.brasato.AppTest;
import cn.brasato.index.activity.search.view.GoodsSearchActivity;
import cn.brasato.shop.details.home.view.GoodsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static cn.brasato.index.AllscTest.pullSends;
import static cn.brasato.index.GoodsMoreTest.name;
import static cn.brasato.index.GoodsMoreTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsSearchTest extends AppTest {

    private GoodsSearchActivity activity;

    /**
     * Runs before each test: it logs in and brings a new search screen to the front, so no test
     * sees another test's activity.
     */
    @Before
    public void openSearch() throws Exception {
        logInAs("13907000031", "abc123");
        activity = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        inFront(activity);
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.can_content_view);
    }

    /**
     * Sets the text and clicks the search icon; the keyword is not trimmed here, so the screen
     * decides what counts as empty.
     */
    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.iv_top_right).performClick();
    }

    @Test
    public void aKeywordFindsItsGoodsAndOneOpensItsDetails() throws Exception {
        search("感冒");
        waitFor(() -> list().getAdapter().getItemCount() == 2);
        assertEquals("感冒灵颗粒", name(list(), 0));
        assertEquals("复方感冒片", name(list(), 1));

        row(list(), 1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra("product_id"));
    }

    @Test
    public void anEmptyKeywordAsksForOneAndSendsNothing() throws Exception {
        // Counts API requests before and after a whitespace-only search. The sleep and idle give a
        // stray request time to arrive, so an unchanged count shows that none was sent.
        int before = server.getApiRequestCount();
        search("  ");
        assertTrue(shows(activity, "请输入搜索关键字"));
        Thread.sleep(300);
        idleFor(100);
        assertEquals(before, server.getApiRequestCount());
    }

    @Test
    public void loadingMoreAddsTheNextPage() throws Exception {
        search("维生素");
        // The first page holds 30 goods.
        waitFor(() -> list().getAdapter().getItemCount() == 30);
        // Scrolling to the end of the grid asks for more.
        list().measure(480, 800);
        // Without a measure and layout the grid has no size and no laid-out children, so the large
        // scrollBy would not reach its end.
        list().layout(0, 0, 480, 800);
        list().scrollBy(0, 100000);
        waitFor(() -> list().getAdapter().getItemCount() == 31);
        // Item 0 is still the first page's first goods, which shows the 31st was appended rather
        // than replacing the page.
        assertEquals("维生素C片 1号", name(list(), 0));
        assertEquals("维生素C片 31号", name(list(), 30));
    }

    @Test
    public void aPullWithoutAKeywordOrAFailedSearchCanBePulledAgain() throws Exception {
        View refresh = activity.findViewById(R.id.crl_refresh);
        // A pull with no keyword only shows the prompt.
        pull(refresh);
        assertTrue(shows(activity, "请输入搜索关键字"));

        ((EditText) activity.findViewById(R.id.et_search)).setText("感冒");
        // The first failure answers with code "210" and the second with a null code. After each
        // one, pullSends checks the control can be pulled again, and the third pull loads both
        // goods.
        server.failNext("Product/searchProduct", "210");
        pullSends(refresh);
        server.failNext("Product/searchProduct", null);
        pullSends(refresh);
        pullSends(refresh);
        waitFor(() -> list().getAdapter().getItemCount() == 2);
    }
}
