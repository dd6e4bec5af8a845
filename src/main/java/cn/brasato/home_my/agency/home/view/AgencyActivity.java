/*
 * Shows an agent's summed amount and a paged list of subordinate records, filtered by a date range
 * and a region. init puts the header views into the RecyclerView adapter, seeds the region from
 * codes saved in SaveLocalModel and starts a refresh. Each refresh or load-more calls getData,
 * which sends the most specific region code and both date texts to the presenter; results come
 * back through getDataSuccess or getDataFailed. An accepted date pick or a finished address pick
 * clears the list and reloads, and the fields code and code_de decide how deep a picked region
 * goes.
 */
package cn.brasato.home_my.agency.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.entity.Region;
import cn.brasato.common.model.RegionModel;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.utils.address.AddressUtil;
import cn.brasato.common.utils.address.LocalAddressCode;
import cn.brasato.common.utils.address.OnAddressListener;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.dialog.SingleSelectDialog;
import cn.brasato.common.widget.dialog.TripleSelectDialog;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home_my.agency.home.presenter.AgencyPresenter;
import cn.brasato.home_my.agency.home.presenter.AgencyPresenterImpl;
import cn.brasato.home_my.entity.SubordinateInfo;
import cn.brasato.home_my.subordinate.home.presenter.adapter.SubordinateAdapter;
import cn.brasato.pay.R;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements OnAddressListener so the AddressUtil picker reports progress through showProvince,
 * showCity and showCountry and the final choice through getAddress.
 */
public class AgencyActivity extends BaseActivity<AgencyPresenter, AgencyActivity> implements AgencyView, OnAddressListener {

    TextView tvBalance;
    @BindView(cn.brasato.home.R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    TextView tvDateStart;
    TextView tvDateEnd;
    TextView tvRegion;
    TextView tvRegionAddition;
    /**
     * The same tag is used to show the picker fragment and to find it again in onCreate.
     */
    private final String DATE_PICK_TAG="pick_date";
    @BindView(cn.brasato.home.R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.can_content_view)
    RecyclerView canContentView;

    private SubordinateAdapter adapter;
    /**
     * Set only by the completion listener in showRegionSelectDialog, and read by its cancel
     * listener to restore the region text.
     */
    private Region province;
    private Region city;
    private Region county;
    /**
     * Holds the region codes that getData reads. Picker callbacks replace this object, and
     * getAddress blanks its deeper codes in place.
     */
    LocalAddressCode address;
    /**
     * Depth of the saved agent region: 1 province, 2 city, 3 county, or 0 when no code is saved.
     * It is set once in init.
     */
    private int code_de;
    /**
     * Depth reached by the current address pick; reset to code_de each time the region row is
     * tapped.
     */
    private int code=0;//1表示省份2表示城市3表示区县
    @Override
    protected void init() {
        super.init();
        // Order matters here. initRecyclerView creates the adapter that initHeader adds the header
        // to, and initHeader assigns the date views that initFilterDate fills. autoRefresh runs
        // last because its refresh reads the adapter, the date texts and address.
        initTop();
        initRecyclerView();
        initHeader();
        initFilterDate();
        initRefreshLayout();
        address=new LocalAddressCode();
        // Each later check overwrites the earlier one, so code_de ends at the deepest non-empty
        // saved code; saved province and city codes with no county give 2.
        String province_code=SaveLocalModel.getInstance().getProvinceCode();
        if (!TextUtils.isEmpty(province_code)){
            code_de=1;
        }
        String city_code=SaveLocalModel.getInstance().getCityCode();
        if (!TextUtils.isEmpty(city_code)){
            code_de=2;
        }
        String country_code=SaveLocalModel.getInstance().getCountryCode();
        if (!TextUtils.isEmpty(country_code)){
            code_de=3;
        }
        String province_name=SaveLocalModel.getInstance().getProvinceName();
        address.setProvince_code(province_code);
        address.setCity_code(city_code);
        address.setCountry_code(country_code);
        // When no province name is saved, the region text stays as laid out.
        if (!TextUtils.isEmpty(province_name))
        tvRegion.setText(province_name);
        AddressUtil.getInstance().initAddressForAgent();

        // Goes through onRefresh, so the first load takes the same clear-then-fetch path as a
        // pull.
        crlRefresh.autoRefresh();
    }

    private void initRefreshLayout() {
        crlRefresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing drops old pages before the fetch, while load-more below keeps them and
                // asks for the adapter's next page.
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
    }

    private void getData() {
        // Picks the most specific non-empty code: county, else city, else province, else an empty
        // string. The empty string is also sent when address is null. With province and city codes
        // set and county empty, the city code is sent.
        String code="";
        if (address!=null){
            String country_code=address.getCountry_code();
            String city_code=address.getCity_code();
            String province_code=address.getProvince_code();
            if (!TextUtils.isEmpty(country_code)){
                code=country_code;
            } else if (!TextUtils.isEmpty(city_code)){
                code=city_code;
            }else if (!TextUtils.isEmpty(province_code)){
                code=province_code;
            }
        }
        // Dates are sent as the displayed yyyy-MM-dd text, not as the Calendar tags.
        presenter.getData(code,tvDateStart.getText().toString(),tvDateEnd.getText().toString(),adapter.getNextPage());
    }

    private void initHeader() {
        // Inflated against the list but not attached, then given to the adapter as its header, so
        // these views scroll with the records.
        View header=LayoutInflater.from(getThis()).inflate(R.layout.include_agency_header,canContentView,false);
        tvBalance = ButterKnife.findById(header, R.id.tv_balance);
        tvDateStart = ButterKnife.findById(header, R.id.tv_date_start);
        tvDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelayClickUtils.viewClick(v, new DelayClickUtils.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        // Both pickers receive both tag calendars so each can check the new date
                        // against the other end; the last argument selects start (0) or end (1).
                        showDatePicker((Calendar)tvDateStart.getTag(),(Calendar) tvDateEnd.getTag(),0);
                    }
                });
            }
        });
        tvDateEnd = ButterKnife.findById(header, R.id.tv_date_end);
        tvDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelayClickUtils.viewClick(v, new DelayClickUtils.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker((Calendar)tvDateStart.getTag(),(Calendar) tvDateEnd.getTag(),1);
                    }
                });
            }
        });
        tvRegion = ButterKnife.findById(header, R.id.tv_region);
        RelativeLayout rlRegion= ButterKnife.findById(header, R.id.rl_region);
        rlRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelayClickUtils.viewClick(v, new DelayClickUtils.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        code=code_de;
                        // The pick comes back through the OnAddressListener methods below, which
                        // raise code from code_de as the user goes deeper.
                        AddressUtil.getInstance().showAddress(tvTopTitle,AgencyActivity.this);
                    }
                });
            }
        });
        tvRegionAddition = ButterKnife.findById(header, R.id.tv_region_addition);
        adapter.addHeader(header);
        View emptyView= LayoutInflater.from(getThis()).inflate(R.layout.include_empty_tips,canContentView,false);
        // The adapter shows this view when it holds no records.
        initEmptyView("暂无记录",emptyView);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Opens a three-column region dialog seeded from the saved agency code. Every level at or
     * above that region is locked, and the user can choose only below it. A parent code of
     * "100000" marks the top: a region with that parent goes in column zero, one whose parent has
     * it goes in column one, and otherwise all three columns are fixed.
     */
    private void showRegionSelectDialog(){
        TripleSelectDialog<Region> regionSelectDialog = new TripleSelectDialog<>(getThis());
        // Neither an outside touch nor back closes it, so it ends only through its complete or
        // cancel listener.
        regionSelectDialog.setCanceledOnTouchOutside(false);
        regionSelectDialog.setCancelable(false);
        regionSelectDialog.show();
        final RegionModel instance = RegionModel.getInstance();
        Region region = instance.getRegionByID(SaveLocalModel.getInstance().getAgencyCode());
        if (region.getParentcode().equals("100000")) {
            // Top-level agent: a choice in column one loads its children into column two, and
            // column two loads column three, each passing the last confirmed city or county.
            regionSelectDialog.setListenerOne(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
                @Override
                public void selectChanged(Region selectContent) {
                    regionSelectDialog.changeData(instance.getRegionData(selectContent.getCode(), true), 1,city);

                }
            });
            regionSelectDialog.setListenerTwo(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
                @Override
                public void selectChanged(Region selectContent) {
                    regionSelectDialog.changeData(instance.getRegionData(selectContent.getCode(), true), 2,county);

                }
            });
            regionSelectDialog.setListenerThree(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
                @Override
                public void selectChanged(Region selectContent) {
                    // The label is the first name plus the second and third names, each skipped
                    // when its code is "0". A "0" second code also drops the third, because the
                    // third sits inside that branch.
                    tvRegion.setText(
                            regionSelectDialog.getSelectOne().getName()+
                                    (regionSelectDialog.getSelectTwo().getCode().equals("0")?"":regionSelectDialog.getSelectTwo().getName()+
                                            (regionSelectDialog.getSelectThree().getCode().equals("0")?"":regionSelectDialog.getSelectThree().getName())));
                }
            });

            // Column zero holds only the agent's own region, so it cannot be changed.
            ArrayList<Region> proList = new ArrayList<>();
            proList.add(region);
            regionSelectDialog.changeData(proList, 0, region);
        } else {
            Region city = instance.getRegionByID(region.getParentcode());
            // Second-level agent: columns zero and one are fixed to single entries, and only the
            // county column follows column one.
            if (city.getParentcode().equals("100000")) {
                regionSelectDialog.setListenerTwo(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
                    @Override
                    public void selectChanged(Region selectContent) {
                        regionSelectDialog.changeData(instance.getRegionData(selectContent.getCode(), true), 2,county);

                    }
                });

                regionSelectDialog.setListenerThree(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
                    @Override
                    public void selectChanged(Region selectContent) {
                        tvRegion.setText(
                                regionSelectDialog.getSelectOne().getName()+
                                        (regionSelectDialog.getSelectTwo().getCode().equals("0")?"":regionSelectDialog.getSelectTwo().getName()+
                                                (regionSelectDialog.getSelectThree().getCode().equals("0")?"":regionSelectDialog.getSelectThree().getName())));
                    }
                });

                ArrayList<Region> proList = new ArrayList<>();
                proList.add(city);
                regionSelectDialog.changeData(proList, 0,city);
                ArrayList<Region> cityList = new ArrayList<>();
                cityList.add(region);
                regionSelectDialog.changeData(cityList, 1, region);
            } else {
                // Third-level agent: each column holds one fixed entry and no change listeners are
                // set.
                Region province = instance.getRegionByID(city.getParentcode());
                ArrayList<Region> proList = new ArrayList<>();
                proList.add(province);
                regionSelectDialog.changeData(proList, 0,province);
                ArrayList<Region> cityList = new ArrayList<>();
                cityList.add(city);
                regionSelectDialog.changeData(cityList, 1, city);
                ArrayList<Region> countyList = new ArrayList<>();
                countyList.add(region);
                regionSelectDialog.changeData(countyList, 2,region);
            }
        }


        // Only a completed pick stores the three regions and reloads.
        regionSelectDialog.setOnSelectCompleteListener(new TripleSelectDialog.OnSelectCompleteListener<Region>() {
            @Override
            public void selectCompete(Region firstSelectContent, Region secondSelectContent, Region thirdSelectContent) {
                AgencyActivity.this.province = firstSelectContent;
                AgencyActivity.this.city = secondSelectContent;
                AgencyActivity.this.county = thirdSelectContent;
                crlRefresh.autoRefresh();

            }
        });

        regionSelectDialog.setCancelLister(new SingleSelectDialog.OnCancelLister() {
            @Override
            public void cancel() {
                // Restores the label from the last completed pick, or shows the prompt text when
                // none has completed yet.
                tvRegion.setText(province==null?"请选择区域":province.getName()+
                        (city.getCode().equals("0")?"":city.getName()+
                                (county.getCode().equals("0")?"":county.getName())));

            }
        });
    }

    private void initTop() {
        tvTopTitle.setText("我的代理");
        ivTopRight.setVisibility(View.GONE);
    }

    private void initFilterDate(){
        Calendar startCalendar= Calendar.getInstance();
        Calendar endCalendar= Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The tags keep the Calendar objects that the pickers open on and compare against; the
        // texts are what getData sends.
        tvDateEnd.setTag(endCalendar);
        tvDateEnd.setText(simpleDateFormat.format(endCalendar.getTime()));
        // Start is the day after the same date a month earlier, so the range covers one month
        // inclusive. On the 15th it starts on the 16th of the previous month. On the 31st, adding
        // a day first reaches the 1st of the next month, which gives the 1st of the current month.
        startCalendar.add(Calendar.DAY_OF_MONTH,1);
        startCalendar.add(Calendar.MONTH,-1);
        tvDateStart.setTag(startCalendar);
        tvDateStart.setText(simpleDateFormat.format(startCalendar.getTime()));
    }

    private void initRecyclerView(){
        adapter = new SubordinateAdapter("1");
        canContentView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThis());
        canContentView.setLayoutManager(linearLayoutManager);
        // Rows are separated by a transparent spacer (color 0) of scaled height 5 instead of a
        // drawn line.
        canContentView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis())
                .space(AutoUtils.getPercentHeightSize(5))
                .color(0)
                .build());
    }
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After the activity is re-created, a picker left in the fragment manager under
        // DATE_PICK_TAG is dismissed. The user reopens it through showDatePicker, which wires a
        // listener bound to this instance's views.
        if (savedInstanceState != null) {
            DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag(DATE_PICK_TAG);
            if (dpd != null) {
                dpd.dismiss();
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_agency;
    }

    @Override
    protected AgencyPresenter getPresenter() {
        return new AgencyPresenterImpl();
    }

    @Override
    protected AgencyActivity getThis() {
        return this;
    }

    /**
     * Needs no extras: the filters start from the saved codes and the default dates.
     */
    public static void startThis(Context context){
        Intent intent=new Intent(context, AgencyActivity.class);
        context.startActivity(intent);
    }

    /**
     * type 0 edits the start date and type 1 the end date; any other value shows nothing.
     */
    private void showDatePicker(final Calendar startCalendar, final Calendar endCalendar, final int type){
        // Captured when the picker opens and used as the upper limit for the end date.
        final Calendar currentCalendar=Calendar.getInstance();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (type==0){
            DatePickerDialog datePickerDialog=DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar pickCalendar = Calendar.getInstance();
                    pickCalendar.set(year,monthOfYear,dayOfMonth);
                    // pickCalendar carries the current time of day, so a pick on the same day can
                    // compare later by milliseconds. The same-day check lets such a pick through.
                    if (pickCalendar.compareTo(endCalendar)==1&&(pickCalendar.get(Calendar.YEAR)!=endCalendar.get(Calendar.YEAR)||pickCalendar.get(Calendar.DAY_OF_YEAR)!=endCalendar.get(Calendar.DAY_OF_YEAR))){
                        // With the end on the 10th, a pick of the 11th is rejected and the 10th or
                        // earlier is taken. Start dates are not checked against today.
                        showFailedMsg("开始日期不能在结束日期之后");
                    }else{
                        tvDateStart.setText(simpleDateFormat.format(pickCalendar.getTime()));
                        // The new Calendar replaces the tag, so the end picker checks against it
                        // the next time it opens.
                        tvDateStart.setTag(pickCalendar);
                        crlRefresh.autoRefresh();
                    }
                }
            }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE), false);
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.show(getSupportFragmentManager(), DATE_PICK_TAG);
        }else if (type==1){
            DatePickerDialog datePickerDialog=DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar pickCalendar = Calendar.getInstance();
                    pickCalendar.set(year,monthOfYear,dayOfMonth);
                    // Rejects a day before the start day; it uses the same message as the start
                    // picker.
                    if (pickCalendar.compareTo(startCalendar)==-1&&(pickCalendar.get(Calendar.YEAR)!=startCalendar.get(Calendar.YEAR)||pickCalendar.get(Calendar.DAY_OF_YEAR)!=startCalendar.get(Calendar.DAY_OF_YEAR))){
                        showFailedMsg("开始日期不能在结束日期之后");
                    }else if (pickCalendar.compareTo(currentCalendar)==1&&(pickCalendar.get(Calendar.YEAR)!=currentCalendar.get(Calendar.YEAR)||pickCalendar.get(Calendar.DAY_OF_YEAR)!=currentCalendar.get(Calendar.DAY_OF_YEAR))){
                        showFailedMsg("结束日期不能超过今天");
                    }else {
                        tvDateEnd.setText(simpleDateFormat.format(pickCalendar.getTime()));
                        tvDateEnd.setTag(pickCalendar);
                        crlRefresh.autoRefresh();
                    }
                }
            }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE), false);
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.show(getSupportFragmentManager(), DATE_PICK_TAG);
        }
    }
    @OnClick(R.id.tv_topbar_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getDataSuccess(String money,String addtionRegion, PagingData<SubordinateInfo> subordinateInfoPagingData) {
        // The amount is shown as returned, only prefixed with ¥.
        tvBalance.setText("¥"+money);
        // A null or empty AdditionRegion keeps the previous text.
        if (addtionRegion!=null&&addtionRegion.length()>0){
            tvRegionAddition.setText(addtionRegion);
        }
        // Pages are appended; only onRefresh clears the list.
        adapter.addPage(subordinateInfoPagingData);
        // Both indicators are ended because the same callback serves refresh and load-more;
        // hasNext passes whether the adapter reports further pages.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
    }

    @Override
    public void getDataFailed(String msg) {
        // Ends both indicators without touching loaded pages, so a failed load-more can be tried
        // again.
        crlRefresh.refreshComplete();
        crlRefresh.loadMoreComplete(adapter.hasNext());
        showFailedMsg(msg);
    }

    @Override
    public void internetError() {
        // A network failure uses the same path as a failed reply, with a fixed message.
        getDataFailed("网络错误");
    }

    @Override
    public void getAddress(LocalAddressCode address) {
        // The same object is stored and then edited, so getData later reads the blanked codes.
        this.address=address;
        // Also covers code 0, which remains when code_de is 0 and no show method reported a depth.
        if (code==0||code==1) {
            if (code_de<=code){//一级代理
                tvRegion.setText(address.getProvince_name());
                address.setCity_code("");
                address.setCountry_code("");
            }else if (code_de==2){
                code=2;
                tvRegion.setText(address.getProvince_name()+address.getCity_name());
                address.setCountry_code("");
            }else if (code_de==3){
                code=3;
                tvRegion.setText(address.getProvince_name()+address.getCity_name()+address.getCountry_name());
            }
            crlRefresh.autoRefresh();
        }else if (code==2){//二级代理改变区域情况
            if (code_de<=code) {
                tvRegion.setText(address.getProvince_name()+address.getCity_name());
                address.setCountry_code("");
            }
            else{
                code=3;
                tvRegion.setText(address.getProvince_name()+address.getCity_name()+address.getCountry_name());
            }
            crlRefresh.autoRefresh();
        }else if (code==3){//3级代理改变区域情况
            tvRegion.setText(address.getProvince_name()+address.getCity_name()+address.getCountry_name());
            crlRefresh.autoRefresh();
        }
    }

    @Override
    public void showProvince(LocalAddressCode address) {
        code=1;
        this.address=address;
        tvRegion.setText(address.getProvince_name());
    }

    @Override
    public void showCity(LocalAddressCode address) {
        code=2;
        this.address=address;
        tvRegion.setText(address.getProvince_name()+address.getCity_name());
    }

    @Override
    public void showCountry(LocalAddressCode address) {
        code=3;
        this.address=address;
        tvRegion.setText(address.getProvince_name()+address.getCity_name()+address.getCountry_name());
    }
}
