/*
 * Shows a two-column grid of products that match a typed keyword, loaded page by page from the
 * server. onCreate runs init, initRecyclerView and initRefreshLayout in that order, because the
 * later two use the views that init looks up. A new search, from the top-right icon or a
 * pull-to-refresh, clears the adapter and calls getData. A load-more calls getData without
 * clearing, so the adapter's paging state moves on to the next page. The adapter holds that paging
 * state: getNextPage gives the page to request, and hasNext tells the refresh layout whether more
 * can load.
 */
package cn.brasato.index.activity.search.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.common.entity.PagingData;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.index.R;
import cn.brasato.index.adapter_two.AllscAdapter;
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

public class GoodsSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the loaded products and the paging state that getData reads for the page number and
     * for hasNext.
     */
    private AllscAdapter adapter;
    CanRefreshLayout crl_refresh;
    EmptyRecyclerView can_content_view;
    TextView tv_empty_tips;
    private ImageView iv_top_left;
    private ImageView iv_top_right;
    EditText et_search;
    /**
     * getData overwrites this on every call, so a load-more page uses whatever the box holds at
     * that moment, not the keyword that produced the first page.
     */
    private String searchStr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because findViewById only searches the content view
        // set here.
        setContentView(R.layout.activity_goods_search);
        init();
        initRecyclerView();
        initRefreshLayout();
    }

    /**
     * Sends one search request for the current text. Whitespace-only input counts as empty, so no
     * request is made, and none is made while logged out either; the refresh or load-more then
     * ends at once.
     */
    private void getData() {
        searchStr = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(searchStr)) {
            showFailedMsg("请输入搜索关键字");
            crl_refresh.refreshComplete();
            // hasNext tells the layout whether load-more may still fire, so an early return leaves
            // the paging state as the adapter had it.
            crl_refresh.loadMoreComplete(adapter.hasNext());
            return;
        }
        if (!SaveLocalModel.getInstance().getLoginStatus()) {
            showFailedMsg("请先登录");
            crl_refresh.refreshComplete();
            crl_refresh.loadMoreComplete(adapter.hasNext());
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Each request asks for up to 30 products; the page number below picks which block.
        params.put("perpage", "30");
        // The page number comes from the adapter, so it starts over after clear() and moves
        // forward as pages are added.
        params.put("page", String.valueOf(adapter.getNextPage()));
        params.put("keyword", searchStr);
        // The member id saved for the logged-in user goes with every search.
        params.put("mid", SaveLocalModel.getInstance().getMid());
        NetVolley.getInstance(this).post("Product/searchProduct", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                Log.i("TAG", "--MyIntegralActivity----" + value);
                JSONObject jsonObject = new JSONObject(value);
                int code = jsonObject.optInt("code");
                // Only code 200 fills the grid. Codes 210 and 300 show the server's "mark" text,
                // the other listed codes show fixed text, and any other code shows nothing. Every
                // answer ends the refresh and load-more indicators.
                if (code == 200) {
                    PagingData<Product> pagingData = new PagingData<>();
                    List<Product> datas = new ArrayList<>();
                    Gson gson = new Gson();
                    // The products sit under datas.lists. getJSONObject and getString throw
                    // JSONException if either key is missing, which success declares rather than
                    // catches.
                    datas = gson.fromJson(jsonObject.getJSONObject("datas").getString("lists"), new TypeToken<List<Product>>() {
                    }.getType());
                    pagingData.setList(datas);
                    adapter.addPage(pagingData);
                } else if (code == 210) {
                    // getString throws if "mark" is absent, so the indicators below would then not
                    // be ended.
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
                crl_refresh.loadMoreComplete(adapter.hasNext());
            }

            @Override
            public void error(VolleyError volleyError) {
                // A network failure keeps the screen and the list already shown; only the
                // indicators end.
                showFailedMsg("请检查网络设置");
                crl_refresh.refreshComplete();
                crl_refresh.loadMoreComplete(adapter.hasNext());
            }
        });
    }

    private void initRefreshLayout() {
        crl_refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the refreshed results replace the list instead of extending
                // it.
                adapter.clear();
                getData();
            }
        });
        crl_refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No clear here, so the next page is appended to what is already shown.
                getData();
            }
        });
    }

    private void init() {
        iv_top_right = (ImageView) findViewById(R.id.iv_top_right);
        iv_top_right.setOnClickListener(this);
        iv_top_left = (ImageView) findViewById(R.id.iv_top_left);
        iv_top_left.setOnClickListener(this);
        tv_empty_tips = (TextView) findViewById(R.id.tv_empty_tips);
        can_content_view = (EmptyRecyclerView) findViewById(R.id.can_content_view);
        crl_refresh = (CanRefreshLayout) findViewById(R.id.crl_refresh);
        et_search = (EditText) findViewById(R.id.et_search);
    }

    /**
     * Starts the search screen with no extras, since the keyword is typed on that screen.
     */
    public static void startThis(Context context) {
        Intent intent = new Intent(context, GoodsSearchActivity.class);
        context.startActivity(intent);
    }


    private void initRecyclerView() {
        adapter = new AllscAdapter();
        // Two columns that scroll vertically.
        can_content_view.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        tv_empty_tips.setText("未搜索到相关物品");
        // When the adapter holds no items, the empty view shows its text in place of the grid.
        can_content_view.setEmptyView(tv_empty_tips);
        can_content_view.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            // The top-left icon closes the screen.
            finish();
        } else if (id == R.id.iv_top_right) {
            // The top-right icon submits a new search.
            adapter.clear();
            getData();
        }
    }
}
