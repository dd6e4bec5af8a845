/*
 * Shows a paged list of items grouped by types fetched from the server, with one tab per type.
 * onCreate looks up views, builds the adapter, wires the refresh listeners and then requests the
 * type list. The tabs are built and the first list load starts only after the types arrive. Every
 * list load goes through getData, which reads the selected tab's tag as the type and asks the
 * adapter for the next page number, so the paging state is held by the adapter and the TabLayout
 * together. Refresh and tab changes clear the adapter before loading, while load-more appends.
 */
package cn.brasato.index.activity_two;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.brasato.home_letter.other.list.view.OtherLetterActivity;
import cn.brasato.index.R;
import cn.brasato.index.entity.LectureInfo;
import cn.brasato.index.entity_two.ChainProjectType;
import cn.brasato.index.fragment.presenter.adapter.DynamicAdapter;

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

public class ChainProjectActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_top_left;

    private ImageView iv_top_right;

    private EmptyRecyclerView can_content_view;

    private TextView tv_empty_tips;

    private TabLayout tl_navigation;

    /**
     * Created in initRecyclerView and used by the refresh, tab and network callbacks; it holds the
     * loaded pages and answers getNextPage and hasNext for paging.
     */
    private DynamicAdapter adapter;

    private CanRefreshLayout crl_refresh;

    private LinearLayout ll_search;

    /**
     * Filled from the datas array of the type request; initNavigation turns each entry into a tab
     * whose tag is the entry's id.
     */
    private List<ChainProjectType> types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_chain_project);
        // The order matters: init finds the views the later steps use, and initRecyclerView
        // creates the adapter before any listener or callback can call clear, getNextPage or
        // hasNext on it.
        this.init();
        this.initRecyclerView();
        this.initRefreshLayout();
        // Starts the type request; no list data is requested until it succeeds with code 200.
        this.initData();
    }

    /**
     * Starts this screen with no extras, and nothing in this class reads intent data.
     */
    public static void startThis(Context context) {
        Intent intent = new Intent(context, ChainProjectActivity.class);
        context.startActivity(intent);
    }

    private void initData() {
        this.getProjectType();
    }

    private void getProjectType() {
        // Posts an empty body. Only code 200 builds tabs. The listed error codes show a message
        // and leave the screen without tabs, and a code outside the list does nothing visible.
        NetVolley.getInstance(this).post("Information/getDemoType", "",
                new NetVolley.Listener() {
                    @Override
                    public void success(String value) throws JSONException {
                        Log.i("TAG", "--ChainProjectActivity----" + value);
                        JSONObject jsonObject = new JSONObject(value);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            Gson gson = new Gson();
                            types = gson.fromJson(jsonObject.getString("datas"), new TypeToken<List<ChainProjectType>>() {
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
                        // A network failure closes the screen, since without types no tab can be
                        // loaded.
                        ChainProjectActivity.this.finish();
                    }
                });
    }

    /**
     * 初始条目
     */
    private void initNavigation () {
        // 添加标题
        int size = types.size();
        // Each tab is tagged with its type id, which getData later sends as demo_type; the name is
        // only display text.
        for (int i = 0; i < size; i++) {
            ChainProjectType chainType = types.get(i);
            String title = chainType.getName();
            String type = chainType.getId();
            tl_navigation.addTab(tl_navigation.newTab().setText(title).setTag(type));
        }

        // The selection listener is attached only after the tabs are added, so TabLayout selecting
        // the first added tab does not reach it, and this single autoRefresh loads that first tab.
        // With an empty type list there is no tab, and getData just ends the refresh.
        this.crl_refresh.autoRefresh();

        tl_navigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing first removes the old tab's items, so the refresh that follows fills
                // the list only with items of the newly selected type, starting from the adapter's
                // cleared state.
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

    private void init() {
        this.iv_top_right = findViewById(R.id.iv_top_right);
        this.iv_top_left = findViewById(R.id.iv_top_left);
        this.iv_top_left.setOnClickListener(this);

        this.tv_empty_tips = findViewById(R.id.tv_empty_tips);
        this.tl_navigation = findViewById(R.id.tl_navigation);
        this.can_content_view = findViewById(R.id.can_content_view);
        this.crl_refresh = findViewById(R.id.crl_refresh);

        this.ll_search = findViewById(R.id.ll_search);
        // Both the back arrow and the search area are dispatched by view id in onClick.
        this.ll_search.setOnClickListener(this);
    }

    private void initRefreshLayout() {
        // Refresh clears the adapter before loading so the list is replaced. Load-more keeps the
        // existing items and requests the next page.
        this.crl_refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clear();
                getData();
            }
        });
        this.crl_refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });
    }

    private void getData() {
        // getSelectedTabPosition returns -1 when no tab exists, and getTabAt returns null for that
        // index, which the following check catches so the spinner is stopped without a request.
        TabLayout.Tab tab = this.tl_navigation.getTabAt(this.tl_navigation.getSelectedTabPosition());
        if (tl_navigation == null || tab == null) {
            crl_refresh.refreshComplete();
            return;
        }

        // When logged out, only a message is shown, no request is sent and the refresh or
        // load-more ends.
        if (!SaveLocalModel.getInstance().getLoginStatus()) {
            showFailedMsg("请先登录");
            crl_refresh.refreshComplete();
            crl_refresh.loadMoreComplete(adapter.hasNext());
        }else {
            SaveLocalModel localModel = SaveLocalModel.getInstance();
            Map<String, String> params = new HashMap<>();
            // mid comes from the saved login data, and demo_type is the selected tab's tag, the
            // type id set in initNavigation.
            params.put("mid", localModel.getMid());
            params.put("demo_type", tab.getTag().toString());
            // Each request asks for 30 items. The page number is read from the adapter at the
            // moment the request is sent, so paging advances only as pages are added through
            // addPage.
            params.put("perpage", "30");
            params.put("page", String.valueOf(adapter.getNextPage()));
            NetVolley.getInstance(this).post("Information/getDemoList", params,
                    new NetVolley.Listener() {
                        @Override
                        public void success(String value) throws JSONException {
                            Log.i("TAG", "--ChainProjectActivity----" + value);
                            // An answer for a tab that is no longer selected would mix its items
                            // into the list of the tab now shown.
                            if (!tab.isSelected()) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(value);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                PagingData mPageData = new PagingData<LectureInfo>();
                                List<LectureInfo> objectsList = new ArrayList<>();
                                Gson gson = new Gson();
                                // The items sit under datas.lists. They are wrapped in a
                                // PagingData so the adapter appends them as one page.
                                objectsList = gson.fromJson(jsonObject.getJSONObject("datas").getString("lists"), new TypeToken<List<LectureInfo>>() {
                                }.getType());
                                mPageData.setList(objectsList);

                                adapter.addPage(mPageData);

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
                            crl_refresh.refreshComplete();
                            // hasNext tells the layout whether another load-more may be
                            // offered. Both completion calls run for every answer.
                            crl_refresh.loadMoreComplete(adapter.hasNext());
                        }

                        @Override
                        public void error(VolleyError volleyError) {
                            showFailedMsg("请检查网络设置");
                            crl_refresh.refreshComplete();
                            crl_refresh.loadMoreComplete(adapter.hasNext());
                        }
                    });
        }

    }

    private void initRecyclerView() {
        this.adapter = new DynamicAdapter(true);
        this.can_content_view.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        this.tv_empty_tips.setText("暂无相关商品哦～");
        this.can_content_view.setEmptyView(tv_empty_tips);
        this.can_content_view.setAdapter(this.adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_left) {
            this.finish();
        } else if (id == R.id.ll_search) {
            // The search area opens OtherLetterActivity with a fixed title and the key "demo".
            OtherLetterActivity.startThis(this, "连锁项目", "demo");
        }
    }
}
