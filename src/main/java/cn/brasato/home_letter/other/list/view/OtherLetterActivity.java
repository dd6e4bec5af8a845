/*
 * Lists letters of one type, fetched page by page through the presenter into OtherLetterAdapter.
 * Pull-to-refresh and the search icon clear the adapter before fetching, while load-more fetches
 * the next page. All three pass the search field, so a keyword stays in force until it is changed.
 * Success and failure both close the refresh and load-more indicators, using adapter.hasNext() to
 * tell load-more whether more pages remain.
 */
package cn.brasato.home_letter.other.list.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home.R;
import cn.brasato.home_letter.entity.OtherLetterInfo;
import cn.brasato.home_letter.other.list.presenter.OtherLetterPresenter;
import cn.brasato.home_letter.other.list.presenter.OtherLetterPresenterImpl;
import cn.brasato.home_letter.other.list.presenter.adapter.OtherLetterAdapter;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class OtherLetterActivity extends BaseActivity<OtherLetterPresenter, OtherLetterActivity> implements OtherLetterView {
    @BindView(R.id.can_content_view)
    EmptyRecyclerView canContentView;
    @BindView(cn.brasato.home_letter.R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    private OtherLetterAdapter adapter;
    @BindView(cn.brasato.home_letter.R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(cn.brasato.home_letter.R.id.ll_search)
    LinearLayout ll_search;
    @BindView(cn.brasato.home_letter.R.id.et_content)
    EditText et_content;
    @BindView(cn.brasato.home_letter.R.id.iv_search)
    ImageView iv_top_right;

    private String type;
    /**
     * Starts empty so the first loads use the plain list; onSearchClicked replaces it with the
     * trimmed keyword.
     */
    private String search="";

    @Override
    protected void init() {
        super.init();
        // initTop must run first because it sets type, which every getData call sends. The adapter
        // from initRecyclerView must exist before the refresh listeners or autoRefresh use it.
        initTop();
        initRecyclerView();
        initRefreshLayout();
        crlRefresh.autoRefresh();
    }

    private void initRefreshLayout() {
        crlRefresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData(search);
            }
        });
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing comes before getData because getData reads the page to request from the
                // adapter.
                adapter.clear();
                getData(search);
            }
        });
    }

    private void initRecyclerView() {
        tvEmptyTips.setText("暂无相关数据");
        // tvEmptyTips is set as the empty view and shows its text when the list has no items.
        canContentView.setEmptyView(tvEmptyTips);
        adapter = new OtherLetterAdapter(getIntent().getStringExtra("title"));
        canContentView.setAdapter(adapter);
        canContentView.setLayoutManager(new LinearLayoutManager(getThis()));
        // A transparent divider with an AutoUtils-scaled height of 30 spaces the items apart
        // without drawing a line.
        canContentView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getThis())
                        .space(AutoUtils.getPercentHeightSize(30))
                        .color(Color.TRANSPARENT)
                        .build());
    }

    private void initTop() {
        tvTopTitle.setText(getIntent().getStringExtra("title"));
        type=getIntent().getStringExtra("type");
        // Type "demo" swaps the title for the search bar and search icon; any other type shows
        // only the title.
        if(type.equals("demo")){
            ll_search.setVisibility(View.VISIBLE);
            iv_top_right.setVisibility(View.VISIBLE);
            tvTopTitle.setVisibility(View.GONE);
        }else {
            ll_search.setVisibility(View.GONE);
            iv_top_right.setVisibility(View.GONE);
            tvTopTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_letter.R.layout.activity_list;
    }

    @Override
    protected OtherLetterPresenter getPresenter() {
        return new OtherLetterPresenterImpl();
    }

    @Override
    protected OtherLetterActivity getThis() {
        return this;
    }

    public static void startThis(Context context,String title,String type) {
        Intent intent = new Intent(context, OtherLetterActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @OnClick(R.id.close)
    public void onViewClicked() {
        finish();
    }

    private void getData(String search) {
        // The page number comes from adapter.getNextPage(), not from a field kept here.
        presenter.getData(type, adapter.getNextPage(),search);
    }

    @Override
    public void getDataSuccess(PagingData<OtherLetterInfo> data) {
        adapter.addPage(data);
        crlRefresh.refreshComplete();
        // hasNext() tells the layout whether load-more may fire again.
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getDataFailed(String msg) {
        crlRefresh.refreshComplete();
        // The indicators are closed on failure too so neither stays spinning; the adapter's pages
        // are left as they were.
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(msg);
    }

    @Override
    public void internetError() {
        // Network errors reuse the failure path with a fixed network-error message.
        getDataFailed("网络错误");
    }

    @OnClick(R.id.iv_search)
    public void onSearchClicked() {
        adapter.clear();
        // The text is trimmed, so a blank field sends an empty search and the model falls back to
        // the plain list endpoint.
        search = et_content.getText().toString().trim();
        getData(search);
    }
}
