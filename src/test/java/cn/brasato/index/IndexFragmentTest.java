/*
 * Tests the home tab fragment, hosted in a bare FragmentActivity. Most entries hand their work to
 * the home screen by posting an EventBus tag, so the nested Home class subscribes to each tag,
 * records it, and the tests compare the recorded list. The "more" links for products and online
 * rooms, and a doctor row, start their screens directly and are checked through the next started
 * intent. Setup registers Home, commits the fragment synchronously and waits for the second
 * product section. Teardown unregisters Home, so posts from later tests are not recorded on this
 * instance. The medicine test uses inherited helpers to carry on into the details screen and the
 * cart.
 */
package cn.brasato.index;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.index.activity.more.view.GoodsMoreActivity;
import cn.brasato.index.activity_two.OnlineActivity;
import cn.brasato.index.activity_two.TheDoctorActivity;
import cn.brasato.index.fragment.view.IndexFragment;
import cn.brasato.index.weight.GoodsTypeShowView;
import cn.brasato.shop.ShopSteps;
import cn.brasato.shop.details.home.view.GoodsDetailsActivity;

import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexFragmentTest extends ShopSteps {

    /** Stands in for the home screen: records each tag its subscribers would open. */
    public static class Home {
        /**
         * Tags are recorded in the order they arrive. A goToGoodsDetails entry carries the posted
         * id after a space, as in "goToGoodsDetails 1".
         */
        final List<String> posted = new ArrayList<>();

        @Subscriber(tag = "goToWallet") void a(boolean b) { posted.add("goToWallet"); }
        @Subscriber(tag = "goToOrder") void b(boolean b) { posted.add("goToOrder"); }
        @Subscriber(tag = "goToDoor") void c(boolean b) { posted.add("goToDoor"); }
        @Subscriber(tag = "goToCase") void d(boolean b) { posted.add("goToCase"); }
        @Subscriber(tag = "goToIndustry") void e(boolean b) { posted.add("goToIndustry"); }
        @Subscriber(tag = "goToCompany") void f(boolean b) { posted.add("goToCompany"); }
        @Subscriber(tag = "goToSalesRanking") void g(boolean b) { posted.add("goToSalesRanking"); }
        @Subscriber(tag = "goToIntegralRanking") void h(boolean b) { posted.add("goToIntegralRanking"); }
        @Subscriber(tag = "goToChainProject") void i(boolean b) { posted.add("goToChainProject"); }
        @Subscriber(tag = "goToWalletDay") void j(boolean b) { posted.add("goToWalletDay"); }
        @Subscriber(tag = "goToVideoLectures") void k(boolean b) { posted.add("goToVideoLectures"); }
        @Subscriber(tag = "goToIntegralMall") void l(boolean b) { posted.add("goToIntegralMall"); }
        @Subscriber(tag = "goToAllsc") void m(boolean b) { posted.add("goToAllsc"); }
        @Subscriber(tag = "goDynamicMore") void n(boolean b) { posted.add("goDynamicMore"); }
        @Subscriber(tag = "goActive") void o(boolean b) { posted.add("goActive"); }
        @Subscriber(tag = "goToGoodsDetails") void p(String id) { posted.add("goToGoodsDetails " + id); }
    }

    private final Home home = new Home();
    private FragmentActivity activity;
    private View page;

    @Before
    public void openTab() throws Exception {
        logInAs("13907000001", "abc123");
        // Home is registered before the fragment is created, so any post the tab makes can reach
        // it.
        EventBus.getDefault().register(home);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexFragment fragment = IndexFragment.getInstance();
        // commitNow adds the fragment synchronously, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.getView();
        idleFor(200);
        // Waits until ll_product holds at least two section views; section returns null until
        // then.
        waitFor(() -> section(1) != null);
    }

    @After
    public void leave() {
        EventBus.getDefault().unregister(home);
    }

    /**
     * Returns the section at this index, or null while there are fewer children. The cast assumes
     * every child of ll_product is a GoodsTypeShowView.
     */
    private GoodsTypeShowView section(int index) {
        LinearLayout sections = (LinearLayout) page.findViewById(R.id.ll_product);
        return sections.getChildCount() > index ? (GoodsTypeShowView) sections.getChildAt(index) : null;
    }

    @Test
    public void aRefreshThatFailsOnTheNetworkCanBePulledAgain() throws Exception {
        // A network error within five seconds of the last one shown is not reported: none was.
        Field lastTime = BasePresenterImpl.class.getDeclaredField("lastTime");
        // setLong on a null target works because lastTime is static. Resetting it keeps an error
        // time left by an earlier test from muting this one.
        lastTime.setAccessible(true);
        lastTime.setLong(null, 0L);
        // A null code fails the home call. The first pull fails, and the second must still be able
        // to go out.
        server.failNext("HomePage/getHomeIndex", null);
        AllscTest.pullSends(page.findViewById(R.id.crl_refresh));
        AllscTest.pullSends(page.findViewById(R.id.crl_refresh));
    }

    @Test
    public void theTabShowsTheServersSections() throws Exception {
        // The server gives two online rooms, two doctors, two dynamics and three product sections;
        // section 0 holds two goods.
        assertEquals(2, ((GridView) page.findViewById(R.id.gv_online)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_doctor)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_dynamic)).getAdapter().getItemCount());
        assertEquals("针灸基础手法（一）", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, ((LinearLayout) page.findViewById(R.id.ll_product)).getChildCount());
        GoodsTypeShowView devices = section(0);
        assertEquals("医疗器械", ((TextView) devices.findViewById(R.id.tv_type)).getText().toString());
        GridView goods = (GridView) devices.findViewById(R.id.gv_content);
        assertEquals(2, goods.getAdapter().getCount());

        // The first banner is a goods: it asks the home screen for its details.
        ViewPager banner = ProductActivitiesTest.find((ViewGroup) page.findViewById(R.id.cb_banner));
        // The banner pager is found by walking the banner view's tree. The measure and layout give
        // the pager children to click.
        waitFor(() -> banner.getAdapter() != null);
        banner.measure(480, 300);
        banner.layout(0, 0, 480, 300);
        banner.getChildAt(0).performClick();
        idleFor(10);
        // remove(0) takes the banner's post off the list, so the goods click's post is the one
        // checked at index 0 next.
        assertEquals("goToGoodsDetails 1", home.posted.remove(0));

        // A goods of a section asks the home screen for its details; "more" opens the category.
        View first = goods.getAdapter().getView(1, null, goods);
        first.performClick();
        idleFor(10);
        assertEquals("goToGoodsDetails 2", home.posted.get(0));
        // The section's "more" icon starts GoodsMoreActivity with the section's category id as
        // "parent_id".
        devices.findViewById(R.id.iv_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("1", more.getStringExtra("parent_id"));

        // A doctor opens the doctor's page.
        RecyclerView doctors = (RecyclerView) page.findViewById(R.id.rv_doctor);
        // Binds doctor row 1 with the shared helper. Its click starts TheDoctorActivity with the
        // doctor's name as the "title" extra.
        GoodsMoreTest.row(doctors, 1).performClick();
        Intent doctor = shadowOf(activity).getNextStartedActivity();
        assertEquals(TheDoctorActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("刘医生", doctor.getStringExtra("title"));
    }

    @Test
    public void aMedicineOfItsSectionOpensAndGoesIntoTheCart() throws Exception {
        // Section 2 holds the medicines, and its first goods posts the id "101".
        GoodsTypeShowView medicines = section(2);
        assertEquals("药品", ((TextView) medicines.findViewById(R.id.tv_type)).getText().toString());
        GridView goods = (GridView) medicines.findViewById(R.id.gv_content);
        goods.getAdapter().getView(0, null, goods).performClick();
        idleFor(10);
        assertEquals("goToGoodsDetails 101", home.posted.get(0));

        // The home screen opens the goods' details, where an identified member puts it into the cart.
        logInIdentified("13907000002");
        // Home only records the tag, so the test starts the details screen itself. The intent is
        // read back from the activity's shadow and run as a live activity.
        GoodsDetailsActivity.startThis(activity, "101");
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, shadowOf(activity).getNextStartedActivity());
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tv_title).equals("感冒灵颗粒"));
        // The WebView's last loaded URL is fetched with get, and its body must contain the goods'
        // heading.
        String web = shadowOf((WebView) details.findViewById(R.id.wv_details)).getLastLoadedUrl();
        assertTrue(get(web).contains("<h3>感冒灵颗粒</h3>"));
        details.findViewById(R.id.tv_enter_car).performClick();
        waitFor(() -> shows(details, "已加入购物车"));
        // Reads the cart back from the server: the first group's lists must hold product 101.
        JSONArray cart = ((JSONArray) api("Cart/lists")).getJSONObject(0).getJSONArray("lists");
        assertEquals("101", cart.getJSONObject(0).getString("product_id"));
    }

    @Test
    public void eachEntryPostsTheTagTheHomeScreenOpens() {
        // Ids and expected tags are matched by position. lly_video_lectures and lly_video_more
        // both post goToVideoLectures, so that tag appears twice.
        int[] ids = {R.id.ll_my_money, R.id.ll_order, R.id.ll_door, R.id.lly_case_sharing, R.id.tv_industry,
                R.id.tv_company, R.id.lly_sales_ranking, R.id.lly_integral_ranking, R.id.lly_chain_project,
                R.id.ll_wallet_day, R.id.lly_video_lectures, R.id.lly_video_more, R.id.lly_integral_mall,
                R.id.lly_shop_more, R.id.lly_dynamic_more, R.id.iv_active};
        for (int id : ids) {
            page.findViewById(id).performClick();
            // A short idle after each click gives each post its turn before the next click, so the
            // recorded order follows the id order.
            idleFor(10);
        }
        assertEquals(java.util.Arrays.asList("goToWallet", "goToOrder", "goToDoor", "goToCase", "goToIndustry",
                "goToCompany", "goToSalesRanking", "goToIntegralRanking", "goToChainProject", "goToWalletDay",
                "goToVideoLectures", "goToVideoLectures", "goToIntegralMall", "goToAllsc", "goDynamicMore", "goActive"),
                home.posted);

        // lly_online_more starts OnlineActivity directly instead of posting a tag, so home.posted
        // plays no part in it.
        page.findViewById(R.id.lly_online_more).performClick();
        assertEquals(OnlineActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
