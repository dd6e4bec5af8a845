/*
 * Drives the category goods screen under Robolectric: each test logs in, opens the screen for a
 * parent category id, waits for the goods grid to fill from the test server, and then works the
 * filter popups, the refresh control or a goods row. The static helpers row and name create and
 * bind a view holder straight from a RecyclerView's adapter, so rows can be read and clicked
 * without a real layout pass. The search, home tab, online and activities tests reuse these two
 * helpers. The counts and names asserted are what the test server answers for the ids used.
 */
package cn.brasato.index;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.index.activity.more.view.GoodsMoreActivity;
import cn.brasato.shop.details.home.view.GoodsDetailsActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import static cn.brasato.index.AllscTest.pullSends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class GoodsMoreTest extends AppTest {

    /**
     * Builds the activity with the category id as a string "parent_id" extra and runs it through
     * setup. It then delivers window focus by hand and brings the activity to the front before
     * returning it.
     */
    private static GoodsMoreActivity open(String parentId) {
        Intent intent = new Intent().putExtra("parent_id", parentId);
        ActivityController<GoodsMoreActivity> controller =
                Robolectric.buildActivity(GoodsMoreActivity.class, intent).setup();
        controller.get().onWindowFocusChanged(true);
        inFront(controller.get());
        return controller.get();
    }

    private static RecyclerView list(GoodsMoreActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.can_content_view);
    }

    /** The grid's row at this position, as the list shows it. */
    static android.view.View row(RecyclerView list, int position) {
        // Creates a holder of the position's view type and binds it, so the view carries the data
        // and click handling that the adapter's bind step gives it. The returned view is never
        // attached to the list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String name(RecyclerView list, int position) {
        // Reads tv_name from a freshly bound row; if the row's layout has no such view, getText
        // throws a NullPointerException.
        return ((TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theIllnessFilterNarrowsTheCategorysGoodsAndAGoodsOpensItsDetails() throws Exception {
        // Parent "1" first gives two goods. Choosing the second illness filter entry leaves one
        // goods, and clicking that goods passes its id "2" to the details screen.
        logInAs("13907000021", "abc123");
        GoodsMoreActivity activity = open("1");
        idleFor(200);
        // The grid fills asynchronously, so the test waits on the adapter's count rather than
        // reading it at once.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("一次性无菌注射器 5ml", name(list(activity), 0));
        assertEquals("更多", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());

        activity.findViewById(R.id.rl_filter_suit).performClick();
        // The filter opens as a PopupWindow, found as the application's latest popup; its list has
        // four entries.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.lv_filter);
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals("感冒发热", rows.getAdapter().getItem(1));
        // getView with a null convertView builds a fresh row whose click applies the filter. The
        // reload narrows the grid to one goods, and the filter label takes the chosen entry's
        // text.
        rows.getAdapter().getView(1, null, rows).performClick();
        idleFor(200);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("医用外科口罩", name(list(activity), 0));
        assertEquals("感冒发热", ((TextView) activity.findViewById(R.id.tv_filter_suit)).getText().toString());

        // Clicking the one remaining row starts the details screen, with the product id passed as
        // the string "product_id" extra.
        row(list(activity), 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("product_id"));
    }

    @Test
    public void theSubCategoryFilterListsItsParentsChildren() throws Exception {
        logInAs("13907000022", "abc123");
        GoodsMoreActivity activity = open("2");
        idleFor(200);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        // The filter lists what Product/getCategory answered, which may come after the goods.
        Field categories = GoodsMoreActivity.class.getDeclaredField("secondaryList");
        categories.setAccessible(true);
        waitFor(() -> categories.get(activity) != null);
        activity.findViewById(R.id.rl_filter_secondary).performClick();
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_filter);
        // Parent "2" has three sub-categories. Choosing entry 2 reloads the grid with a single
        // goods.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("体温计", rows.getAdapter().getItem(2));
        rows.getAdapter().getView(2, null, rows).performClick();
        idleFor(200);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("红外体温计", name(list(activity), 0));
    }

    @Test
    public void withoutLoginALoadEndsAndAFilterThatFailedToLoadOpensNothing() throws Exception {
        logInAs("13907000023", "abc123");
        // Makes the next Product/getCategory call fail with code "210", so the sub-category list
        // never loads while the goods still do.
        server.failNext("Product/getCategory", "210");
        GoodsMoreActivity activity = open("1");
        View refresh = activity.findViewById(R.id.crl_refresh);
        idleFor(200);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);

        // The first pull runs with the login flag cleared and must still end its loading. The flag
        // is restored before pullSends pulls again, and the grid then refills to two goods.
        SaveLocalModel.getInstance().saveLoginStatus(false);
        pull(refresh);
        SaveLocalModel.getInstance().saveLoginStatus(true);
        pullSends(refresh);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);

        // The categories failed, so clicking the sub-category filter shows no popup. The assertion
        // holds both when no popup was ever made and when the latest one is not showing.
        activity.findViewById(R.id.rl_filter_secondary).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(popup != null && popup.isShowing());
    }
}
