/*
 * Shows the points mall: the member's available points in a header text, one tab per product
 * category fetched from the server, and a two-column paged grid of the products in the selected
 * category. onCreate binds the views and sets up the grid and refresh layout. It then issues the
 * points request, only when logged in, and the category request. When categories arrive, tabs are
 * built and an auto refresh starts. Every refresh or load-more goes through getData, which posts
 * the selected tab's type id and the adapter's next page and hands the parsed page to the adapter.
 * Refreshes and tab switches clear the adapter first and load-more does not, so pages build up
 * only through load-more.
 */
package cn.brasato.home_my.activity_two;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.common.entity.PagingData;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.common.widget.recyclerview.divider.VerticalDividerItemDecoration;
import cn.brasato.home_my.R;
import cn.brasato.home_my.adapter_two.IntegralPayAdapter;
import cn.brasato.home_my.entity_two.GoodType;
import cn.brasato.home_my.entity_two.MyIntegral;
import cn.brasato.home_my.entity_two.Product;
import cn.brasato.home_my.view_two.FullyGridLayoutManager;

import com.android.volley.VolleyError;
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

/**
 * 描述：积分商城
 */
public class IntegralPayActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_top_left;
    private TextView tv_top_title;
    private ImageView iv_top_right;
    private TabLayout tl_navigation;
    private EmptyRecyclerView can_content_view;
    private TextView tv_empty_tips;
    private CanRefreshLayout crl_refresh;
    /**
     * Grid adapter shared by the refresh callbacks, the tab listener and getData; it holds the
     * loaded pages and supplies the next page number and hasNext.
     */
    private IntegralPayAdapter adapter;
    private TextView tv_content;
    /**
     * Last points response parsed in getData1; only its available score is displayed.
     */
    private MyIntegral myIntegral;
    /**
     * Category list; it starts empty in initData and is replaced as a whole by the server list,
     * whose order sets the tab order.
     */
    private List<GoodType> goodTypes;

    /**
     * The order matters: init binds every view the later steps use, and initRecyclerView creates
     * the adapter that the refresh listeners from initRefreshLayout clear and page through.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_pay);
        init();
        initTop();
        initRecyclerView();
        initRefreshLayout();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Points are only requested for a logged-in member; otherwise the header shows a login
        // prompt instead of a balance. Categories are fetched either way.
        if (SaveLocalModel.getInstance().getLoginStatus()) {
            getData1();
        } else {
            tv_content.setText("请登录后查看");
        }
        goodTypes = new ArrayList<>();
        getGoodType();
    }

    /**
     * Reloads the balance each time the activity returns from being stopped, so the header
     * reflects changes made while another screen was in front; categories and products are not
     * refetched here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (SaveLocalModel.getInstance().getLoginStatus()) {
            getData1();
        } else {
            tv_content.setText("请登录后查看");
        }
    }

    /**
     * 网络获取数据
     */
    private void getData1() {
        Map<String, String> params = new HashMap<>();
        SaveLocalModel model = SaveLocalModel.getInstance();
        params.put("mid", model.getMid());
        params.put("token", model.getToken());
        // The loading tip is hidden only when an answer arrives; the error path shows a failure
        // message instead.
        showLoding("正在加载...");
        NetVolley.getInstance(this).post("Score/getMemberScore", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                hideTipsView();
                Log.i("TAG", "--MyIntegralActivity----" + value);
                JSONObject jsonObject = new JSONObject(value);
                // optInt yields 0 when "code" is absent or not a number, and 0 matches no branch
                // below, so such an answer changes nothing on screen.
                int returnInt = jsonObject.optInt("code");
                if (returnInt == 200) {
                    Gson gson = new Gson();
                    // The balance sits under "datas"; getString throws JSONException if that key
                    // is missing, which leaves success through its throws clause.
                    myIntegral = gson.fromJson(jsonObject.getString("datas"), MyIntegral.class);
                    tv_content.setText(myIntegral.getScore_aviable());
                } else if (returnInt == 210) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (returnInt == 100) {
                    showFailedMsg("系统繁忙，请求超时");
                } else if (returnInt == 220) {
                    showFailedMsg("登录失效，请重新登录");
                } else if (returnInt == 230) {
                    showFailedMsg("商品已下架或不存在");
                } else if (returnInt == 300) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (returnInt == 403) {
                    showFailedMsg("权限不足");
                } else if (returnInt == 404) {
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
     * 获取商品类目
     */
    private void getGoodType() {
        // Plain GET with no member parameters, so categories load for logged-out users too.
        NetVolley.getInstance(this).get("Score/scoreGoodType", new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                Log.i("TAG", "--MyIntegralActivity----" + value);
                JSONObject jsonObject = new JSONObject(value);
                int returnInt = jsonObject.optInt("code");
                if (returnInt == 200) {
                    Gson gson = new Gson();
                    // The TypeToken carries the generic List<GoodType> type so Gson builds
                    // GoodType elements.
                    goodTypes = gson.fromJson(jsonObject.getString("datas"), new TypeToken<List<GoodType>>() {
                    }.getType());
                    // Tabs are only built here, after a code 200 answer, so the first product load
                    // also waits for this request.
                    initNavigation();
                } else if (returnInt == 210) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (returnInt == 100) {
                    showFailedMsg("系统繁忙，请求超时");
                } else if (returnInt == 220) {
                    showFailedMsg("登录失效，请重新登录");
                } else if (returnInt == 230) {
                    showFailedMsg("商品已下架或不存在");
                } else if (returnInt == 300) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (returnInt == 403) {
                    showFailedMsg("权限不足");
                } else if (returnInt == 404) {
                    showFailedMsg("无效请求");
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                showFailedMsg("请检查网络设置");
                // Without categories there are no tabs and getData cannot pick a type, so a
                // network failure closes the screen after the message.
                finish();
            }
        });
    }

    /**
     * 初始化控件(仅在本Activity中使用的控件)
     */
    private void init() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        iv_top_right = (ImageView) findViewById(R.id.iv_top_right);
        iv_top_left = (ImageView) findViewById(R.id.iv_top_left);
        iv_top_left.setOnClickListener(this);
        tl_navigation = (TabLayout) findViewById(R.id.tl_navigation);
        tv_empty_tips = (TextView) findViewById(R.id.tv_empty_tips);
        can_content_view = (EmptyRecyclerView) findViewById(R.id.can_content_view);
        crl_refresh = (CanRefreshLayout) findViewById(R.id.crl_refresh);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        crl_refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the refreshed page replace the shown products instead of
                // being appended after them.
                adapter.clear();
                getData();
            }
        });
        crl_refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the existing items, so the next page is added after them.
                getData();
            }
        });
    }

    /**
     * 初始化 RecyclerView 相关
     */
    private void initRecyclerView() {
        // Two columns per row.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 2);
        can_content_view.setLayoutManager(fullyGridLayoutManager);
        adapter = new IntegralPayAdapter();
        can_content_view.setAdapter(adapter);

        // Transparent dividers of 10 scaled height units act only as gaps between rows; the
        // vertical one below adds the same gap between the two columns.
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .space(AutoUtils.getPercentHeightSize(10))
                .build();
        can_content_view.addItemDecoration(horizontalDividerItemDecoration);
        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .space(AutoUtils.getPercentHeightSize(10))
                .build();
        can_content_view.addItemDecoration(verticalDividerItemDecoration);

        tv_empty_tips.setText("暂无相关商品哦～");
        // The tip text takes the grid's place whenever the adapter holds no items, for example
        // after a clear or for an empty category.
        can_content_view.setEmptyView(tv_empty_tips);
    }


    /**
     * 初始化 Navigation
     */
    private void initNavigation() {
        // Each tab's tag stores the category's type_id, which getData reads back and sends as
        // type_id. Example: categories [A with id 3, B with id 7] give tabs A and B, and selecting
        // B posts type_id=7.
        for (int i = 0; i < goodTypes.size(); i++) {
            GoodType goodType = goodTypes.get(i);
            String title = goodType.getName();
            String type = goodType.getType_id();
            tl_navigation.addTab(tl_navigation.newTab().setText(title).setTag(type));
        }
        // TabLayout selects the first tab added, so this first auto refresh loads the first
        // category.
        crl_refresh.autoRefresh();
        // The listener is registered after the tabs exist, so the automatic first selection does
        // not fire it and the first category is loaded once, by the call above.
        tl_navigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching category empties the grid at once, then refreshes so the new category
                // is fetched into an empty adapter.
                adapter.clear();
                crl_refresh.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 初始化 头部
     */
    private void initTop() {
        tv_top_title.setText("积分商城");
        iv_top_right.setVisibility(View.GONE);
    }

    /**
     * 跳转到此类
     */
    public static void startThis(Context context) {
        Intent intent = new Intent(context, IntegralPayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            finish();
        }
    }


    /**
     * 获取商品信息
     */
    private void getData() {
        // getSelectedTabPosition returns -1 while no tab exists and getTabAt(-1) returns null, so
        // a refresh before the categories arrive just ends the spinner.
        TabLayout.Tab tab = tl_navigation.getTabAt(tl_navigation.getSelectedTabPosition());
        if (tl_navigation == null || tab == null) {
            crl_refresh.refreshComplete();
            return;
        }
        // Products are only requested for logged-in members; the refresh state is ended anyway so
        // the spinner does not hang.
        if (!SaveLocalModel.getInstance().getLoginStatus()) {
            showFailedMsg("请先登录");
            crl_refresh.refreshComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type_id", tab.getTag().toString());
        // Pages of 30 items; the page number is whatever the adapter reports as next, so the
        // adapter owns the paging position.
        params.put("perpage", "30");
        params.put("page", String.valueOf(adapter.getNextPage()));
        // Only the member id is sent with this request, no token.
        params.put("mid", SaveLocalModel.getInstance().getMid());
        NetVolley.getInstance(this).post("Score/scoreProductList", params, new NetVolley.Listener() {

            @Override
            public void success(String value) throws JSONException {
                try {
                    Log.i("TAG", "--MyIntegralActivity----" + value);
                    JSONObject jsonObject = new JSONObject(value);
                    int returnInt = jsonObject.optInt("code");
                    if (returnInt == 200) {

                        PagingData<Product> pagingData = new PagingData<>();
                        List<Product> list = new ArrayList<>();
                        Gson gson = new Gson();
                        // Products are nested one level deeper than in the other answers, under
                        // datas.lists.
                        list = gson.fromJson(jsonObject.getJSONObject("datas").getString("lists"), new TypeToken<List<Product>>() {
                        }.getType());
                        pagingData.setList(list);
                        // The parsed list is wrapped in a PagingData with only its list set before
                        // being handed to the adapter.
                        adapter.addPage(pagingData);

                    } else if (returnInt == 210) {
                        showFailedMsg(jsonObject.getString("mark"));
                    } else if (returnInt == 100) {
                        showFailedMsg("系统繁忙，请求超时");
                    } else if (returnInt == 220) {
                        showFailedMsg("登录失效，请重新登录");
                    } else if (returnInt == 230) {
                        showFailedMsg("商品已下架或不存在");
                    } else if (returnInt == 300) {
                        showFailedMsg(jsonObject.getString("mark"));
                    } else if (returnInt == 403) {
                        showFailedMsg("权限不足");
                    } else if (returnInt == 404) {
                        showFailedMsg("无效请求");
                    }
                } finally {
                    // Every answer, one that fails to parse too, ends the refresh or load-more.
                    // hasNext is read after addPage so the load-more state reflects the page just
                    // added.
                    crl_refresh.refreshComplete();
                    crl_refresh.loadMoreComplete(adapter.hasNext());
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                // A failed request adds nothing, so hasNext reports the same state as before and
                // load-more can be tried again.
                showFailedMsg("请检查网络设置");
                crl_refresh.refreshComplete();
                crl_refresh.loadMoreComplete(adapter.hasNext());
            }
        });
    }


}
