/*
 * Shows a paged list of past ranking records from the server, with pull-to-refresh and load-more.
 * onCreate turns the isSales extra into the request type, then finds the views, wires the refresh
 * listeners, builds the adapter and sends the first request. getData always asks the adapter which
 * page comes next, so the first load, a refresh and a load-more all share one request path. A code
 * 200 answer has its datas.lists array parsed with Gson into a PagingData and appended through
 * addPage. The other listed codes show a message.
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
import cn.brasato.home_my.adapter_two.TheListofOldAdapter;
import cn.brasato.home_my.entity_two.HistoryRanking;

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
 * Screen that lists past ranking records and ends the refresh layout's state after every server
 * answer.
 */
public class TheListofOldActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_int_left;
    private CanRefreshLayout crl_refresh;
    private EmptyRecyclerView can_content_view;
    private TextView tv_empty_tips;
    private TheListofOldAdapter adapter;

    /**
     * Request type sent as the "type" parameter. It is "2" when isSales is set and "1" otherwise,
     * and it is fixed once in onCreate before any request.
     */
    private String type;
    /**
     * Read from the intent extra, with false when the extra is absent. It also goes to the
     * adapter's constructor.
     */
    private boolean isSales;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_listof_old);

        isSales=getIntent().getBooleanExtra("isSales",false);
        if(isSales){
            type="2";
        }else{
            type="1";
        }
        // Order matters: init finds the views that the next two calls use, and initRecyclerView
        // creates the adapter that getData reads for the page number.
        init();
        initRefreshLayout();
        initRecyclerView();
        initData();
    }

    private void initData() {
        getData();
    }
    /**
     * Builds the post parameters, with 30 rows per page and the page number from
     * adapter.getNextPage. It then hands the answer to the listener on success or failure.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        // Category is always "2" here; only type varies with isSales.
        map.put("category", "2");
        map.put("perpage", "30");
        map.put("page", String.valueOf(adapter.getNextPage()));
        NetVolley.getInstance(this).post("Ranking/getHistoryRankingList", map, new NetVolley.Listener() {
            @Override
            public void success(String response) throws JSONException {
                try {

                    Log.i("TAG","--MyIntegralActivity----"+response);
                    JSONObject jsonObject= new JSONObject(response);
                    int code= jsonObject.optInt("code");
                    if((code==200)){
                        PagingData<HistoryRanking> pagingDataMy = new PagingData<>();
                        List<HistoryRanking> list = new ArrayList<>();
                        Gson gson=new Gson();
                        // The empty list made above is replaced by the parsed one. getJSONObject
                        // and getString throw JSONException when datas or lists is missing, and
                        // that exception leaves success only after the finally block has run.
                        list = gson.fromJson(jsonObject.getJSONObject("datas").getString("lists"), new TypeToken<List<HistoryRanking>>() {}.getType());
                        pagingDataMy.setList(list);

                        // Appends the parsed page to the rows already held, which lets load-more
                        // grow the list.
                        adapter.addPage(pagingDataMy);

                    } else if(code==210){
                        // Codes 210 and 300 show the server's own mark text, and the other listed
                        // codes show fixed messages. Any code not listed shows nothing but still
                        // ends the refresh below.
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
                    // hasNext tells the layout whether another page may follow.
                    crl_refresh.refreshComplete();
                    crl_refresh.loadMoreComplete(adapter.hasNext());
                }
            }

            @Override
            public void error(VolleyError error) {
                // A network failure ends the refresh and load-more states the same way as the
                // finally block above, so the layout's spinner does not stay on.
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
        crl_refresh =(CanRefreshLayout) findViewById(R.id.crl_refresh);
    }
    private void initRefreshLayout() {
        crl_refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Empties the adapter before getData reads getNextPage, so the refresh is built on
                // the emptied adapter.
                adapter.clear();
                getData();
            }
        });
        crl_refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more only requests; the answer is appended by addPage.
                getData();
            }
        });
    }
    private void initRecyclerView() {
        tv_empty_tips.setText("暂无相关记录");
        // The tips text is shown in place of the list while the adapter holds no rows.
        can_content_view.setEmptyView(tv_empty_tips);
        adapter = new TheListofOldAdapter(isSales);
        can_content_view.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        can_content_view.setLayoutManager(linearLayoutManager);
        // Adds a light grey divider whose thickness is 3 units scaled by AutoUtils to the screen
        // height.
        can_content_view.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getApplicationContext()).color(Color.parseColor("#e5e5e5")).space(AutoUtils.getPercentHeightSize(3)).build());
    }
    @Override
    public void onClick(View v) {
        // The back icon closes the screen.
        if (v.getId() == R.id.iv_int_left) {
            finish();
        }
    }
}
