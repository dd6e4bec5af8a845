/*
 * Tests the product activities screen, whose outer RecyclerView holds a row carrying an inner
 * product grid, plus a banner ViewPager found by walking the view tree. A product row opens its
 * details with isProduct set to true, a goods banner opens its goods, and failed pages leave the
 * refresh control ready to be pulled again. The static find helper is shared with the home tab
 * test.
 */
package cn.brasato.index;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brasato.AppTest;
import cn.brasato.index.activity_two.ProductActivitiesActivity;
import cn.brasato.shop.details.home.view.GoodsDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static cn.brasato.index.AllscTest.pullSends;
import static cn.brasato.index.GoodsMoreTest.name;
import static cn.brasato.index.GoodsMoreTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductActivitiesTest extends AppTest {

    @Test
    public void theActivitiesProductsOpenTheirDetails() throws Exception {
        logInAs("13907000051", "abc123");
        ProductActivitiesActivity activity = Robolectric.buildActivity(ProductActivitiesActivity.class).setup().get();
        inFront(activity);
        RecyclerView outer = (RecyclerView) activity.findViewById(R.id.can_content_view);
        // The dummy row hands over the product grid when the list lays it out.
        outer.measure(480, 800);
        outer.layout(0, 0, 480, 800);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.can_content_view_content);
        idleFor(200);
        // The inner grid fills asynchronously. Its two products are then read through the shared
        // helpers.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("一次性无菌注射器 5ml", name(grid, 0));
        assertEquals("感冒灵颗粒", name(grid, 1));

        row(grid, 1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("product_id"));
        // The false default makes this assertion fail if the extra is missing.
        assertTrue(details.getBooleanExtra("isProduct", false));

        // A page that fails ends the refresh, so the list can be pulled again.
        View refresh = activity.findViewById(R.id.crl_refresh);
        // The first failure answers with code "210" and the second with a null code. The third
        // pull refills the grid with two products.
        server.failNext("Product/getActivityList", "210");
        pullSends(refresh);
        server.failNext("Product/getActivityList", null);
        pullSends(refresh);
        pullSends(refresh);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aGoodsBannerOpensItsDetails() throws Exception {
        logInAs("13907000052", "abc123");
        ProductActivitiesActivity activity = Robolectric.buildActivity(ProductActivitiesActivity.class).setup().get();
        inFront(activity);
        idleFor(200);
        waitFor(() -> banner(activity) != null && banner(activity).getAdapter() != null);
        ViewPager pager = banner(activity);
        // The pager is set to item 1 and laid out, and its last child is clicked; that page opens
        // goods "1".
        pager.setCurrentItem(1);
        pager.measure(480, 300);
        pager.layout(0, 0, 480, 300);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("product_id"));
    }

    private static ViewPager banner(ProductActivitiesActivity activity) {
        // Searches from the window's decor view, so the pager is found wherever the layout nests
        // it.
        return find((ViewGroup) activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first ViewPager found, or null if there is none. A
     * ViewGroup child that holds one is searched twice: once to test it and once to return the
     * result.
     */
    static ViewPager find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }
}
