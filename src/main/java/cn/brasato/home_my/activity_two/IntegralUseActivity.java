/*
 * Shows the member's points records on two fixed tabs, earned first and spent second, in one paged
 * list that both tabs share. Pull-to-refresh clears the adapter and load-more keeps it. Both call
 * getData, which posts the member id, token, record type and next page, then hands the parsed page
 * to the adapter. tag_old remembers which type was last requested, so a request for the other type
 * clears the list first, even on the load-more path. An auto refresh at the end of onCreate starts
 * the first load.
 */
package cn.brasato.home_my.activity_two;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.brasato.home_my.R;
import cn.brasato.home_my.adapter_two.IntegralUseAdapter;
import cn.brasato.home_my.entity_two.IntegralUse;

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
 * 描述：积分记录
 */
public class IntegralUseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_top_left;
    private TextView tv_top_title;
    private ImageView iv_top_right;
    private TabLayout tl_navigation;
    private EmptyRecyclerView can_content_view;
    private TextView tv_empty_tips;
    private CanRefreshLayout crl_refresh;
    private IntegralUseAdapter adapter;
    /**
     * Type last requested by getData: 0 before any request, then 1 for the first tab or 2 for the
     * second.
     */
    private int tag_old;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_use);

        // init runs first because every later step uses the bound views, and the adapter exists
        // before autoRefresh triggers the refresh listener.
        init();
        initTop();
        initNavigation();
        initRecyclerView();
        initRefreshLayout();
        crl_refresh.autoRefresh();
    }

    /**
     * 初始化控件(仅在本Activity中使用的控件)
     */
    private void init() {
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        iv_top_left = (ImageView) findViewById(R.id.iv_top_left);
        iv_top_left.setOnClickListener(this);
        iv_top_right = (ImageView) findViewById(R.id.iv_top_right);
        iv_top_right.setVisibility(View.GONE);
        tl_navigation = (TabLayout) findViewById(R.id.tl_navigation);
        tv_empty_tips = (TextView) findViewById(R.id.tv_empty_tips);
        can_content_view = (EmptyRecyclerView) findViewById(R.id.can_content_view);
        crl_refresh = (CanRefreshLayout) findViewById(R.id.crl_refresh);
    }

    /**
     * 初始化头部
     */
    private void initTop() {
        tv_top_title.setText("积分记录");
        iv_top_right.setVisibility(View.GONE);
    }

    /**
     * 初始化导航栏
     */
    private void initNavigation() {
        // The tabs carry no tags; getData maps position 0 to type 1 and every other position to
        // type 2. Adding the first tab selects it before the listener below is registered, so only
        // the autoRefresh in onCreate loads it.
        tl_navigation.addTab(tl_navigation.newTab().setText("获取记录"));
        tl_navigation.addTab(tl_navigation.newTab().setText("使用记录"));
        tl_navigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Scrolls back to the top so the new type's records start at the first row, then
                // refreshes, which clears the list.
                can_content_view.scrollToPosition(0);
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
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        tv_empty_tips.setText("暂无相关记录");
        can_content_view.setEmptyView(tv_empty_tips);
        adapter = new IntegralUseAdapter();
        can_content_view.setAdapter(adapter);
        // One record per row in a vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        can_content_view.setLayoutManager(linearLayoutManager);
        // Light grey dividers 5 scaled height units tall separate the rows.
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(getApplicationContext())
                .color(Color.parseColor("#f5f5f5"))
                .space(AutoUtils.getPercentHeightSize(5))
                .build();
        can_content_view.addItemDecoration(horizontalDividerItemDecoration);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        crl_refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing makes the refreshed first page replace the old records rather than
                // follow them.
                adapter.clear();
                getData();
            }
        });
        crl_refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the loaded records, so the next page is added after them unless
                // getData sees a type change.
                getData();
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            finish();
        }
    }


    /**
     * 获取记录
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        SaveLocalModel model = SaveLocalModel.getInstance();
        params.put("mid", model.getMid());
        params.put("token", model.getToken());
        params.put("perpage", "30");
        // 切换记录类型时清空旧列表
        if (tl_navigation.getSelectedTabPosition() == 0) {
            if (tag_old == 2) {
                adapter.clear();
            }
            params.put("type", "1");
            tag_old = 1;
        } else {
            if (tag_old == 1) {
                adapter.clear();
            }
            params.put("type", "2");
            tag_old = 2;
        }
        // Read after any clear, so after a type switch the next page comes from an empty adapter
        // rather than from the old type's paging.
        params.put("page", String.valueOf(adapter.getNextPage()));
        NetVolley.getInstance(this).post("Score/getScoreBill", params, new NetVolley.Listener() {

            @Override
            public void success(String value) throws JSONException {
                try {
                    Log.i("TAG", "--MyIntegralActivity----" + value);
                    JSONObject jsonObject = new JSONObject(value);
                    int returnInt = jsonObject.optInt("code");
                    if (returnInt == 200) {

                        PagingData<IntegralUse> pagingData = new PagingData<>();
                        List<IntegralUse> list = new ArrayList<>();
                        Gson gson = new Gson();
                        // Records are nested under datas.lists; the TypeToken keeps the
                        // IntegralUse element type for Gson.
                        list = gson.fromJson(jsonObject.getJSONObject("datas").getString("lists"), new TypeToken<List<IntegralUse>>() {
                        }.getType());
                        pagingData.setList(list);
                        adapter.addPage(pagingData);

                    } else if (returnInt == 210) {
                        // 210 and 300 show the server's "mark" text, the other listed codes show
                        // fixed messages, and unknown codes are ignored. A missing code also falls
                        // here, because optInt reads it as 0.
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
                    // hasNext is read after addPage so load more stops once the last page has
                    // arrived.
                    crl_refresh.refreshComplete();
                    crl_refresh.loadMoreComplete(adapter.hasNext());
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                // Nothing is added on failure, so hasNext keeps its previous value and load-more
                // can be tried again.
                showFailedMsg("请检查网络设置");
                crl_refresh.refreshComplete();
                crl_refresh.loadMoreComplete(adapter.hasNext());
            }
        });
    }
}
