/*
 * Checks the product detail screen, opened with a product_id extra, against the test server's
 * catalogue. It covers product 1's title, price, stock and format, adding it to the cart, and
 * buying it at once. It also checks product 3's stock limit, product 4 being off sale, and product
 * 1's comment list with its link to MoreCommentActivity. The private open overload builds the
 * intent, so tests pass only the id.
 */
package cn.brasato.shop;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brasato.shop.details.home.view.GoodsDetailsActivity;
import cn.brasato.shop.details.more.view.MoreCommentActivity;
import cn.brasato.shop.entity.OrderGoods;
import cn.brasato.shop.payorder.view.OrderActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailsTest extends ShopSteps {

    /**
     * Overloads ShopSteps' open for this screen; the id travels as a string extra.
     */
    private GoodsDetailsActivity open(String productId) {
        return open(GoodsDetailsActivity.class, new Intent().putExtra("product_id", productId));
    }

    @Test
    public void addToCartAndBuyNow() throws Exception {
        logInIdentified("13906000101");
        final GoodsDetailsActivity details = open("1");
        // The title appears once the detail has loaded, so the later reads see loaded values.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tv_title).equals("一次性无菌注射器 5ml"));
        View page = details.getWindow().getDecorView();
        assertEquals("¥25.00", text(page, R.id.tv_price));
        // Stock is compared with the server's current inventory rather than a fixed number, so
        // orders placed elsewhere do not break the check.
        assertEquals(String.valueOf(server.getInventory("1")), text(page, R.id.tv_repertory));
        assertEquals("100支/盒", text(page, R.id.tv_format));

        // Quantity 3 is used both for the cart line and for the buy-now order.
        type(page, R.id.et_buy_count, "3");
        details.findViewById(R.id.tv_enter_car).performClick();
        waitFor(() -> shows(details, "已加入购物车"));
        JSONObject line = ((JSONArray) api("Cart/lists")).getJSONObject(0).getJSONArray("lists").getJSONObject(0);
        assertEquals("1", line.getString("product_id"));
        assertEquals("3", line.getString("quantity"));

        details.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
        // 3 times ¥25.00 gives the 75.00 order price.
        assertEquals("75.00", started.getStringExtra("order_price"));
        ArrayList<Parcelable> goods = started.getParcelableArrayListExtra("orderGoodsList");
        assertEquals("3", ((OrderGoods) goods.get(0)).getQuantity());
    }

    @Test
    public void moreThanTheStockIsRefusedAndOffSaleGoodsClose() throws Exception {
        logInIdentified("13906000102");
        final GoodsDetailsActivity details = open("3");
        // Product 3 has 5 in stock, so typing 6 is refused and the field falls back to 1.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tv_repertory).equals("5"));
        type(details.getWindow().getDecorView(), R.id.et_buy_count, "6");
        assertTrue(shows(details, "库存不足"));
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.et_buy_count));

        // Product 4 is off sale or missing; the screen shows that message and closes after a
        // delay.
        final GoodsDetailsActivity offSale = open("4");
        waitFor(() -> shows(offSale, "商品已下架或不存在"));
        idleFor(3000);
        assertTrue(offSale.isFinishing());
    }

    @Test
    public void commentsShowOnceAfterResumingAndOpenAllComments() throws Exception {
        logInIdentified("13906000103");
        final GoodsDetailsActivity details = open("1");
        final RecyclerView comments = (RecyclerView) details.findViewById(R.id.erv_comment);
        // Three adapter items, the two latest comments and the footer, as the note below says.
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        final int before = server.getApiRequestCount();
        // Pausing and resuming makes the screen fetch again. The wait only proves a request went
        // out; the sleep and idle then let its answer arrive before counting.
        controller(details).pause().resume();
        waitFor(() -> server.getApiRequestCount() > before);
        Thread.sleep(500);
        idleFor(500);
        // Two latest comments and the "more" footer, not the comments twice.
        assertEquals(3, comments.getAdapter().getItemCount());

        // Other tests may have commented too: the newest comes first.
        JSONObject saved = (JSONObject) api("Product/getProComment", "product_id", "1", "page", "1", "perpage", "30");
        // total counts every comment on the server's first page of 30, and the full list must show
        // the same number.
        final int total = saved.getJSONArray("lists").size();
        List<View> rows = rows(comments);
        assertEquals(saved.getJSONArray("lists").getJSONObject(0).getString("content"), text(rows.get(0), R.id.tv_content));
        // Row 2 is the footer that opens all comments.
        rows.get(2).performClick();
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(MoreCommentActivity.class.getName(), started.getComponent().getClassName());

        final MoreCommentActivity more = open(MoreCommentActivity.class, started);
        final RecyclerView all = (RecyclerView) more.findViewById(R.id.can_content_view);
        idleFor(200);
        waitFor(() -> all.getAdapter().getItemCount() == total);
        List<View> allRows = rows(all);
        assertEquals(saved.getJSONArray("lists").getJSONObject(0).getString("content"), text(allRows.get(0), R.id.tv_content));
        // The last row is the oldest comment, so comments added by other tests never move it.
        assertEquals("针头锋利，包装完好。", text(allRows.get(total - 1), R.id.tv_content));
    }
}
