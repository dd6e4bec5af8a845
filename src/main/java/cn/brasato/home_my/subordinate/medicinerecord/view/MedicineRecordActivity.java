/*
 * Shows a paged, pull-to-refresh list of a subordinate's medicine records, filtered by a start and
 * an end date picked from dialogs. Each date TextView holds its Calendar in its tag and shows the
 * date as yyyy-MM-dd text, and that text is what gets sent as the filter. Refresh clears the
 * adapter and load-more keeps it; both call getData, which asks the presenter for the adapter's
 * next page. The presenter answers through getDataSuccess, getDataFailed or internetError, and all
 * three end the refresh and load-more spinners. autoRefresh starts the first load and reloads
 * after a date change. The member id is the "id" extra that startThis puts in the Intent.
 */
package cn.brasato.home_my.subordinate.medicinerecord.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home.R;
import cn.brasato.home_my.entity.MedicineRecord;
import cn.brasato.home_my.subordinate.medicinerecord.presenter.MedicineRecordPresenter;
import cn.brasato.home_my.subordinate.medicinerecord.presenter.MedicineRecordPresenterImpl;
import cn.brasato.home_my.subordinate.medicinerecord.presenter.adapter.MedicineRecordAdapter;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Description：下级用药记录页
 * <p>
 */

public class MedicineRecordActivity extends BaseActivity<MedicineRecordPresenter, MedicineRecordActivity> implements MedicineRecordView {
    @BindView(cn.brasato.home_my.R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(cn.brasato.home_my.R.id.tv_date_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;

    @BindView(cn.brasato.pay.R.id.can_content_view)
    EmptyRecyclerView ervContent;

    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;

    /**
     * Fragment tag for the date picker, also used by onCreate to find a picker restored with the
     * activity.
     */
    private final String DATE_PICK_TAG = "pick_date";

    /**
     * Holds the loaded rows and the paging state (hasNext, getNextPage) that getData relies on.
     */
    private MedicineRecordAdapter adapter;

    @Override
    protected void init() {
        super.init();
        initTop();
        initFilterDate();
        initRecyclerView();
        initRefreshLayout();
        // Adapter, listeners and date tags are all set up before this, so the first refresh can
        // clear the adapter and reach getData.
        crlRefresh.autoRefresh();
    }

    private void initRefreshLayout() {
        crlRefresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the existing rows and asks for the adapter's next page.
                getData();
            }
        });
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the refresh replace the rows, so rows from an old date
                // range are not kept.
                adapter.clear();
                getData();
            }
        });
    }

    private void initTop() {
        tvTopTitle.setText("用药记录");
        ivTopRight.setVisibility(View.GONE);
    }

    /**
     * Default range runs from one month back plus one day up to today. For example, the 15th
     * becomes the 16th, then the 16th of the previous month.
     */
    private void initFilterDate() {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The tag Calendar is what the picker checks compare against, while the text is what
        // getData sends.
        tvDateEnd.setTag(endCalendar);
        tvDateEnd.setText(simpleDateFormat.format(endCalendar.getTime()));
        // The day is added before the month is subtracted, so the result is one day after the same
        // day last month.
        startCalendar.add(Calendar.DATE, 1);
        startCalendar.add(Calendar.MONTH, -1);
        tvDateStart.setTag(startCalendar);
        tvDateStart.setText(simpleDateFormat.format(startCalendar.getTime()));
    }

    private void initRecyclerView() {
        tvEmptyTips.setText("暂未上传用药记录");
        // The tip shows whenever the list has no rows, including after a refresh clears it.
        ervContent.setEmptyView(tvEmptyTips);
        adapter = new MedicineRecordAdapter();
        ervContent.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThis());
        ervContent.setLayoutManager(linearLayoutManager);
        // A transparent divider acts only as a gap between rows, sized by AutoUtils from the
        // screen height.
        ervContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis())
                .space(AutoUtils.getPercentHeightSize(5))
                .color(Color.TRANSPARENT).build());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A picker restored with the activity is dismissed, because its date listener is only
        // attached when showDatePicker creates a new dialog.
        if (savedInstanceState != null) {
            DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag(DATE_PICK_TAG);
            if (dpd != null) {
                dpd.dismiss();
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_subordinate_record;
    }

    @Override
    protected MedicineRecordPresenter getPresenter() {
        return new MedicineRecordPresenterImpl();
    }

    @Override
    protected MedicineRecordActivity getThis() {
        return this;
    }

    public static void startThis(Context context, String id) {
        Intent intent = new Intent(context, MedicineRecordActivity.class);
        // This extra becomes the member_id sent with every page request; getStringExtra yields
        // null if it is absent.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @OnClick({cn.brasato.home_my.R.id.iv_top_left, cn.brasato.home_my.R.id.tv_date_start, cn.brasato.home_my.R.id.tv_date_end})
    public void onClick(View view) {
        // Both date fields pass the current start and end Calendars, so each picker can check the
        // new date against the other bound.
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == cn.brasato.home_my.R.id.iv_top_left) {
                    finish();
                } else if (id == cn.brasato.home_my.R.id.tv_date_start) {
                    showDatePicker((Calendar) tvDateStart.getTag(), (Calendar) tvDateEnd.getTag(), 0);
                } else if (id == cn.brasato.home_my.R.id.tv_date_end) {
                    showDatePicker((Calendar) tvDateStart.getTag(), (Calendar) tvDateEnd.getTag(), 1);
                }
            }
        });
    }

    /**
     * type 0 edits the start date and type 1 the end date; any other value shows nothing.
     */
    private void showDatePicker(final Calendar startCalendar, final Calendar endCalendar, final int type) {
        // Captured when the dialog opens and used as the upper bound for the end date.
        final Calendar currentCalendar = Calendar.getInstance();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (type == 0) {
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
                    Calendar selectCalendar = Calendar.getInstance();
                    // set only changes the year, month and day, so the time of day stays at now. A
                    // plain compareTo can therefore differ on the same calendar day, which is why
                    // each check also compares the formatted dates.
                    selectCalendar.set(year, month, dayOfMonth);
                    // later in time and not on the same calendar day
                    if (selectCalendar.compareTo(endCalendar) == 1 && !simpleDateFormat.format(selectCalendar.getTime()).equals(simpleDateFormat.format(endCalendar.getTime()))) {
                        showFailedMsg("开始日期不能在结束日期之后");
                    } else {
                        tvDateStart.setText(simpleDateFormat.format(selectCalendar.getTime()));
                        // The new Calendar replaces the tag, so later pickers check against this
                        // choice.
                        tvDateStart.setTag(selectCalendar);
                        // An accepted start date reloads the list through the refresh listener.
                        crlRefresh.autoRefresh();
                    }
                }
            }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH), false);
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.show(getSupportFragmentManager(), DATE_PICK_TAG);
        } else if (type == 1) {
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
                    Calendar selectCalendar = Calendar.getInstance();
                    selectCalendar.set(year, month, dayOfMonth);
                    // The end may not fall on a day before the start; choosing the start day
                    // itself passes.
                    if (selectCalendar.compareTo(startCalendar) == -1 && !simpleDateFormat.format(selectCalendar.getTime()).equals(simpleDateFormat.format(startCalendar.getTime()))) {
                        showFailedMsg("开始日期不能在结束日期之后");
                    } else if (selectCalendar.compareTo(currentCalendar) == 1 && !simpleDateFormat.format(selectCalendar.getTime()).equals(simpleDateFormat.format(currentCalendar.getTime()))) {
                        showFailedMsg("结束日期不能超过今天");
                    } else {
                        tvDateEnd.setText(simpleDateFormat.format(selectCalendar.getTime()));
                        tvDateEnd.setTag(selectCalendar);
                        // An accepted end date stores its Calendar and reloads the same way as a
                        // start date.
                        crlRefresh.autoRefresh();
                    }
                }
            }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH), false);
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.show(getSupportFragmentManager(), DATE_PICK_TAG);
        }
    }

    private void getData() {
        // Stops when the login or identification check fails or the adapter reports no next page.
        // The spinners still end in that case, so the layout does not stay in its loading state.
        if (checkLogin() && checkIdentification() && adapter.hasNext()) {
            // The displayed yyyy-MM-dd strings are the filter values, so the text and the tag must
            // be kept in step.
            String startTime = tvDateStart.getText().toString();
            String endTime = tvDateEnd.getText().toString();
            String id = getIntent().getStringExtra("id");
            presenter.getData(id, adapter.getNextPage(), startTime, endTime);
        } else {
            crlRefresh.refreshComplete();
            crlRefresh.loadMoreComplete(adapter.hasNext());
        }
    }

    @Override
    public void getDataSuccess(PagingData<MedicineRecord> pagingData) {
        // The page is added first, so hasNext reflects it when deciding whether load-more stays
        // available.
        adapter.addPage(pagingData);
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getDataFailed(String msg) {
        // No page was added, so hasNext is passed as it stood before the request.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(msg);
    }

    @Override
    public void internetError() {
        // Network errors go through the same failure path, with a fixed message.
        getDataFailed("网络错误");
    }
}
