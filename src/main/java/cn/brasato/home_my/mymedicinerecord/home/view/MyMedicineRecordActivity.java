/*
 * Shows the user's medicine records as a paged list and links to a feedback screen. On every
 * resume the adapter is cleared and getData asks the presenter for the adapter's next page. The
 * presenter answers through getDataSuccess, which appends the page, or getDataFailed, which shows
 * the message. Both loading and opening feedback require checkLogin and checkIdentification to
 * pass.
 */
package cn.brasato.home_my.mymedicinerecord.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home.R;
import cn.brasato.home_my.entity.MedicineRecord;
import cn.brasato.home_my.mymedicinerecord.feedback.view.MedicineFeedBackActivity;
import cn.brasato.home_my.mymedicinerecord.home.presenter.MyMedicineRecordPresenter;
import cn.brasato.home_my.mymedicinerecord.home.presenter.MyMedicineRecordPresenterImpl;
import cn.brasato.home_my.subordinate.medicinerecord.presenter.adapter.MedicineRecordAdapter;

import com.zhy.autolayout.utils.AutoUtils;

public class MyMedicineRecordActivity extends BaseActivity<MyMedicineRecordPresenter, MyMedicineRecordActivity> implements MyMedicineRecordView {
    @BindView(R.id.can_content_view)
    EmptyRecyclerView ervContent;

    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;

    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;

    @BindView(cn.brasato.home_my.R.id.tv_top_title)
    TextView tvTopTitle;

    /**
     * The adapter is created in initRecyclerView and must exist before onResume uses it; its
     * hasNext and getNextPage decide which page getData requests.
     */
    private MedicineRecordAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before getData means the list is rebuilt on every resume rather than appended
        // to the rows already shown.
        adapter.clear();
        getData();
    }

    /**
     * 初始化布局数据
     */
    @Override
    protected void init() {
        super.init();
        initTop();
        initRecyclerView();
    }

    private void initTop() {
        tvTopTitle.setText("用药记录");
        ivTopRight.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        tvEmptyTips.setText("暂未上传用药记录");
        // The tip text is registered as the list's empty view.
        ervContent.setEmptyView(tvEmptyTips);

        adapter = new MedicineRecordAdapter();
        ervContent.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThis());
        ervContent.setLayoutManager(linearLayoutManager);
        // The transparent divider draws no line and only adds a gap between rows, sized by
        // AutoUtils from a height of 5.
        HorizontalDividerItemDecoration itemdecoratation = new HorizontalDividerItemDecoration.Builder(getThis()).space(AutoUtils.getPercentHeightSize(5)).color(Color.TRANSPARENT).build();
        ervContent.addItemDecoration(itemdecoratation);
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_medicine_record;
    }

    @Override
    protected MyMedicineRecordPresenter getPresenter() {
        return new MyMedicineRecordPresenterImpl();
    }

    @Override
    protected MyMedicineRecordActivity getThis() {
        return this;
    }

    /**
     * 启动
     */
    public static void startThis(Context context) {
        Intent intent = new Intent(context, MyMedicineRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * One handler serves both views: the back arrow closes the screen, and the feedback link opens
     * the feedback screen only after both checks pass.
     */
    @OnClick({cn.brasato.home_my.R.id.iv_top_left, cn.brasato.home_my.R.id.tv_feedback})
    public void onClick(View v) {
        int id = v.getId();
        if (id == cn.brasato.home_my.R.id.iv_top_left) {
            finish();
        } else if (id == cn.brasato.home_my.R.id.tv_feedback) {
            if (checkLogin() && checkIdentification()) {
                MedicineFeedBackActivity.startThis(getThis());
            }
        }
    }

    private void getData() {
        // Nothing is requested when either check fails or the adapter reports no further page, so
        // no loading dialog appears either.
        if (checkLogin() && checkIdentification() && adapter.hasNext()) {
            presenter.getData(adapter.getNextPage());
            // The dialog is shown only while the list is still empty, so the first page shows it
            // and later pages load without it.
            if (adapter.getItemCount() == 0) {
                showLoding("获取中");
            }
        }
    }

    @Override
    public void getDataSuccess(PagingData<MedicineRecord> pagingData) {
        // The tips view is hidden before the new page is handed to the adapter.
        hideTipsView();
        adapter.addPage(pagingData);
    }

    @Override
    public void getDataFailed(String mark) {
        showFailedMsg(mark);
    }

    @Override
    public void internetError() {
        // Network errors reuse the failure path with a fixed message.
        getDataFailed("网络错误");
    }
}
