/*
 * Shows a product-activities screen: an outer vertical list whose header is an auto-scrolling
 * image banner and whose content row holds a two-column product grid. onCreate binds the views,
 * seeds the outer adapter, wires the refresh listeners and starts a refresh. Each refresh or
 * load-more goes through getData, which creates the banner once, reloads the banner images and,
 * once setContent has built the grid adapter, requests the next page of products. The banner and
 * the grid adapter are shared fields that are filled in later, so onResume, onPause and getData
 * each check them for null. A banner tap is routed by the item's type string to goods details, a
 * web page or an EventBus event.
 */
package cn.brasato.index.activity_two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.common.entity.BannerInfo;
import cn.brasato.common.entity.PagingData;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.view.WebPage;
import cn.brasato.common.widget.banner.BannerImageHolderView;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.common.widget.recyclerview.divider.VerticalDividerItemDecoration;
import cn.brasato.home_my.view_two.FullyGridLayoutManager;
import cn.brasato.index.R;
import cn.brasato.index.adapter_two.ProductActivitiesAdapter;
import cn.brasato.index.adapter_two.ProductAdapter;
import cn.brasato.index.entity_two.ProductActivities;
import cn.brasato.index.entity_two.TestEntity;
import cn.brasato.index.interface_two.ProductActivitiesInterface;
import cn.brasato.shop.details.home.view.GoodsDetailsActivity;

import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 产品活动
 */
public class ProductActivitiesActivity extends BaseActivity implements View.OnClickListener, ProductActivitiesInterface {


    private TextView tv_top_title;
    private ImageView iv_top_right;
    private ImageView iv_top_left;
    private TextView tv_empty_tips;
    private EmptyRecyclerView can_content_view;
    private CanRefreshLayout crl_refresh;
    /**
     * Outer list adapter; it receives the banner as a header and takes this activity as its
     * ProductActivitiesInterface.
     */
    private ProductActivitiesAdapter adapter;
    private RelativeLayout rly_content;
    /**
     * Null until the first getData call creates it, which is why onResume and onPause test it
     * before use.
     */
    private ConvenientBanner cb_banner;

    /**
     * Grid adapter for products; only setContent assigns it, and getData skips the product request
     * while it is still null.
     */
    private ProductAdapter adapter_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_activities);
        init();
        initTop();
        initRecyclerView();
        initRefreshLayout();
        // Starts the refresh flow so the listener set up in initRefreshLayout runs and the first
        // banner and product loads begin without user input.
        crl_refresh.autoRefresh();

    }

    private void initTop() {
        tv_top_title.setText("产品活动");
        iv_top_right.setVisibility(View.GONE);
    }

    /**
     * 开始翻页
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The banner exists only after the first getData call, so on the first resume there may be
        // nothing to turn; setBanner starts the turning itself in that case.
        if (cb_banner != null) {
            //开始翻页
            cb_banner.startTurning(5000);
        }
    }

    /**
     * 停止翻页
     */
    @Override
    public void onPause() {
        super.onPause();
        if (cb_banner != null) {
            //停止翻页
            cb_banner.stopTurning();
        }
    }

    //初始化
    private void init() {
        rly_content = (RelativeLayout) findViewById(R.id.rly_content);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        iv_top_right = (ImageView) findViewById(R.id.iv_top_right);
        iv_top_left = (ImageView) findViewById(R.id.iv_top_left);
        iv_top_left.setOnClickListener(this);
        tv_empty_tips = (TextView) findViewById(R.id.tv_empty_tips);
        can_content_view = (EmptyRecyclerView) findViewById(R.id.can_content_view);
        crl_refresh = (CanRefreshLayout) findViewById(R.id.crl_refresh);
        can_content_view.setFocusable(false);
    }

    //初始化 RecyclerView
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        can_content_view.setLayoutManager(linearLayoutManager);
        adapter  = new ProductActivitiesAdapter(this);
        can_content_view.setAdapter(adapter);
        // Light-grey divider between outer rows, 2 units thick, scaled to screen width by
        // AutoUtils.
        can_content_view.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#e2e2e2"))
                .space(AutoUtils.getPercentWidthSize(2))
                .build());
        // The outer list gets a single filler page so it has one content row besides the banner
        // header; the entry's text marks it as unused filler, and nothing here reads its fields.
        PagingData<TestEntity> pagingData = new PagingData<>();
        List<TestEntity> list = new ArrayList<>();
        list.add(new TestEntity("为了使recyclerView添加头部Banner", "虚数据未使用"));
        pagingData.setList(list);
        adapter.addPage(pagingData);
    }
    //初始化 crl_refresh
    private void initRefreshLayout() {
        crl_refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh drops the products already shown before requesting again; unlike
                // load-more, this step needs adapter_content to exist already.
                adapter_content.clear();
                getData();
            }
        });
        crl_refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more takes the same path as refresh, so it also reloads the banner, and the
                // product page it gets is appended after those already added.
                getData();
            }
        });
    }
    //获取数据
    private void getData() {
        // Created once and kept; later calls reuse the same banner view and only replace its
        // pages.
        if(cb_banner == null){
            cb_banner = new ConvenientBanner(this);
            // Full width; the height is the banner_height_max dimension in pixels, passed through
            // AutoUtils percentage scaling.
            cb_banner.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    AutoUtils.getPercentHeightSize(getResources().getDimensionPixelOffset(R.dimen.banner_height_max))));
            cb_banner.setCanLoop(true);
            adapter.addHeader(cb_banner);
        }
        getBanner();
        // Before setContent runs there is no grid adapter to page into, so only the banner is
        // fetched.
        if(adapter_content!=null){
            getContent();
        }
    }

    private void getContent(){
        Map<String, String> params = new HashMap<>();
        // Pages hold 30 items; the page number comes from adapter_content.getNextPage(), so the
        // adapter's own paging state decides which page is requested.
        params.put("perpage", "30");
        params.put("page", String.valueOf(adapter_content.getNextPage()));
        NetVolley.getInstance(this).post("Product/getActivityList", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                Log.i("TAG", "--MyIntegralActivity----" + value);
                JSONObject jsonObject = new JSONObject(value);
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    PagingData pagingData = new PagingData();
                    List<ProductActivities> productList = new ArrayList<>();
                    Gson gson = new Gson();
                    // The product array sits under datas.lists; it is wrapped in a PagingData and
                    // appended to the grid as one page.
                    productList = gson.fromJson(jsonObject.getJSONObject("datas").getString("lists"), new TypeToken<List<ProductActivities>>() {
                    }.getType());
                    pagingData.setList(productList);
                    adapter_content.addPage(pagingData);
                } else if (code == 210 ) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 100) {
                    showFailedMsg("系统繁忙，请求超时");
                } else if (code == 220 ) {
                    showFailedMsg("登录失效，请重新登录");
                } else if (code == 230) {
                    showFailedMsg("商品已下架或不存在");
                } else if (code == 300 ) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 403) {
                    showFailedMsg("权限不足");
                } else if (code == 404) {
                    showFailedMsg("无效请求");
                }
                // Both indicators are closed on every answer. loadMoreComplete(hasNext())
                // decides whether load-more stays available.
                crl_refresh.refreshComplete();
                crl_refresh.loadMoreComplete(adapter_content.hasNext());
            }

            @Override
            public void error(VolleyError volleyError) {
                // A network failure leaves the products already loaded in place; both indicators
                // are still closed so refresh and load-more end.
                showFailedMsg("请检查网络设置");
                crl_refresh.refreshComplete();
                crl_refresh.loadMoreComplete(adapter_content.hasNext());
            }
        });
    }

    //获取广告Banner数据
    private void getBanner() {
        Map<String, String> params = new HashMap<>();
        // Asks only for banners of the activity type.
        params.put("type", "activity");
        NetVolley.getInstance(this).post("Banner/getBanner", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                Log.i("TAG", "--MyIntegralActivity----" + value);
                JSONObject jsonObject = new JSONObject(value);
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    List<BannerInfo> bannerInfoList = new ArrayList<>();
                    Gson gson = new Gson();
                    // Here datas is the banner array itself, unlike the product response, where
                    // the array sits under datas.lists.
                    bannerInfoList = gson.fromJson(jsonObject.getString("datas"), new TypeToken<List<BannerInfo>>() {
                    }.getType());
                    // Replaces the banner pages on every successful call, including calls made
                    // during load-more.
                    setBanner(bannerInfoList);
                } else if (code == 210 ) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 100) {
                    showFailedMsg("系统繁忙，请求超时");
                } else if (code == 220 ) {
                    showFailedMsg("登录失效，请重新登录");
                } else if (code == 230) {
                    showFailedMsg("商品已下架或不存在");
                } else if (code == 300 ) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 403) {
                    showFailedMsg("权限不足");
                } else if (code == 404) {
                    showFailedMsg("无效请求");
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                showFailedMsg("请检查网络设置");
            }
        });
    }

    /**
     * 为cb_banner设置内容
     */
    public void setBanner(final List<BannerInfo> bannerInfoList ) {
        //设置数据
        cb_banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolderView();
            }
        }, bannerInfoList)
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{cn.brasato.common.R.drawable.banner_indicator_unselected, cn.brasato.common.R.drawable.banner_indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        // The click index selects from the same list passed to setPages, so
                        // positions line up with the pages shown.
                        BannerInfo bannerInfo = bannerInfoList.get(i);
                        // A tap on an item with an empty link is ignored; otherwise the type
                        // decides the target: "1" opens goods details with the link as id, "2"
                        // opens a web page titled 活动详情, "3" and "4" post the link on EventBus
                        // under a tag for its subscribers, and "5" opens goods details only after
                        // checkLogin passes.
                        if (!TextUtils.isEmpty(bannerInfo.getLink())) {
                            if (bannerInfo.getType().equals("1")) {
                                GoodsDetailsActivity.startThis(ProductActivitiesActivity.this, bannerInfo.getLink());
                            } else if (bannerInfo.getType().equals("2")) {
                                WebPage.startThis(ProductActivitiesActivity.this, "活动详情", bannerInfo.getLink());
                            } else if (bannerInfo.getType().equals("3")) {
                                EventBus.getDefault().post(bannerInfo.getLink(), "goToCommunityDetails");
                            } else if (bannerInfo.getType().equals("4")) {
                                EventBus.getDefault().post(bannerInfo.getLink(), "goToLectureDetails");
                            } else if (bannerInfo.getType().equals("5")) {
                                if (checkLogin()) {
                                    Intent intent = new Intent(ProductActivitiesActivity.this, GoodsDetailsActivity.class);
                                    // Type 5 passes the link as product_id and sets isProduct,
                                    // unlike type 1, which goes through
                                    // GoodsDetailsActivity.startThis.
                                    intent.putExtra("product_id", bannerInfo.getLink());
                                    intent.putExtra("isProduct", true);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
        // Starts turning when onResume found no banner yet; the check keeps later refreshes from
        // restarting a banner that is already running.
        if (!cb_banner.isTurning()) {
            cb_banner.startTurning(5000);
        }
    }
    @Override
    public void onClick(View v) {
        // The back arrow in the title bar closes the screen.
        if (v.getId() == cn.brasato.home_my.R.id.iv_top_left) {    //左边点击按钮
            finish();
        }
    }

    //设置RecyclerView 界面
    @Override
    public void setContent(EmptyRecyclerView can_content_view_content) {
        // Called through ProductActivitiesInterface with the grid view that sits inside the outer
        // list; it creates adapter_content, which getData needs before products can load.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 2);
        can_content_view_content.setLayoutManager(fullyGridLayoutManager);
        // The login status is read once here, so the adapter keeps the value from the moment the
        // grid was set up.
        adapter_content = new ProductAdapter(SaveLocalModel.getInstance().getLoginStatus());
        can_content_view_content.setAdapter(adapter_content);
        // Transparent dividers give 10 scaled units of spacing between rows and between columns.
        can_content_view_content.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .space(AutoUtils.getPercentHeightSize(10))
                .build());
        can_content_view_content.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .space(AutoUtils.getPercentHeightSize(10))
                .build());
        tv_empty_tips.setText("暂无相关商品哦～");
        // EmptyRecyclerView shows this tip text while the grid has no items.
        can_content_view_content.setEmptyView(tv_empty_tips);
    }
}
