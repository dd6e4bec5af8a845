/*
 * Tests the points mall: its category tabs and products, an exchange, and loading after a missing
 * login or failed loads. The exchange goes from product details through choosing an address to the
 * points being taken. Activities are built with Robolectric against the test server, and rows are
 * read as name|price strings through Rows. The exchange's outcome is checked by querying the
 * server's score API afterwards.
 */
package cn.brasato.home_my;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.home_my.activity_two.IntegralPayActivity;
import cn.brasato.home_my.activity_two.IntegralPayDetailsActivity;
import cn.brasato.shop.address.home.view.AddressShowActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class IntegralPayTest extends AppTest {

    @Test
    public void theMallListsEachCategorysProducts() throws Exception {
        logInAs("13910030001", "abc123");
        IntegralPayActivity activity = Robolectric.buildActivity(IntegralPayActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_navigation);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        // The member's points show in tv_content; the wait passes once the text reads 100.
        waitFor(() -> "100".equals(((TextView) activity.findViewById(R.id.tv_content)).getText().toString()));
        waitFor(() -> tabs.getTabCount() == 2);
        // The tabs follow the server's categories in the order it returns them.
        assertEquals("生活用品", tabs.getTabAt(0).getText());
        assertEquals("医疗器械", tabs.getTabAt(1).getText());
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Each row reads as name|price; these are the first tab's three products.
        assertEquals(Arrays.asList("保温杯|300积分", "毛巾礼盒|150积分", "抽纸 12包|80积分"), Rows.of(list));

        // Selecting the second tab replaces the rows with that category's two products.
        Rows.selectTab(tabs, 1);
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("电子体温计|200积分", "家用血压计|1200积分"), Rows.of(list));
    }

    @Test
    public void anExchangeTakesThePointsForAnAddressChosen() throws Exception {
        logInAs("13910030002", "abc123");
        SaveLocalModel saved = SaveLocalModel.getInstance();
        post("Address/addAddr", "mid", saved.getMid(), "token", saved.getToken(), "fullname", "张三", "phone", "13912345678",
                "province", "440000", "city", "440100", "country", "440106", "address", "天河路100号", "postcode", "510000");
        IntegralPayActivity mall = Robolectric.buildActivity(IntegralPayActivity.class).setup().get();
        RecyclerView list = (RecyclerView) mall.findViewById(R.id.can_content_view);
        // The products load behind the tabs' answer and a delayed refresh: the clock moves on too.
        waitFor(() -> {
            idleFor(50);
            return list.getAdapter().getItemCount() == 3;
        });
        Rows.of(list);
        // The third row is the 80-point product, id 903, as the details page URL and shop_id below
        // show.
        list.getChildAt(2).performClick();
        Intent toDetails = shadowOf(mall).getNextStartedActivity();
        assertEquals(IntegralPayDetailsActivity.class.getName(), toDetails.getComponent().getClassName());

        IntegralPayDetailsActivity details = Robolectric.buildActivity(IntegralPayDetailsActivity.class, toDetails).setup().get();
        assertEquals(server.getBaseUrl() + "/doc/product_903.html", shadowOf((WebView) details.findViewById(R.id.wv_content)).getLastLoadedUrl());
        // Submitting opens address selection and passes the product id as shop_id.
        details.findViewById(R.id.tv_submit).performClick();
        Intent toAddress = shadowOf(details).getNextStartedActivity();
        assertEquals(AddressShowActivity.class.getName(), toAddress.getComponent().getClassName());
        assertEquals("903", toAddress.getStringExtra("shop_id"));

        ActivityController<AddressShowActivity> addressScreen = Robolectric.buildActivity(AddressShowActivity.class, toAddress).setup();
        AddressShowActivity address = addressScreen.get();
        inFront(address);
        RecyclerView addresses = (RecyclerView) address.findViewById(R.id.erv_content);
        waitFor(() -> addresses.getAdapter().getItemCount() == 1);
        Rows.of(addresses);
        // The only address, the one added at the start, is chosen before confirming with tv_add
        // and the 确定 button.
        addresses.getChildAt(0).performClick();
        idleFor(100);
        address.findViewById(R.id.tv_add).performClick();
        MyIntegralTest.clickText(address.getWindow().getDecorView(), "确定");
        waitFor(() -> shows(address, "兑换成功"));
        // Its EventBus subscriptions would answer the address screens of later tests.
        addressScreen.destroy();

        JSONObject score = JSON.parseObject(post("Score/getMemberScore", "mid", saved.getMid(), "token", saved.getToken()))
                .getJSONObject("datas");
        // 20 points remain after the 80-point exchange, so 100 were available before it.
        assertEquals("20", score.getString("score_aviable"));
        JSONObject used = JSON.parseObject(post("Score/getScoreBill", "mid", saved.getMid(), "token", saved.getToken(),
                "type", "2")).getJSONObject("datas").getJSONArray("lists").getJSONObject(0);
        assertEquals("兑换抽纸 12包", used.getString("source"));
        // The newest type 2 bill records the exchange: its source names the product, and the
        // amount is negative.
        assertEquals("-80", used.getString("score_amt"));
    }

    @Test
    public void aPullLoadsTheProductsOnceLoggedInAndAfterAFailedLoad() throws Exception {
        IntegralPayActivity activity = Robolectric.buildActivity(IntegralPayActivity.class).setup().get();
        inFront(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        waitFor(() -> ((TabLayout) activity.findViewById(R.id.tl_navigation)).getTabCount() == 2);
        idleFor(200);
        // With no login, loading ends with the login prompt while the tabs are already present.
        waitFor(() -> shows(activity, "请先登录"));
        // Logged in on another screen meanwhile, the user comes back and pulls.
        logInAs("13910030003", "abc123");
        // Pulling the refresh layout loads the products now that a member is logged in.
        pull(activity.findViewById(R.id.crl_refresh));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The check from LeaderboardTest runs on this screen's product endpoint, and afterwards
        // the three rows must be shown again.
        LeaderboardTest.pullsAgainAfterFailedLoads(activity, "Score/scoreProductList");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }
}
