/*
 * Checks MyOrderActivity's tabs and the order actions reached from them. Orders are created and
 * moved between states directly on the server. ordersOf registers a member with money, a pay
 * password and an address, and makes one order per product, paid when asked. shipOrder and
 * Order/confirmReceipt then move orders forward. The orders field holds the open screen that list,
 * count, tab and scrollToEnd read, so it must be opened first. The tests cover cancelling,
 * receipt, order details with the tracking number copied, paging past 30 orders, commenting, and
 * deleting a completed order.
 */
package cn.brasato.shop;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brasato.common.adapter.BaseDataAdapter;
import cn.brasato.shop.myorder.addcomment.view.AddCommentActivity;
import cn.brasato.shop.myorder.details.view.OrderDetailsActivity;
import cn.brasato.shop.myorder.home.view.MyOrderActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderTest extends ShopSteps {

    private MyOrderActivity orders;

    /** A member with money, an address and one order of each product given, paid when asked. */
    private static String[] ordersOf(String phone, boolean paid, String... products) throws Exception {
        // Each caller passes a fresh phone, so each test sees only its own orders.
        registerMember(phone, "abc123");
        server.setBalance(phone, "500.00");
        server.setPayPassword(phone, "246810");
        logInIdentified(phone);
        addAddress("赵六", "天河路600号");
        // Orders are sent to the member's only address.
        String addressId = ((JSONArray) api("Address/getList")).getJSONObject(0).getString("id");
        String[] ids = new String[products.length];
        for (int i = 0; i < products.length; i++) {
            ids[i] = ((JSONObject) api("Order/createOrder", "product_id", products[i], "quantity", "1",
                    "address_id", addressId)).getString("order_id");
            if (paid) {
                // Pays from the 500.00 balance with the password just set; the prices used here
                // stay well below it.
                api("pay/balancePay", "order_id", ids[i], "pay_password", "246810");
            }
        }
        return ids;
    }

    private RecyclerView list() {
        return (RecyclerView) orders.findViewById(R.id.can_content_view);
    }

    private int count() {
        return ((BaseDataAdapter) list().getAdapter()).getRealItemCount();
    }

    /**
     * Selects the tab at index and waits until the list holds rows entries. In these tests tab 1
     * holds unpaid orders, 3 shipped ones, 4 those awaiting a comment and 5 completed ones.
     */
    private void tab(int index, int rows) throws Exception {
        ((TabLayout) orders.findViewById(R.id.tl_navigation)).getTabAt(index).select();
        waitFor(() -> count() == rows);
    }

    private static String status(String orderId) throws Exception {
        return ((JSONObject) api("Order/orderDetail", "order_id", orderId)).getString("status_value");
    }

    @Test
    public void ordersByStateCancelReceiveAndDetails() throws Exception {
        String[] paid = ordersOf("13906000401", true, "1", "2");
        String unpaid = ((JSONObject) api("Order/createOrder", "product_id", "2", "quantity", "2", "address_id",
                ((JSONArray) api("Address/getList")).getJSONObject(0).getString("id"))).getString("order_id");
        // Only the first paid order is shipped, so the unpaid tab and the shipped tab each start
        // with one row.
        server.shipOrder(paid[0], "顺丰速运", "SF1234567890");

        orders = open(MyOrderActivity.class, null);
        idleFor(200);
        // All three orders are on the first tab, newest first, so the unpaid order, made last,
        // leads.
        waitFor(() -> count() == 3);
        assertEquals("待付款", text(rows(list()).get(0), R.id.tv_status));

        tab(1, 1);
        View row = rows(list()).get(0);
        assertEquals("取消订单", text(row, R.id.tv_action));
        // Cancelling removes the order from the unpaid tab, and the server marks it cancel.
        row.findViewById(R.id.tv_action).performClick();
        waitFor(() -> count() == 0);
        assertEquals("cancel", status(unpaid));

        tab(3, 1);
        // Confirming receipt moves the shipped order to awaiting comment; the list empties after a
        // delay.
        rows(list()).get(0).findViewById(R.id.tv_action).performClick();
        waitFor(() -> shows(orders, "确认收货成功"));
        idleFor(3000);
        assertEquals(0, count());
        assertEquals("reviews", status(paid[0]));

        tab(4, 1);
        rows(list()).get(0).performClick();
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent started = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), started.getComponent().getClassName());
        final OrderDetailsActivity details = open(OrderDetailsActivity.class, started);
        final View page = details.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.tv_status).equals("待评价"));
        assertEquals("¥25.00", text(page, R.id.tv_price));
        assertEquals("赵六", text(page, R.id.tv_name));
        assertEquals("顺丰速运", text(page, R.id.tv_express_company));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
        // Tapping this view copies the tracking number to the clipboard.
        details.findViewById(R.id.version_detail_date).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Scrolls the list to its end, which asks for the next page while there is one. */
    private void scrollToEnd() {
        rows(list());
        // Scrolling by far more than the content height reaches the end whatever the row height.
        list().scrollBy(0, 100000);
    }

    @Test
    public void moreThanAPageOfOrdersStopsAskingAfterTheLastPage() throws Exception {
        // 31 orders make one full page of 30 plus one order on the second page.
        String[] products = new String[31];
        Arrays.fill(products, "2");
        ordersOf("13906000403", false, products);
        orders = open(MyOrderActivity.class, null);
        idleFor(200);
        waitFor(() -> count() == 30);
        scrollToEnd();
        waitFor(() -> count() == 31);

        // After the short last page no further request may be made, however far the list is
        // scrolled.
        int requests = server.getApiRequestCount();
        scrollToEnd();
        Thread.sleep(300);
        idleFor(200);
        assertEquals(requests, server.getApiRequestCount());
        assertEquals(31, count());
    }

    @Test
    public void aCommentedOrderIsCompleteAndCanBeDeleted() throws Exception {
        String[] ids = ordersOf("13906000402", true, "2", "1");
        // Products 2 then 1, so product 1's order is newer and listed first. Both are shipped and
        // received, so both await a comment.
        for (String id : ids) {
            server.shipOrder(id, "顺丰速运", "SF" + id);
            api("Order/confirmReceipt", "order_id", id);
        }
        orders = open(MyOrderActivity.class, null);
        idleFor(200);
        waitFor(() -> count() == 2);
        tab(4, 2);

        // The newest order (product 1) comes first.
        List<View> rows = rows(list());
        rows.get(0).findViewById(R.id.tv_comment).performClick();
        Intent started = shadowOf(orders).getNextStartedActivity();
        assertEquals(AddCommentActivity.class.getName(), started.getComponent().getClassName());
        final AddCommentActivity comment = open(AddCommentActivity.class, started);
        View form = comment.getWindow().getDecorView();
        assertEquals("一次性无菌注射器 5ml", text(form, R.id.tv_title));
        comment.findViewById(R.id.tv_confirm).performClick();
        assertTrue(shows(comment, "请输入评价内容"));
        type(form, R.id.et_content, "用起来很顺手");
        Thread.sleep(1600);
        idleFor(100);
        comment.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> shows(comment, "评价成功"));
        idleFor(3000);
        assertTrue(comment.isFinishing());
        // The commented order, ids[1] for product 1, is now complete.
        assertEquals("complete", status(ids[1]));
        JSONArray comments = ((JSONObject) api("Product/getProComment", "product_id", "1", "page", "1",
                "perpage", "30")).getJSONArray("lists");
        assertEquals("用起来很顺手", comments.getJSONObject(0).getString("content"));

        inFront(orders);
        // Resuming reloads the list, which now holds only the order still awaiting a comment.
        controller(orders).pause().resume();
        idleFor(200);
        waitFor(() -> count() == 1);
        tab(5, 1);
        // The completed order's action deletes it once the confirm dialog is accepted.
        rows(list()).get(0).findViewById(R.id.tv_action).performClick();
        idleFor(100);
        clickText(orders.getWindow().getDecorView(), "确定");
        waitFor(() -> count() == 0);
        // Asks for the deleted order through post with the saved mid and token, so the raw reply's
        // mark field shows the order no longer exists.
        JSONObject gone = JSON.parseObject(post("Order/orderDetail", "mid",
                cn.brasato.common.model.SaveLocalModel.getInstance().getMid(), "token",
                cn.brasato.common.model.SaveLocalModel.getInstance().getToken(), "order_id", ids[1]));
        assertEquals("订单不存在", gone.getString("mark"));
    }
}
