/*
 * Shows a two-column, paged grid of goods under the parent id passed in the intent, narrowed by a
 * secondary category and a suitable condition picked from a drop-down popup. init sets up the
 * views, asks the presenter for both filter lists and starts a refresh. The presenter answers
 * through setSecondaryList, setSuitList, getDataSuccess and getDataFailed. The selected filter
 * positions are shared by the popup's click handler, showFilter and getData, which turns them into
 * ids for each page request.
 */
package cn.brasato.index.activity.more.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.index.R;
import cn.brasato.index.activity.more.presenter.GoodsMorePresenter;
import cn.brasato.index.activity.more.presenter.GoodsMorePresenterImpl;
import cn.brasato.index.activity.more.presenter.adapter.FilterAdapter;
import cn.brasato.index.activity.more.presenter.adapter.MoreGoodsAdapter;
import cn.brasato.index.entity.IndexGoods;
import cn.brasato.index.entity.SecondaryInfo;
import cn.brasato.index.entity.SuitInfo;

import com.canyinghao.canrefresh.CanRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsMoreActivity extends BaseActivity<GoodsMorePresenter, GoodsMoreActivity> implements GoodsMoreView {

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    /**
     * This id comes from the pay module's R class, not this module's R.
     */
    @BindView(cn.brasato.pay.R.id.can_content_view)
    EmptyRecyclerView ervContent;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;

    @BindView(R.id.tv_filter_secondary)
    TextView tvFilterSecondary;
    @BindView(R.id.tv_filter_suit)
    TextView tvFilterSuit;

    private ListView listView; // 弹框
    private MoreGoodsAdapter adapter;
    private PopupWindow filterPopup;
    private FilterAdapter filterAdapter;
    private List<SecondaryInfo> secondaryList; // 二级列表
    private List<SuitInfo> suitList; // 适用病症
    /**
     * Index into secondaryList; 0 is the prepended "全部" entry, whose id "0" is the same value
     * getData sends before the list arrives.
     */
    private int secondaryPosition = 0; // 选中二级分类
    /**
     * Index into suitList, with the same meaning of 0 as secondaryPosition.
     */
    private int suitPosition = 0; // 选中的适用病症

    /**
     * Tab labels shown when position 0 is selected; index 0 belongs to the secondary tab and index
     * 1 to the suit tab, matching the filter index.
     */
    private String[] header = {"二级分类", "适用病症"};

    @Override
    protected void init() {
        super.init();
        initTop();
        initRecyclerView();
        initRefreshLayout();
        // The adapter and refresh listeners must exist before autoRefresh, because it runs
        // onRefresh, which uses the adapter. If the filter lists have not arrived yet, the first
        // request sends "0" for both filters.
        presenter.getInitData(getIntent().getStringExtra("parent_id"));
        crlRefresh.autoRefresh();
    }

    private void initRefreshLayout() {
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing first makes the reloaded pages replace the old grid, and getData then
                // reads the page number from the emptied adapter.
                adapter.clear();
                getData();
            }
        });
        crlRefresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Load-more keeps the items and asks for the adapter's next page with the same
                // filters.
                getData();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup is sized from crlRefresh, whose width and height are only known after layout.
        // A new popup and FilterAdapter replace the old ones each time focus is gained.
        if (hasFocus) {
            initFilter();
        }
    }

    private void initRecyclerView() {
        adapter = new MoreGoodsAdapter();
        ervContent.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getThis(), 2);
        ervContent.setLayoutManager(gridLayoutManager);
        tvEmptyTips.setText("暂无相关药品");
        // The tips text is shown in place of the grid when it has no items.
        ervContent.setEmptyView(tvEmptyTips);
    }

    private void initFilter() {

        View filterView = LayoutInflater.from(getThis()).inflate(R.layout.pop_filter, null, false);
        listView = (ListView) filterView.findViewById(R.id.lv_filter);
        filterAdapter = new FilterAdapter(new FilterAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int filter, int position) {

                // Only a changed selection reloads; picking the current row just closes the popup.
                boolean needGetData = false;

                // filter is the index set by showFilter: 0 for the secondary list, 1 for the suit
                // list.
                if (filter == 0) {
                    needGetData = position != secondaryPosition;
                    secondaryPosition = position;
                    // Position 0 shows the tab header instead of "全部".
                    tvFilterSecondary.setText(position == 0 ? header[0] : secondaryList.get(position).getCategory_name());
                } else if (filter == 1) {
                    needGetData = position != suitPosition;
                    suitPosition = position;
                    tvFilterSuit.setText(position == 0 ? header[1] : suitList.get(position).getIllness_name());
                }
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }

                if (needGetData) {
                    // autoRefresh goes through onRefresh, so the grid is cleared and reloaded with
                    // the new ids from page one of the adapter.
                    crlRefresh.autoRefresh();
                }
            }
        });
        listView.setAdapter(filterAdapter);
        // Full width of the refresh layout and three quarters of its height; for example, a 1200
        // px tall layout gives a 900 px tall popup.
        filterPopup = new PopupWindow(filterView, crlRefresh.getWidth(), crlRefresh.getHeight() * 3 / 4);
        filterPopup.setFocusable(true);
        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);
        // A background drawable is set, here transparent, so touches outside the popup can dismiss
        // it.
        filterPopup.setBackgroundDrawable(new ColorDrawable(0));
        filterPopup.update();
    }

    /**
     * Shows nothing while the chosen list is not loaded. Position 0 means the secondary list; any
     * other value means the suit list.
     */
    private void showFilter(int position) {
        if ((position == 0 ? secondaryList : suitList) == null) {
            return;
        }

        // Tells the click listener which list the rows belong to, and the check position marks the
        // current selection.
        filterAdapter.setFilterPosition(position);
        ArrayList<String> contentList = new ArrayList<>();

        if (position == 0) {
            filterAdapter.setCheckPosition(secondaryPosition);
            for (SecondaryInfo secondaryInfo : secondaryList) {
                contentList.add(secondaryInfo.getCategory_name());
            }
        } else {
            filterAdapter.setCheckPosition(suitPosition);
            for (SuitInfo suitInfo : suitList) {
                contentList.add(suitInfo.getIllness_name());
            }
        }

        // Rows are added only when the popup is being opened, so a tap while it is already showing
        // changes nothing.
        if (!filterPopup.isShowing()) {
            // The anchor is the LinearLayout two levels above the secondary tab.
            filterPopup.showAsDropDown((LinearLayout) tvFilterSecondary.getParent().getParent());
            filterAdapter.addDataRange(contentList);
        }

    }

    private void initTop() {
        tvTopTitle.setText("更多");
        ivTopRight.setVisibility(View.GONE);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Sends the parent id, the selected category and illness ids ("0" while a list is null,
        // and also at position 0 through the "全部" entry), and the adapter's next page.
        presenter.getData(getIntent().getStringExtra("parent_id"),
                secondaryList == null ? "0" : secondaryList.get(secondaryPosition).getCategory_id(),
                suitList == null ? "0" : suitList.get(suitPosition).getIllness_id(),
                adapter.getNextPage());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_goods_more;
    }

    @Override
    protected GoodsMorePresenter getPresenter() {
        return new GoodsMorePresenterImpl();
    }

    @Override
    protected GoodsMoreActivity getThis() {
        return this;
    }

    public static void startThis(Context context, String parent_id) {
        Intent intent = new Intent(context, GoodsMoreActivity.class);
        intent.putExtra("parent_id", parent_id);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_top_left, R.id.rl_filter_secondary, R.id.rl_filter_suit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
            case R.id.rl_filter_secondary:
            case R.id.rl_filter_suit:

                DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
                    @Override
                    public void onClick(View view) {

                        // Each filter tab must carry a numeric tag, used as the filter index
                        // passed to showFilter.
                        showFilter(Integer.valueOf(view.getTag().toString()));
                    }
                });
                break;
        }
    }

    @Override
    public void setSecondaryList(List<SecondaryInfo> secondaryInfoList) {
        SecondaryInfo secondaryInfo = new SecondaryInfo();
        secondaryInfo.setCategory_id("0");
        secondaryInfo.setCategory_name("全部");
        // Inserts into the caller's list, shifting the server entries to index 1 and up so that
        // position 0 always maps to id "0".
        secondaryInfoList.add(0, secondaryInfo);

        secondaryList = secondaryInfoList;
    }

    @Override
    public void setSuitList(List<SuitInfo> suitInfoList) {
        SuitInfo suitInfo = new SuitInfo();
        suitInfo.setIllness_id("0");
        suitInfo.setIllness_name("全部");
        // Same prepend as the secondary list, so suit position 0 also means id "0".
        suitInfoList.add(0, suitInfo);

        suitList = suitInfoList;
    }

    @Override
    public void getDataSuccess(PagingData<IndexGoods> pagingData) {
        hideTipsView();
        adapter.addPage(pagingData);

        // Both outcomes end load-more and refresh, so the spinner stops either way; hasNext
        // decides whether further loading stays enabled.
        crlRefresh.loadMoreComplete(adapter.hasNext());
        crlRefresh.refreshComplete();
    }

    @Override
    public void getDataFailed(String msg) {
        crlRefresh.loadMoreComplete(adapter.hasNext());
        crlRefresh.refreshComplete();
        showFailedMsg(msg);
    }

    @Override
    public void internetError() {
        // Network errors take the same path as a failed reply, with a fixed message.
        getDataFailed("网络错误");
    }
}
