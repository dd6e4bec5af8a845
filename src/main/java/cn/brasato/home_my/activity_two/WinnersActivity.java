/*
 * Shows a paged list of members for one ranking, chosen by the rank_id intent extra. onCreate
 * finds the views, wires pull-to-refresh and load-more, builds the adapter and sends the first
 * request. getData sends rank_id with 30 rows per page and takes the page number from the adapter.
 * A code 200 answer has its datas.lists array parsed with Gson into a PagingData and appended
 * through addPage. Every answer or network failure ends the refresh layout's refresh and load-more
 * states.
 */
package cn.brasato.home_my.activity_two;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brasato.common.base_two.BaseActivity;
import cn.brasato.common.entity.PagingData;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home_my.R;
import cn.brasato.home_my.adapter_two.WinnersAdapter;
import cn.brasato.home_my.entity_two.HistoryMember;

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
 * Screen listing the members of one ranking, paged through the adapter.
 */
public class WinnersActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_int_left;
    private CanRefreshLayout crl_refresh;
    private EmptyRecyclerView can_content_view;
    private TextView tv_empty_tips;
    private WinnersAdapter adapter;

    /**
     * Ranking id from the intent, sent unchanged as the "rank_id" parameter on every page request.
     * An absent extra leaves it null, and null goes into the map as it is.
     */
    private String rank_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winners);

        rank_id=getIntent().getStringExtra("rank_id");
        init();
        initRefreshLayout();
        initRecyclerView();
        // Must come after initRecyclerView, since getData reads the adapter for the page number.
        initData();

    }

    private void initData() {
        getData();
    }
    /**
     * Builds the post parameters and lets the listener fill the adapter or show a message. Both
     * the first load and each load-more go through here.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("rank_id", rank_id);
        map.put("perpage", "30");
        // The adapter decides the page number, so this method keeps no page counter of its own.
        map.put("page", String.valueOf(adapter.getNextPage()));
        NetVolley.getInstance(this).post("Ranking/getHistoryMemberList", map, new NetVolley.Listener() {
            @Override
            public void success(String response) throws JSONException {
                try {

                    Log.i("TAG","--MyIntegralActivity----"+response);
                    JSONObject jsonObject= new JSONObject(response);
                    int code= jsonObject.optInt("code");
                    if(code==200){
                        PagingData<HistoryMember> pagingDataMy = new PagingData<>();
                        List<HistoryMember> list = new ArrayList<>();
                        Gson gson=new Gson();
                        // The empty list made above is replaced by the parsed one. A missing datas
                        // or lists field throws JSONException, which leaves success after the
                        // finally block has run.
                        list = gson.fromJson(jsonObject.getJSONObject("datas").getString("lists"), new TypeToken<List<HistoryMember>>() {}.getType());
                        pagingDataMy.setList(list);

                        // Appends the parsed page after the rows already shown.
                        adapter.addPage(pagingDataMy);

                    } else if(code==210){
                        // Codes 210 and 300 show the server's mark text and the other listed codes
                        // show fixed messages. A code not listed shows nothing but still reaches
                        // the finally block.
                        String mark=jsonObject.getString("mark");
                        showFailedMsg(mark);
                    }else if(code==100){
                        // 	系统繁忙，请求超时
                        showFailedMsg("系统繁忙，请求超时");
                    }else if(code==220){
                        // 	登录失效，请重新登录
                        showFailedMsg("登录失效，请重新登录");
                    }else if(code==230){
                        // 	商品已下架或不存在
                        showFailedMsg("商品已下架或不存在");
                    }else if(code==300){
                        String mark= jsonObject.getString("mark");
                        showFailedMsg(mark);
                    }else if(code==403){
                        //	权限不足
                        showFailedMsg("权限不足");
                    }else if(code==404){
                        //		无效请求
                        showFailedMsg("无效请求");
                    }
                } finally {
                    // Every answer, one that fails to parse too, ends a refresh or a load-more, and
                    // hasNext tells the layout whether more pages may be loaded.
                    crl_refresh.refreshComplete();
                    crl_refresh.loadMoreComplete(adapter.hasNext());
                }
            }

            @Override
            public void error(VolleyError error) {
                // The failure path ends both layout states itself, because it does not pass
                // through the finally block in success.
                showFailedMsg("请检查网络设置");
                crl_refresh.refreshComplete();
                crl_refresh.loadMoreComplete(adapter.hasNext());
            }
        });
    }
    private void init() {
        tv_empty_tips = (TextView) findViewById(R.id.tv_empty_tips);
        iv_int_left = (ImageView) findViewById(R.id.iv_int_left);
        iv_int_left.setOnClickListener(this);
        can_content_view =(EmptyRecyclerView) findViewById(R.id.can_content_view);
        // All four views must be found before initRefreshLayout and initRecyclerView use them.
        crl_refresh =(CanRefreshLayout) findViewById(R.id.crl_refresh);
    }
    private void initRefreshLayout() {
        crl_refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Empties the adapter before asking for a page again, so the refresh does not
                // append the answer to the old rows.
                adapter.clear();
                getData();
            }
        });
        crl_refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests the page that getNextPage reports, and the answer is appended
                // by addPage.
                getData();
            }
        });
    }
    private void initRecyclerView() {
        tv_empty_tips.setText("暂无相关记录");
        // The tips text replaces the list while the adapter is empty.
        can_content_view.setEmptyView(tv_empty_tips);
        // Unlike the ranking list, this adapter takes no mode flag.
        adapter = new WinnersAdapter();
        can_content_view.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        can_content_view.setLayoutManager(linearLayoutManager);
        // Light grey divider whose thickness is 3 units scaled by AutoUtils to the screen height.
        can_content_view.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getApplicationContext()).color(Color.parseColor("#e5e5e5")).space(AutoUtils.getPercentHeightSize(3)).build());
    }
    @Override
    public void onClick(View v) {
        // The back icon is the only click handled, and it closes the screen.
        if (v.getId() == R.id.iv_int_left) {
            finish();
        }
    }

}
