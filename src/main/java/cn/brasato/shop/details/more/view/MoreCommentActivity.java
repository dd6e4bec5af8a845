/*
 * Shows a paged, pull-to-refresh list of one product's comments. init sets up the title bar, then
 * the RecyclerView and adapter, then the refresh layout, and finally calls autoRefresh. Each
 * refresh or load-more asks the presenter for the adapter's next page, and the view callbacks
 * append that page and close both loading states. The product id travels in the launching Intent
 * that startThis builds.
 */
package cn.brasato.shop.details.more.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.shop.R;
import cn.brasato.shop.details.more.presenter.MoreCommentPresenter;
import cn.brasato.shop.details.more.presenter.MoreCommentPresenterImpl;
import cn.brasato.shop.details.more.presenter.adapter.MoreCommentAdapter;
import cn.brasato.shop.entity.GoodsComment;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class MoreCommentActivity extends BaseActivity<MoreCommentPresenter, MoreCommentActivity> implements MoreCommentView {

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(cn.brasato.home.R.id.can_content_view)
    RecyclerView rvContet;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    /**
     * Created in initRecyclerView and read by both refresh listeners and the view callbacks, so
     * init must run initRecyclerView before initRefreshLayout.
     */
    private MoreCommentAdapter adapter;
    @BindView(cn.brasato.home.R.id.iv_top_right)
    ImageView ivTopRight;

    @Override
    protected void init() {
        super.init();
        initTop();
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRefreshLayout() {

        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before getData means the page number sent comes from the emptied
                // adapter's getNextPage. The refreshed results are then added to an empty list
                // instead of being appended to the old one.
                adapter.clear();
                getData();
            }
        });

        crlRefresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });

        // Called last, once both listeners are registered.
        crlRefresh.autoRefresh();

    }

    private void initRecyclerView() {
        rvContet.setLayoutManager(new LinearLayoutManager(getThis()));
        adapter = new MoreCommentAdapter();
        rvContet.setAdapter(adapter);
        rvContet.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis())
                .color(Color.parseColor("#b2b2b2"))
                .space(AutoUtils.getPercentHeightSize(5))
                .build());
    }

    private void initTop() {
        tvTopTitle.setText("更多评论");
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_more_comment;
    }

    @Override
    protected MoreCommentPresenter getPresenter() {
        return new MoreCommentPresenterImpl();
    }

    @Override
    protected MoreCommentActivity getThis() {
        return this;
    }

    public static void startThis(Context context, String product_id) {
        Intent intent = new Intent(context, MoreCommentActivity.class);
        intent.putExtra("product_id", product_id);
        context.startActivity(intent);
    }

    @OnClick(R.id.et_back)
    public void onViewClicked() {
        finish();
    }

    private void getData() {
        // The product id is reread from the Intent on every request, so its key must match the one
        // written in startThis.
        presenter.getData(getIntent().getStringExtra("product_id"), adapter.getNextPage());
    }

    @Override
    public void getDataSuccess(PagingData<GoodsComment> pagingData) {
        adapter.addPage(pagingData);
        // Both states are closed whichever gesture started the request, and loadMoreComplete
        // receives adapter.hasNext only after the new page has been added.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getDataFailed(String msg) {
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(msg);
    }

    @Override
    public void internetError() {
        // Network errors reuse the failure path, so the refresh and load-more indicators are
        // closed here too.
        getDataFailed("网络错误");
    }
}
