/*
 * Exercises the shipping address screens through ShopSteps. AddressShowActivity lists a member's
 * addresses, AddressAddActivity adds one, and OrderActivity opens the list in select mode to pick
 * an order's address. The first test adds an address through the form and hands the result back to
 * the list. It then makes the new address the default and deletes the old one, checking both the
 * rows and what the server's Address/getList returns. The second test opens an order with an empty
 * address id, chooses the second address, submits, and reads the address stored on the created
 * order. The list and count helpers read the erv_content RecyclerView, which both list screens
 * use.
 */
package cn.brasato.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import cn.brasato.common.adapter.BaseDataAdapter;
import cn.brasato.common.utils.address.AddressUtil2;
import cn.brasato.common.utils.widget.WheelView;
import cn.brasato.shop.address.add.view.AddressAddActivity;
import cn.brasato.shop.address.home.view.AddressShowActivity;
import cn.brasato.shop.entity.OrderAddress;
import cn.brasato.shop.entity.OrderGoods;
import cn.brasato.shop.payorder.view.OrderActivity;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends ShopSteps {

    /**
     * Both the plain address list and the chooser use the erv_content id, so one helper serves
     * both.
     */
    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.erv_content);
    }

    private static int count(Activity activity) {
        // Reads the adapter's getRealItemCount, the figure the tests compare with the number of
        // saved addresses.
        return ((BaseDataAdapter) list(activity).getAdapter()).getRealItemCount();
    }

    @Test
    public void addSetDefaultAndDeleteAddresses() throws Exception {
        logInIdentified("13906000301");
        // One address exists before the list opens, so the list starts with one row.
        addAddress("张三", "天河路100号");
        final AddressShowActivity show = open(AddressShowActivity.class, null);
        inFront(show);
        waitFor(() -> count(show) == 1);

        show.findViewById(R.id.tv_add).performClick();
        // The add screen is started for a result, and its intent is kept so the result can be
        // handed back to the list later.
        Intent toAdd = shadowOf(show).getNextStartedActivityForResult().intent;
        final AddressAddActivity add = open(AddressAddActivity.class, toAdd);
        inFront(add);
        View form = add.getWindow().getDecorView();
        // Confirming the empty form is refused with the prompt to enter a consignee.
        add.findViewById(R.id.btn_confirm).performClick();
        assertTrue(shows(add, "请输入收货人"));
        type(form, R.id.et_name, "李四");
        // The phone is typed with dashes, and the field keeps only the digits, giving 13912345679.
        type(form, R.id.et_phone, "139-1234-5679");
        assertEquals("13912345679", text(form, R.id.et_phone));
        waitFor(() -> AddressUtil2.getInstance().provinceList != null);
        // A city without districts is taken as it is.
        add.findViewById(R.id.rl_region).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) picker.getContentView().findViewById(cn.brasato.common.R.id.mViewProvince)).setCurrentItem(1);
        ((WheelView) picker.getContentView().findViewById(cn.brasato.common.R.id.mViewCity)).setCurrentItem(2);
        picker.getContentView().findViewById(cn.brasato.common.R.id.tv_ok).performClick();
        assertEquals("广东省东莞市", text(form, R.id.tv_region));
        // Sleeps past the 1.5 s gap a view keeps between clicks, so the second tap on the region
        // row is not dropped.
        Thread.sleep(1600);
        idleFor(100);
        // Reopening the picker and confirming at once gives the first entries again, as the
        // expected region text shows.
        add.findViewById(R.id.rl_region).performClick();
        picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(cn.brasato.common.R.id.tv_ok).performClick();
        assertEquals("北京市北京市东城区", text(form, R.id.tv_region));
        type(form, R.id.et_address, "东直门大街8号");
        type(form, R.id.et_postcode, "100010");
        Thread.sleep(1600);
        idleFor(100);
        add.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shows(add, "添加成功"));
        // The add screen closes after a delay and sets RESULT_OK for the list.
        idleFor(3000);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        inFront(show);
        // The add screen's result is handed to the list with receiveResult on the intent it was
        // started with; the list then reloads to two rows.
        shadowOf(show).receiveResult(toAdd, Activity.RESULT_OK, null);
        waitFor(() -> count(show) == 2);
        List<View> rows = rows(list(show));
        assertEquals("北京市北京市东城区东直门大街8号", text(rows.get(1), R.id.tv_address));
        // The first address is the default, so the new second row offers to be set as default.
        assertEquals("默认地址", text(rows.get(0), R.id.cb_default));
        assertEquals("设为默认", text(rows.get(1), R.id.cb_default));

        // Makes the new address the default. On the server its status becomes 1 and the old one's
        // becomes 2, and the two rows swap labels.
        rows.get(1).findViewById(R.id.cb_default).performClick();
        waitFor(() -> shows(show, "设置成功"));
        JSONArray saved = (JSONArray) api("Address/getList");
        assertEquals("2", saved.getJSONObject(0).getString("status"));
        assertEquals("1", saved.getJSONObject(1).getString("status"));
        rows = rows(list(show));
        assertEquals("设为默认", text(rows.get(0), R.id.cb_default));
        assertEquals("默认地址", text(rows.get(1), R.id.cb_default));

        // Deletes the former default; only the address added through the form remains, both on
        // screen and on the server.
        rows.get(0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> shows(show, "已删除"));
        assertEquals(1, count(show));
        saved = (JSONArray) api("Address/getList");
        assertEquals(1, saved.size());
        assertEquals("李四", saved.getJSONObject(0).getString("fullname"));
    }

    @Test
    public void anOrderWithoutAnAddressTakesTheOneChosen() throws Exception {
        logInIdentified("13906000302");
        addAddress("张三", "天河路100号");
        addAddress("王五", "天河路300号");
        OrderAddress none = new OrderAddress();
        // An empty id stands for an order without an address. The screen shows the
        // choose-an-address prompt in its place and refuses to confirm.
        none.setId("");
        OrderGoods goods = new OrderGoods();
        goods.setProduct_id("2");
        goods.setQuantity("1");
        ArrayList<OrderGoods> list = new ArrayList<>();
        list.add(goods);
        // The order screen gets the address, one line of product 2 at quantity 1, and the price as
        // extras.
        Intent intent = new Intent().putExtra("orderAddress", none).putExtra("orderGoodsList", list)
                .putExtra("order_price", "12.50");
        final OrderActivity order = open(OrderActivity.class, intent);
        inFront(order);
        assertEquals("请选择收货地址", text(order.getWindow().getDecorView(), R.id.tv_address));
        order.findViewById(R.id.btn_confirm).performClick();
        assertTrue(shows(order, "请选择收货地址"));
        // Lets the refusal's message pass before the next click.
        idleFor(100);

        order.findViewById(R.id.ll_address).performClick();
        Intent toChoose = shadowOf(order).getNextStartedActivity();
        // The order screen opens the address list in select mode, where tapping a row picks that
        // address.
        assertTrue(toChoose.getBooleanExtra("selectmode", false));
        final AddressShowActivity choose = open(AddressShowActivity.class, toChoose);
        inFront(choose);
        waitFor(() -> count(choose) == 2);
        // Rows follow the order of the two addAddress calls, so row 1 is the second address.
        rows(list(choose)).get(1).performClick();
        // In select mode a tap closes the chooser, and the order screen already shows the chosen
        // name.
        waitFor(choose::isFinishing);
        assertEquals("王五", text(order.getWindow().getDecorView(), R.id.tv_name));

        inFront(order);
        // Waits past the click gap on the confirm button, which was pressed once already.
        Thread.sleep(1600);
        idleFor(100);
        order.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        // Confirming starts the next screen with the new order's id. Reading that order back from
        // the server shows the chosen address was sent with it.
        String orderId = shadowOf(order).getNextStartedActivity().getStringExtra("order_id");
        assertEquals("王五", ((com.alibaba.fastjson.JSONObject) api("Order/orderDetail", "order_id", orderId))
                .getJSONObject("data_address").getString("fullname"));
    }
}
