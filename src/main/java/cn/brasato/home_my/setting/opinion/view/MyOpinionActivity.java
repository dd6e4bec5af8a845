/*
 * Shows the user's submitted feedback as a paged list, with a box for sending new feedback. Pages
 * are fetched directly over NetVolley in getData. Pull-to-refresh starts again from an empty
 * adapter, and load-more asks the adapter for its next page number. Sending goes through the
 * presenter, and on success the view hook clears the input and reloads the list. Every network
 * outcome ends both the refresh and the load-more indicators.
 */
package cn.brasato.home_my.setting.opinion.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home.R;
import cn.brasato.home_my.adapter_two.MyOpinionAdapter;
import cn.brasato.home_my.entity_two.MyOpinion;
import cn.brasato.home_my.setting.opinion.presenter.MyOpinionPresenter;
import cn.brasato.home_my.setting.opinion.presenter.MyOpinionPresenterImpl;

import com.android.volley.VolleyError;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 意见反馈列表
 */
public class MyOpinionActivity extends BaseActivity<MyOpinionPresenter, MyOpinionActivity> implements MyOpinionView {

    @BindView(R.id.iv_top_right)//右边图标图片控件
            ImageView ivTopRight;
    @BindView(cn.brasato.home_my.R.id.tv_top_title)//页面标题文字控件
            TextView tvTopTitle;
    @BindView(R.id.crl_refresh)//下拉刷新控件
            CanRefreshLayout crlRefresh;
    @BindView(cn.brasato.pay.R.id.can_content_view)//无数据控件
            EmptyRecyclerView ervContent;
    @BindView(R.id.tv_empty_tips)//无数据提示控件
            TextView tvEmptyTips;
    @BindView(R.id.et_content)//意见填写框
            EditText etOpinion;

    /**
     * Holds the loaded pages, and its page bookkeeping decides which page getData requests and
     * whether load-more stays on.
     */
    private MyOpinionAdapter adapter;

    /**
     * Opens this screen from any Context without passing extras.
     */
    public static void startThis(Context context) {
        Intent intent = new Intent(context, MyOpinionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_opinion;
    }

    @Override
    protected MyOpinionPresenter getPresenter() {
        return new MyOpinionPresenterImpl();
    }

    @Override
    protected MyOpinionActivity getThis() {
        return this;
    }

    @Override
    protected void init() {
        super.init();
        tvTopTitle.setText("意见反馈");
        ivTopRight.setVisibility(View.GONE);
        // The adapter must exist before the refresh listeners can run, since both of them read it,
        // so autoRefresh is called last.
        initRecyclerView();
        initRefreshLayout();
        crlRefresh.autoRefresh();
    }


    private void initRecyclerView() {
        tvEmptyTips.setText("暂无相关记录");
        ervContent.setEmptyView(tvEmptyTips);
        //设置适配器
        adapter = new MyOpinionAdapter();
        ervContent.setAdapter(adapter);
        //设置布局样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThis());
        ervContent.setLayoutManager(linearLayoutManager);
        //设置分割线
        ervContent.addItemDecoration
                (new HorizontalDividerItemDecoration.Builder(getThis())
                        .color(Color.parseColor("#f5f5f5"))
                        .space(AutoUtils.getPercentHeightSize(30))
                        .build());
    }

    private void initRefreshLayout() {
        // 设置监听器
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes getData read the next page from an empty adapter, so a
                // refresh replaces the list instead of appending to it.
                adapter.clear();
                getData(true);
            }
        });
        //设置加载更多监听器
        crlRefresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the existing rows and passes false, so getData skips a page
                // equal to the last one it stored.
                getData(false);
            }
        });
    }


    /**
     * Requests one page of feedback records and merges it into the adapter. When isRefresh is true
     * the response is always added; when false it is added only if the requested page differs from
     * page_old. For example, a load-more for page 3 after 3 was already stored in page_old leaves
     * the list unchanged but still updates the load-more state.
     */
    private void getData(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // Captured as final so the callback compares against the page that was actually requested,
        // even if the adapter changes before the response arrives.
        final long page = adapter.getNextPage();
        params.put("page", "" + page);//接口数据分页获取
        params.put("perpage", "30");//每页个数, as many as the adapter counts a page
        // Identifies the user to the server from saved local state.
        params.put("mid", SaveLocalModel.getInstance().getMid());
        params.put("token", SaveLocalModel.getInstance().getToken());
        NetVolley.getInstance(getApplicationContext()).post("ServiceBack/getSerbList", params,
                new NetVolley.Listener() {
                    @Override
                    public void success(String value) throws JSONException {
                        Log.i("TAG", "--MyOpinionActivity----" + value);
                        JSONObject jsonObject = new JSONObject(value);
                        int code = jsonObject.optInt("code");
                        // Code 200 is success: datas.lists is parsed as a list of MyOpinion and
                        // datas.count as the total, and both are wrapped in a PagingData for the
                        // adapter.
                        if (code == 200) {
                            Gson gson = new Gson();
                            List<MyOpinion> list = gson.fromJson(
                                    jsonObject.optJSONObject("datas").optString("lists"),
                                    new TypeToken<List<MyOpinion>>() {}.getType());
                            PagingData<MyOpinion> opinionPD = new PagingData<>();
                            opinionPD.setList(list);
                            opinionPD.setCount(jsonObject.optJSONObject("datas").optLong("count"));
                            crlRefresh.refreshComplete();
                            if (isRefresh) {
                                adapter.addPage(opinionPD);
                            } else if (page != page_old){
                                adapter.addPage(opinionPD);
                            }
                            // hasNext is read after this response's page is added, so the last
                            // page ends load-more.
                            crlRefresh.loadMoreComplete(adapter.hasNext());
                            // Stored in a static field, so the value is shared by every instance
                            // of this activity and outlives a single visit to the screen.
                            page_old = page;

                        } else if (code == 210) {
                            // Code 210 carries a server message in mark, which is shown to the
                            // user, while any other code only stops the indicators.
                            crlRefresh.refreshComplete();
                            crlRefresh.loadMoreComplete(adapter.hasNext());
                            showFailedMsg(jsonObject.getString("mark"));
                        } else {
                            crlRefresh.refreshComplete();
                            crlRefresh.loadMoreComplete(adapter.hasNext());
                        }
                    }

                    @Override
                    public void error(VolleyError volleyError) {
                        // A transport failure gets a generic network hint, and hasNext still
                        // reflects whatever pages are already loaded.
                        showFailedMsg("请检查网络设置");
                        crlRefresh.refreshComplete();
                        crlRefresh.loadMoreComplete(adapter.hasNext());
                    }

                });
    }

    /** 页数 暂存值 */
    private static long page_old = 0;


    /**
     * Handles both the back icon and the confirm button, running the work inside the
     * DelayClickUtils.viewClick callback and branching on the clicked view's id.
     */
    @OnClick({cn.brasato.home_my.R.id.iv_top_left, cn.brasato.home_my.R.id.btn_confirm})
    public void onClick(View view) {
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == cn.brasato.home_my.R.id.iv_top_left) {
                    finish();
                } else if (id == cn.brasato.home_my.R.id.btn_confirm) {
                    // Sending needs a logged-in user, and when checkLogin returns false this
                    // method shows nothing further.
                    if (checkLogin()) {//判断是否是登录状态
                        // An empty box shows a prompt instead of sending, and since only the
                        // length is checked, whitespace-only text still counts as content.
                        if (etOpinion.length() <= 0) {
                            showFailedMsg("请输入反馈内容");
                        } else {
                            presenter.sendOpinion(etOpinion.getText().toString());
                            // The loading HUD is shown after the request is handed off, and the
                            // outcome comes back through sendOpinionSuccess or showFailedMsg.
                            showLoding("正在反馈");
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送意见反馈成功
     */
    @Override
    public void sendOpinionSuccess() {
        // The list reloads only once the success HUD is dismissed, so the new entry appears after
        // the message closes.
        showSuccessMsg("反馈成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                etOpinion.setText("");
                // Matches pull-to-refresh: clear the adapter, then fetch with isRefresh true from
                // an empty adapter.
                adapter.clear();
                getData(true);
            }
        });
    }

}
