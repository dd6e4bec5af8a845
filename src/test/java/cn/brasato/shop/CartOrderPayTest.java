/*
 * Runs the buying path through ShopSteps: goods go into the cart through api calls, and
 * GoodsCarActivity selects and settles them. OrderActivity then confirms the order, and
 * GoodsPayActivity pays by balance, Alipay or WeChat. Each member's balance and pay password are
 * set on the test server. Outcomes are read from the shown messages and from server calls such as
 * Order/orderDetail and Cart/lists. openCart, started and payWithBalance hold the steps that
 * repeat across tests. orderFor makes an order straight through the API from the member's first
 * address, so the payment tests skip the cart screens.
 */
package cn.brasato.shop;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import cn.brasato.common.adapter.BaseDataAdapter;
import cn.brasato.pay.goods.view.GoodsPayActivity;
import cn.brasato.pay.wxapi.WXPayEntryActivity;
import cn.brasato.shop.car.view.GoodsCarActivity;
import cn.brasato.shop.myorder.home.view.MyOrderActivity;
import cn.brasato.shop.payorder.view.OrderActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartOrderPayTest extends ShopSteps {

    /**
     * Returns the cart only once its adapter holds the expected number of lines; it idles 200 ms
     * before starting to wait.
     */
    private GoodsCarActivity openCart(int rows) throws Exception {
        final GoodsCarActivity car = open(GoodsCarActivity.class, null);
        final RecyclerView list = (RecyclerView) car.findViewById(R.id.can_content_view);
        idleFor(200);
        waitFor(() -> ((BaseDataAdapter) list.getAdapter()).getRealItemCount() == rows);
        return car;
    }

    /**
     * Waits until from has started an activity, then takes that intent off the queue and checks
     * its target class, so a later call sees only newer starts.
     */
    private static Intent started(android.app.Activity from, Class<?> to) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private GoodsPayActivity openPay(Intent intent) {
        return open(GoodsPayActivity.class, intent);
    }

    /** Pays with the balance, typing the pay password into the dialog. */
    private static void payWithBalance(GoodsPayActivity pay, String password) {
        // Choosing the balance row must tick its checkbox; confirm then opens the pay password
        // dialog.
        pay.findViewById(R.id.ll_balancepay).performClick();
        idleFor(100);
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_balancepay)).isChecked());
        pay.findViewById(R.id.btn_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleFor(600);
        // Nothing is clicked after the password is set; callers go on to wait for the payment's
        // result message.
        editText(dialog.findViewById(R.id.ppet_pwd)).setText(password);
    }

    private static String orderFor(String productId) throws Exception {
        // Takes the first saved address, so the caller must have added one beforehand.
        String addressId = ((JSONArray) api("Address/getList")).getJSONObject(0).getString("id");
        return ((JSONObject) api("Order/createOrder", "product_id", productId, "quantity", "1",
                "address_id", addressId)).getString("order_id");
    }

    @Test
    public void cartToOrderToBalancePaymentShowsThePaidOrder() throws Exception {
        registerMember("13906000201", "abc123");
        // A balance of 100.00 against a 75.00 order should leave 25.00.
        server.setBalance("13906000201", "100.00");
        server.setPayPassword("13906000201", "246810");
        logInIdentified("13906000201");
        addAddress("张三", "天河路100号");
        api("Cart/addCart", "product_id", "1", "quantity", "2");
        // Product 1 at ¥25.00 times 2 is 50.00 and product 2 at ¥12.50 times 2 is 25.00, which
        // together make the expected ¥75.00.
        api("Cart/addCart", "product_id", "2", "quantity", "2");

        final GoodsCarActivity car = openCart(2);
        final View page = car.getWindow().getDecorView();
        // Nothing is selected at first; checking all puts both lines into the total.
        car.findViewById(R.id.ll_check_all).performClick();
        waitFor(() -> text(page, R.id.tv_total_money).equals("¥75.00"));
        assertEquals("2", text(rows((RecyclerView) car.findViewById(R.id.can_content_view)).get(1), R.id.tv_count));
        car.findViewById(R.id.btn_confirm).performClick();

        final OrderActivity order = open(OrderActivity.class, started(car, OrderActivity.class));
        assertEquals("张三", text(order.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("¥75.00", text(order.getWindow().getDecorView(), R.id.tv_total_money));
        order.findViewById(R.id.btn_confirm).performClick();

        Intent toPay = started(order, GoodsPayActivity.class);
        assertEquals("75.00", toPay.getStringExtra("money"));
        // Submitting the order empties the cart on the server before payment starts.
        assertEquals(0, ((JSONArray) api("Cart/lists")).getJSONObject(0).getJSONArray("lists").size());
        final GoodsPayActivity pay = openPay(toPay);
        payWithBalance(pay, "246810");
        waitFor(() -> shows(pay, "付款成功"));
        // 100.00 minus 75.00.
        assertEquals("25.00", server.getBalance("13906000201"));
        idleFor(3000);
        assertTrue(pay.isFinishing());

        MyOrderActivity mine = open(MyOrderActivity.class, null);
        final RecyclerView orders = (RecyclerView) mine.findViewById(R.id.can_content_view);
        idleFor(200);
        waitFor(() -> ((BaseDataAdapter) orders.getAdapter()).getRealItemCount() == 1);
        View row = rows(orders).get(0);
        // The paid order now waits for shipping and shows the same total.
        assertEquals("待发货", text(row, R.id.tv_status));
        assertEquals("¥75.00", text(row, R.id.tv_total_money));
    }

    @Test
    public void aWrongPayPasswordOrTooLittleBalanceLeavesTheOrderUnpaid() throws Exception {
        registerMember("13906000202", "abc123");
        server.setBalance("13906000202", "20.00");
        server.setPayPassword("13906000202", "246810");
        logInIdentified("13906000202");
        addAddress("李四", "天河路200号");

        // Product 2's order costs 12.50, less than the 20.00 balance, so only the wrong password
        // can refuse it.
        String cheap = orderFor("2");
        final GoodsPayActivity pay = openPay(new Intent().putExtra("order_id", cheap).putExtra("money", "12.50"));
        payWithBalance(pay, "111111");
        waitFor(() -> shows(pay, "支付密码错误"));
        assertEquals("20.00", server.getBalance("13906000202"));
        assertEquals("not_paid", ((JSONObject) api("Order/orderDetail", "order_id", cheap)).getString("status_value"));

        // Product 1 costs 25.00, more than the 20.00 balance, so the right password is still
        // refused.
        String dear = orderFor("1");
        final GoodsPayActivity pay2 = openPay(new Intent().putExtra("order_id", dear).putExtra("money", "25.00"));
        payWithBalance(pay2, "246810");
        waitFor(() -> shows(pay2, "余额不足"));
        // After both failures the balance is unchanged.
        assertEquals("20.00", server.getBalance("13906000202"));
    }

    @Test
    public void withoutAPayPasswordTheBalanceOffersToSetOneAndOtherWaysStayUnpaid() throws Exception {
        // No pay password is set for this member, so choosing the balance asks to set one instead
        // of opening the dialog.
        logInIdentified("13906000203");
        addAddress("王五", "天河路300号");
        String orderId = orderFor("2");
        final GoodsPayActivity pay = openPay(new Intent().putExtra("order_id", orderId).putExtra("money", "12.50"));

        pay.findViewById(R.id.ll_balancepay).performClick();
        idleFor(100);
        pay.findViewById(R.id.btn_confirm).performClick();
        assertTrue(shows(pay, "未设置支付密码,请设置"));
        // Dismisses the offer to set a pay password.
        clickText(pay.getWindow().getDecorView(), "取消");
        idleFor(100);

        // Alipay's stand-in answers unpaid.
        pay.findViewById(R.id.ll_alipay).performClick();
        idleFor(100);
        // Sleeps past the click gap on the confirm button pressed just before.
        Thread.sleep(1600);
        pay.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> {
            // The condition itself idles 600 ms each time it is checked, so the posted payment
            // answer gets run while the test waits.
            idleFor(600);
            return shows(pay, "支付失败");
        });
        // WeChat is not installed on the test's device.
        pay.findViewById(R.id.ll_weipay).performClick();
        idleFor(100);
        Thread.sleep(1600);
        pay.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shows(pay, "请先安装微信"));
        // None of the three payment ways paid the order on the server.
        assertEquals("not_paid", ((JSONObject) api("Order/orderDetail", "order_id", orderId)).getString("status_value"));
    }

    @Test
    public void weChatsAnswerToAPaymentShowsOnThePayScreen() throws Exception {
        logInIdentified("13906000204");
        addAddress("赵六", "天河路400号");
        final GoodsPayActivity pay = openPay(new Intent().putExtra("order_id", orderFor("2")).putExtra("money", "12.50"));
        PayResp resp = new PayResp();
        // A user-cancel code is delivered through WXPayEntryActivity as WeChat would send it. The
        // pay screen, still open, must show the cancel message.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(resp)).setup();
        waitFor(() -> shows(pay, "支付已取消"));
    }

    @Test
    public void deleteOneClearAllAndSettleNothing() throws Exception {
        logInIdentified("13906000204");
        api("Cart/addCart", "product_id", "1", "quantity", "1");
        api("Cart/addCart", "product_id", "2", "quantity", "4");
        final GoodsCarActivity car = openCart(2);
        final RecyclerView list = (RecyclerView) car.findViewById(R.id.can_content_view);

        // Nothing is selected yet, so settling is refused.
        car.findViewById(R.id.btn_confirm).performClick();
        assertTrue(shows(car, "请选择提交商品"));
        idleFor(100);

        // Deletes the first line, product 1, leaving only product 2 on the server.
        rows(list).get(0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> ((BaseDataAdapter) list.getAdapter()).getRealItemCount() == 1);
        JSONArray left = ((JSONArray) api("Cart/lists")).getJSONObject(0).getJSONArray("lists");
        assertEquals(1, left.size());
        assertEquals("2", left.getJSONObject(0).getString("product_id"));

        // The top-right button asks before clearing the whole cart; confirming empties it on the
        // server.
        car.findViewById(R.id.iv_top_right).performClick();
        clickText(car.getWindow().getDecorView(), "确定");
        idleFor(600);
        waitFor(() -> shows(car, "已清空"));
        assertEquals(0, ((JSONArray) api("Cart/lists")).getJSONObject(0).getJSONArray("lists").size());
    }
}
