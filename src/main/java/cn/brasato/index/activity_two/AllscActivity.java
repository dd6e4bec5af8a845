/*
 * Lists products by category in a two-column grid, with one tab per category. onCreate finds the
 * views, builds the adapter, binds the refresh listeners and then requests the categories. Only
 * when the categories arrive are the tabs added and the first refresh started, so getData sends no
 * product request before then. Each tab keeps its category id as its tag, and getData sends that
 * id as category_id. Selecting a tab clears the grid and refreshes it, while load-more appends the
 * next page of the same tab.
 */
package cn.brasato.index.activity_two;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.common.entity.PagingData;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.index.R;
import cn.brasato.index.activity.search.view.GoodsSearchActivity;
import cn.brasato.index.adapter_two.AllscAdapter;
import cn.brasato.index.entity_two.Category;
import cn.brasato.index.entity_two.Product;

import com.android.volley.VolleyError;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AllscActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_search;
    private TabLayout tl_navigation;
    private CanRefreshLayout crl_refresh;
    private EmptyRecyclerView can_content_view;
    private TextView tv_empty_tips;
    private ImageView iv_top_left;
    private ImageView iv_top_right;

    /**
     * Shared by every tab: it is cleared on each tab change, so it only ever holds the goods of
     * the selected category.
     */
    private AllscAdapter adapter;
    /**
     * Null until getGoodType succeeds with code 200; initNavigation reads it right after it is
     * set.
     */
    private List<Category> goodTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allsc);
        init();
        initRecyclerView();
        initRefreshLayout();
        initData();
    }

    private void initData() {
        getGoodType();
    }

    /**
     * Runs once, from initData. Code 200 builds the tabs. Other codes only show a message and
     * leave the screen without tabs, so every later refresh ends at once in getData.
     */
    private void getGoodType() {
        NetVolley.getInstance(this).post("Product/getCategory", "", new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                Log.i("TAG", "--MyIntegralActivity----" + value);
                JSONObject jsonObject = new JSONObject(value);
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    Gson gson = new Gson();
                    // Here datas is the category array itself, unlike the product answers, where
                    // the items sit under datas.lists.
                    goodTypes = gson.fromJson(jsonObject.getString("datas"), new TypeToken<List<Category>>() {
                    }.getType());
                    initNavigation();
                } else if (code == 210) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 100) {
                    showFailedMsg("系统繁忙，请求超时");
                } else if (code == 220) {
                    showFailedMsg("登录失效，请重新登录");
                } else if (code == 230) {
                    showFailedMsg("商品已下架或不存在");
                } else if (code == 300) {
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
                // Without categories the screen has nothing to list, so a network failure closes
                // it.
                finish();
            }
        });
    }

    private void initNavigation() {

        // Tabs follow the server's order. For example, three categories give three tabs, whose
        // tags are the three category ids.
        for (int i = 0; i < goodTypes.size(); i++) {
            Category goodType = goodTypes.get(i);
            String title = goodType.getCategory_name();
            String type = goodType.getCategory_id();
            tl_navigation.addTab(tl_navigation.newTab().setText(title).setTag(type));
        }
        // TabLayout selects the first tab that is added, so this refresh loads the first
        // category's products.
        crl_refresh.autoRefresh();
        // The listener is added after the tabs, so selecting the first tab while adding it fires
        // no callback. The first load comes only from autoRefresh above.
        tl_navigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing before the refresh drops the previous category's goods, and the refresh
                // then calls getData for the new tab.
                adapter.clear();
                crl_refresh.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already shown leaves its list as it is.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void init() {
        iv_top_right = (ImageView) findViewById(R.id.iv_top_right);
        iv_top_left = (ImageView) findViewById(R.id.iv_top_left);
        iv_top_left.setOnClickListener(this);
        tv_empty_tips = (TextView) findViewById(R.id.tv_empty_tips);
        tl_navigation = (TabLayout) findViewById(R.id.tl_navigation);
        can_content_view = (EmptyRecyclerView) findViewById(R.id.can_content_view);
        crl_refresh = (CanRefreshLayout) findViewById(R.id.crl_refresh);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        // The search bar works as a button that opens the keyword search screen.
        ll_search.setOnClickListener(this);
    }

    private void initRefreshLayout() {
        crl_refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing makes a pull-to-refresh reload the current tab from its first page.
                adapter.clear();
                getData();
            }
        });
        crl_refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });
    }

    private void getData() {
        // Before the categories arrive no tab is selected: getSelectedTabPosition() returns -1 and
        // getTabAt() returns null, so a refresh then sends nothing and ends at once.
        TabLayout.Tab tab = tl_navigation.getTabAt(tl_navigation.getSelectedTabPosition());
        if (tl_navigation == null || tab == null) {
            crl_refresh.refreshComplete();
            return;
        }
        // While logged out no request goes out, and both indicators end at once.
        if (!SaveLocalModel.getInstance().getLoginStatus()) {
            showFailedMsg("请先登录");
            crl_refresh.refreshComplete();
            crl_refresh.loadMoreComplete(adapter.hasNext());
            return;
        }
        SaveLocalModel localModel = SaveLocalModel.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("mid", localModel.getMid());
        // The tag was set to the category id in initNavigation, so a tab without a tag would throw
        // here.
        params.put("category_id", tab.getTag().toString());
        params.put("perpage", "30");
        // The page number comes from the adapter, so it starts over after clear() and moves
        // forward with each page added.
        params.put("page", String.valueOf(adapter.getNextPage()));
        NetVolley.getInstance(this).post("Product/moreProduct", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                Log.i("TAG", "--MyIntegralActivity----" + value);
                // An answer for a tab that is no longer selected would mix its goods into the
                // list of the tab now shown.
                if (!tab.isSelected()) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(value);
                int code = jsonObject.optInt("code");
                // Only code 200 adds the page. The other listed codes show a message, and
                // unlisted codes show nothing. Every answer ends the refresh and load-more
                // indicators.
                if (code == 200) {
                    PagingData<Product> pagingData = new PagingData<>();
                    List<Product> datas = new ArrayList<>();
                    Gson gson = new Gson();
                    // getJSONObject and getString throw JSONException if datas or lists is
                    // missing, which success declares rather than catches.
                    datas = gson.fromJson(jsonObject.getJSONObject("datas").getString("lists"), new TypeToken<List<Product>>() {
                    }.getType());
                    pagingData.setList(datas);
                    adapter.addPage(pagingData);
                } else if (code == 210) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 100) {
                    showFailedMsg("系统繁忙，请求超时");
                } else if (code == 220) {
                    showFailedMsg("登录失效，请重新登录");
                } else if (code == 230) {
                    showFailedMsg("商品已下架或不存在");
                } else if (code == 300) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 403) {
                    showFailedMsg("权限不足");
                } else if (code == 404) {
                    showFailedMsg("无效请求");
                }
                // Reached for every code, including unlisted ones, so the indicators never stay
                // spinning after an answer for the selected tab.
                crl_refresh.refreshComplete();
                crl_refresh.loadMoreComplete(adapter.hasNext());
            }

            @Override
            public void error(VolleyError volleyError) {
                // Unlike a failure in getGoodType, a failed product request keeps the screen open
                // and keeps the goods already shown.
                showFailedMsg("请检查网络设置");
                crl_refresh.refreshComplete();
                crl_refresh.loadMoreComplete(adapter.hasNext());
            }
        });
    }

    /**
     * Starts the category screen with no extras; the categories are fetched once it opens.
     */
    public static void startThis(Context context) {
        Intent intent = new Intent(context, AllscActivity.class);
        context.startActivity(intent);
    }


    private void initRecyclerView() {
        adapter = new AllscAdapter();
        can_content_view.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // Shown when the selected category has no goods, or before any page has loaded.
        tv_empty_tips.setText("暂无相关商品哦～");
        can_content_view.setEmptyView(tv_empty_tips);
        can_content_view.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            // The top-left icon closes the screen.
            finish();
        } else if (id == R.id.ll_search) {
            // Opens the keyword search on its own screen; this screen stays underneath it.
            GoodsSearchActivity.startThis(this);
        }
    }
}
