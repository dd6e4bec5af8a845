/*
 * Shows one subordinate's header, a date-range filter, the summed amount and a paged list of
 * records. startThis puts member_mid, header, name, type and subordinateInfo into the intent, and
 * initContent, getData and the top-right click read them back. Refresh, load-more and every date
 * change all go through getData to the presenter, which answers via getDataSuccess or
 * getDataFailed. The chosen dates live as Calendar tags on the two date views, while their
 * displayed text is what gets sent.
 */
package cn.brasato.home_my.subordinate.details.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home.R;
import cn.brasato.home_my.entity.SubordinateDetailInfo;
import cn.brasato.home_my.entity.SubordinateInfo;
import cn.brasato.home_my.subordinate.details.presenter.SubordinateDetailsPresenter;
import cn.brasato.home_my.subordinate.details.presenter.SubordinateDetailsPresenterImpl;
import cn.brasato.home_my.subordinate.details.presenter.adapter.SubordinateDetailsAdapter;
import cn.brasato.home_my.subordinate.medicinerecord.view.MedicineRecordActivity;

import com.bumptech.glide.Glide;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SubordinateDetailsActivity extends BaseActivity<SubordinateDetailsPresenter, SubordinateDetailsActivity> implements
        SubordinateDetailsView {
    @BindView(R.id.tv_content)
    TextView tvContent;           //总额
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;           //结束时间
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;         //空数据提示
    @BindView(R.id.civ_head)
    CircleImageView civHead;      //头像
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;  //刷新布局
    @BindView(cn.brasato.pay.R.id.can_content_view)
    EmptyRecyclerView ervContent;//列表
    @BindView(cn.brasato.home_my.R.id.tv_date_start)
    TextView tvDateStart;         //开始日期
    @BindView(cn.brasato.home_my.R.id.tv_address)
    TextView tv_address;         //地址
    @BindView(R.id.tv_name)
    TextView tvName;              //姓名
    @BindView(cn.brasato.home_my.R.id.tv_phone)
    TextView tv_phone;              //电话
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;          //右上角
    @BindView(cn.brasato.home_my.R.id.tv_top_title)
    TextView tvTopTitle;          //标题
    private SubordinateDetailsAdapter adapter; //列表

    @Override
    protected void init() {
        super.init();
        // initRefreshLayout runs last because its autoRefresh leads to getData. getData uses the
        // type, adapter and date labels set up by the earlier steps.
        initTop();
        initContent();
        initRecyclerView();
        initFilterDate();
        initRefreshLayout();
    }

    private void initContent() {
        Glide.with(getThis()).load(getIntent().getStringExtra("header"))
                .placeholder(cn.brasato.home_my.R.mipmap.img_default_head2x)
                .dontAnimate()
                .into(civHead);
        tvName.setText(getIntent().getStringExtra("name"));
        type = getIntent().getStringExtra("type");
        // The subordinateInfo extra must be present, or reading its username throws. The address
        // is province, city and county joined with no separator.
        SubordinateInfo subordinateInfo = (SubordinateInfo) getIntent().getSerializableExtra("subordinateInfo");
        tv_phone.setText(subordinateInfo.getUsername());
        tv_address.setText(subordinateInfo.getProvince_name() + subordinateInfo.getCity_name() + subordinateInfo.getCounty_name());
    }
    /**
     * Set from the intent in initContent. The model sends a request only for "0" or "1".
     */
    private String type;
    /**
     * Tag the date picker is shown under, so onCreate can find a restored picker by it.
     */
    private final String DATE_PICK_TAG = "pick_date";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the activity is recreated, a picker left open is dismissed rather than kept, since
        // its date listener was built on the earlier instance.
        if (savedInstanceState != null) {
            DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag(DATE_PICK_TAG);
            if (dpd != null) {
                dpd.dismiss();
            }
        }
    }


    private void initFilterDate() {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The Calendar is kept as the view's tag so showDatePicker can read the current range;
        // getData sends only the text.
        tvDateEnd.setTag(endCalendar);
        tvDateEnd.setText(simpleDateFormat.format(endCalendar.getTime()));

        // The range defaults to one month ending today, with the start one day later than a month
        // back. Adding the day first matters at month ends: on the 31st, +1 day gives the 1st of
        // the next month, and -1 month brings it to the 1st of the current month.
        startCalendar.add(Calendar.DATE, 1);
        startCalendar.add(Calendar.MONTH, -1);

        tvDateStart.setTag(startCalendar);
        tvDateStart.setText(simpleDateFormat.format(startCalendar.getTime()));
    }

    private void initRecyclerView() {
        tvEmptyTips.setText("暂未进行消费");
        ervContent.setEmptyView(tvEmptyTips);
        adapter = new SubordinateDetailsAdapter();
        ervContent.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThis());
        ervContent.setLayoutManager(linearLayoutManager);
        ervContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis()).space(AutoUtils.getPercentHeightSize(5))
                .color(Color.TRANSPARENT).build());
    }

    private void initRefreshLayout() {
        crlRefresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps existing rows; getData requests adapter.getNextPage() and
                // addPage appends the result.
                getData();
            }
        });
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the refreshed page replace the old rows, instead of being
                // appended to them by addPage.
                adapter.clear();
                getData();
            }
        });
        // Starts the first load as soon as the screen is set up.
        crlRefresh.autoRefresh();
    }

    private void initTop() {
        tvTopTitle.setText("消费详情");
        tvTopRight.setText("用药记录");
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_subordinate_details;
    }

    @Override
    protected SubordinateDetailsPresenter getPresenter() {
        return new SubordinateDetailsPresenterImpl();
    }

    @Override
    protected SubordinateDetailsActivity getThis() {
        return this;
    }

    /**
     * @param context      上下文
     * @param member_mid   账号ID
     * @param header       头像
     * @param name         姓名
     * @param type         0:下级,1：服务中心
     * @param subordinateInfo 对象
     */
    public static void startThis(Context context, String type, String member_mid, String header, String name, SubordinateInfo subordinateInfo) {
        // Extras use plain string keys that initContent, getData and the top-right click read back
        // under the same names.
        Intent intent = new Intent(context, SubordinateDetailsActivity.class);
        intent.putExtra("member_mid", member_mid);
        intent.putExtra("header", header);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        intent.putExtra("subordinateInfo", subordinateInfo);
        context.startActivity(intent);
    }

    @OnClick({cn.brasato.home_my.R.id.iv_top_left, cn.brasato.home_my.R.id.tv_top_right, cn.brasato.home_my.R.id.tv_date_start,
            cn.brasato.home_my.R.id.tv_date_end})
    public void onClick(View view) {
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == cn.brasato.home_my.R.id.iv_top_left) {
                    finish();
                } else if (id == cn.brasato.home_my.R.id.tv_top_right) {
                    // Opens the medicine record only when both checks pass, passing the member_mid
                    // from the launch intent.
                    if (checkLogin() && checkIdentification())
                        MedicineRecordActivity.startThis(getThis(), getIntent().getStringExtra("member_mid"));
                } else if (id == cn.brasato.home_my.R.id.tv_date_start) {
                    // Both current range calendars are passed. The last argument picks the end
                    // being edited: 0 for start, 1 for end.
                    showDatePicker((Calendar) tvDateStart.getTag(), (Calendar) tvDateEnd.getTag(), 0);
                } else if (id == cn.brasato.home_my.R.id.tv_date_end) {
                    showDatePicker((Calendar) tvDateStart.getTag(), (Calendar) tvDateEnd.getTag(), 1);
                }
            }
        });
    }

    // true when both calendars fall on the same calendar day
    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    private void showDatePicker(final Calendar startCalendar, final Calendar endCalendar, int type) {
        // Captured when the picker opens, so the "today" limit for the end date is fixed at that
        // moment.
        final Calendar currentCalendar = Calendar.getInstance();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        if (type == 0) {
            DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                    Calendar selectCalendar = Calendar.getInstance();
                    // set changes only the date and keeps the current time of day. So compareTo
                    // alone could order two calendars on the same day either way, which is why
                    // isSameDay is also checked.
                    selectCalendar.set(year, monthOfYear, dayOfMonth);
                    // Rejects only a start day strictly after the end day. Picking the same day as
                    // the end passes, because isSameDay is true.
                    if (selectCalendar.compareTo(endCalendar) == 1 && !isSameDay(selectCalendar, endCalendar))
                        showFailedMsg("开始日期不能在结束日期之后");
                    else {
                        tvDateStart.setText(simpleDateFormat.format(selectCalendar.getTime()));
                        // Replacing the tag makes later pickers open on this date and the other
                        // end validate against it. autoRefresh then reloads with the new range.
                        tvDateStart.setTag(selectCalendar);
                        crlRefresh.autoRefresh();
                    }
                }
            },
                    startCalendar.get(Calendar.YEAR),
                    startCalendar.get(Calendar.MONTH),
                    startCalendar.get(Calendar.DATE),
                    false
            );
            dpd.setCloseOnSingleTapDay(false);
            dpd.show(getSupportFragmentManager(), DATE_PICK_TAG);
        } else if (type == 1) {
            DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                    Calendar selectCalendar = Calendar.getInstance();
                    selectCalendar.set(year, monthOfYear, dayOfMonth);
                    // An end before the start reuses the start-side message. An end after today is
                    // refused by the next check.
                    if (selectCalendar.compareTo(startCalendar) == -1 && !isSameDay(selectCalendar, startCalendar))
                        showFailedMsg("开始日期不能在结束日期之后");
                    else if (selectCalendar.compareTo(currentCalendar) == 1 && !isSameDay(selectCalendar, currentCalendar))
                        showFailedMsg("结束日期不能超过今天");
                    else {
                        tvDateEnd.setText(simpleDateFormat.format(selectCalendar.getTime()));
                        // As with the start, the tag update feeds later picks and the autoRefresh
                        // reloads the list.
                        tvDateEnd.setTag(selectCalendar);
                        crlRefresh.autoRefresh();
                    }
                }
            },
                    endCalendar.get(Calendar.YEAR),
                    endCalendar.get(Calendar.MONTH),
                    endCalendar.get(Calendar.DATE),
                    false
            );
            dpd.setCloseOnSingleTapDay(false);
            dpd.show(getSupportFragmentManager(), DATE_PICK_TAG);
        }
    }

    /**
     * The date range is sent as the displayed text. Without login and identification, no request
     * is made, the list is just emptied and the refresh ends.
     */
    private void getData() {
        if (checkLogin() && checkIdentification())
            presenter.getData(type, getIntent().getStringExtra("member_mid"), tvDateStart.getText().toString(), tvDateEnd.getText().toString(),
                    adapter.getNextPage());
        else {
            adapter.clear();
            crlRefresh.refreshComplete();
            // Both indicators are stopped even though no request was made, so the layout does not
            // stay in a loading state.
            crlRefresh.loadMoreComplete(adapter.hasNext());
        }
    }

    @Override
    public void getDataSuccess(String money, PagingData<SubordinateDetailInfo> pagingData) {
        // The amount is shown as received, prefixed with the yuan sign; e.g. "12.50" shows as
        // ¥12.50.
        tvContent.setText("¥" + money);
        // Appends the page. A refresh has already cleared the adapter, so there it becomes the
        // whole list.
        adapter.addPage(pagingData);
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getDataFailed(String msg) {
        // Stops both refresh and load-more whichever one started the request, and keeps the rows
        // already loaded.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(msg);
    }

    @Override
    public void internetError() {
        // Network errors take the same path as server failures, with a fixed message.
        getDataFailed("网络错误");
    }

}
