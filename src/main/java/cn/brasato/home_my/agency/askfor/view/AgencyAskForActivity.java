/*
 * Runs the screen for applying to be an agent for a region: the user picks a region, the screen
 * loads and shows that region's agency details, and then an application for it can be submitted.
 * Clicking the region row resets code to 0 and opens the AddressUtil picker with this activity as
 * listener. As the picker advances, showProvince, showCity and showCountry raise code to 1, 2 or
 * 3, and getAddress stores the final address and asks the presenter for data with the code at that
 * depth. The presenter answers through getDataSuccess or getDataFailed, which fill or blank the
 * fields and show or hide confirm. Confirm submits the stored address at the same depth, and
 * askForSuccess closes the screen once the success tip is dismissed.
 */
package cn.brasato.home_my.agency.askfor.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.Region;
import cn.brasato.common.model.RegionModel;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.utils.address.AddressUtil;
import cn.brasato.common.utils.address.LocalAddressCode;
import cn.brasato.common.utils.address.OnAddressListener;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.dialog.SingleSelectDialog;
import cn.brasato.common.widget.dialog.TripleSelectDialog;
import cn.brasato.home.R;
import cn.brasato.home_my.agency.askfor.presenter.AgencyAskForPresenter;
import cn.brasato.home_my.agency.askfor.presenter.AgencyAskForPresenterImpl;
import cn.brasato.home_my.entity.AgencyRegionInfo;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

public class AgencyAskForActivity extends BaseActivity<AgencyAskForPresenter, AgencyAskForActivity> implements AgencyAskForView, OnAddressListener {

    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_phone_province)
    TextView tvPhoneProvince;
    @BindView(R.id.tv_phone_head)
    TextView tvPhoneHead;

    @BindView(cn.brasato.home_my.R.id.tv_top_title)
    TextView tvTopTitle;

    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;

    @BindView(R.id.tv_region)
    TextView tvRegion;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;


    private Region province, city, county;

    private TripleSelectDialog<Region> regionSelectDialog;

    /**
     * Last address delivered by the picker through getAddress; it stays null until then, and
     * confirm sends no request while it is null.
     */
    private LocalAddressCode address;

    /**
     * Depth of the picked region: 0 right after the region row is clicked, then 1, 2 or 3 as
     * showProvince, showCity or showCountry fire. getAddress and confirm both read it to choose
     * the province, city or county code. Example: the picker reaches a county, showCountry sets 3,
     * and getAddress requests data with getCountry_code.
     */
    private int code = 0;

    /**
     * initAddress is called once here, before any showAddress call from the region row can use the
     * AddressUtil singleton.
     */
    @Override
    protected void init() {
        super.init();
        initTop();
        AddressUtil.getInstance().initAddress();
    }

    private void initTop() {
        tvTopTitle.setText("申请代理");
        ivTopRight.setVisibility(View.GONE);
    }

    private void initRegionSelectDialog() {
        regionSelectDialog = new TripleSelectDialog<>(getThis());
        regionSelectDialog.setCanceledOnTouchOutside(false);
        regionSelectDialog.setCancelable(false);
        regionSelectDialog.setListenerOne(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
            @Override
            public void selectChanged(Region selectContent) {
                regionSelectDialog.changeData(RegionModel.getInstance().getRegionData(selectContent.getCode(), true), 1, regionSelectDialog.getSelectTwo());
            }
        });
        regionSelectDialog.setListenerTwo(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
            @Override
            public void selectChanged(Region selectContent) {
                regionSelectDialog.changeData(RegionModel.getInstance().getRegionData(selectContent.getCode(), true), 2, regionSelectDialog.getSelectThree());
            }
        });
        regionSelectDialog.setListenerThree(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
            @Override
            public void selectChanged(Region selectContent) {
                System.out.println(regionSelectDialog.getSelectOne().getCode() + "|" + regionSelectDialog.getSelectOne().getName());
                tvRegion.setText(regionSelectDialog.getSelectOne().getName() + (regionSelectDialog.getSelectTwo().getCode().equals("0") ? "" :
                                (regionSelectDialog.getSelectTwo().getName() + (regionSelectDialog.getSelectThree().getCode().equals("0") ? "" :
                                        regionSelectDialog.getSelectThree().getName())))
                );
            }
        });

        regionSelectDialog.setOnSelectCompleteListener(new TripleSelectDialog.OnSelectCompleteListener<Region>() {
            @Override
            public void selectCompete(Region firstSelectContent, Region secondSelectContent, Region thirdSelectContent) {
                province = firstSelectContent;
                city = secondSelectContent;
                county = thirdSelectContent;
                if (checkLogin()) {
                    if (!county.getCode().equals("0")) {
                        presenter.getData(county.getCode());
                    } else if (!city.getCode().equals("0")) {
                        presenter.getData(city.getCode());
                    } else if (!province.getCode().equals("0")) {
                        presenter.getData(province.getCode());
                    }
                    System.out.println(province.getCode() + "|" + province.getName());
                }
            }
        });
        regionSelectDialog.setCancelLister(new SingleSelectDialog.OnCancelLister() {
            @Override
            public void cancel() {
                tvRegion.setText(province == null ? "请选择区域" : province.getName() + (city.getCode().equals("0") ? "" : (city.getName() + (county.getCode().equals("0") ? "" : county.getName()))));
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_agency_askfor;
    }

    @Override
    protected AgencyAskForPresenter getPresenter() {
        return new AgencyAskForPresenterImpl();
    }

    @Override
    protected AgencyAskForActivity getThis() {
        return this;
    }

    /**
     * Entry point for other screens; the intent carries no extras because the region is picked on
     * this screen.
     */
    public static void startThis(Context context) {
        Intent intent = new Intent(context, AgencyAskForActivity.class);
        context.startActivity(intent);
    }

    /**
     * One handler serves the back arrow, the region row, confirm and both phone rows. Each click
     * is passed to DelayClickUtils.viewClick, and the branch is chosen from the view id inside its
     * callback.
     */
    @OnClick({R.id.iv_top_left, R.id.rl_region, R.id.btn_confirm, R.id.rl_phone_province, R.id.ll_phone_head})
    public void onClick(View view) {
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == cn.brasato.home_my.R.id.iv_top_left) {
                    finish();
                } else if (id == cn.brasato.home_my.R.id.rl_region) {
                    // Resets the depth, so a pick that never reaches showProvince, showCity or
                    // showCountry is treated as a province by getAddress and by confirm.
                    code = 0;
                    AddressUtil.getInstance().showAddress(tvMoney, AgencyAskForActivity.this);
                } else if (id == cn.brasato.home_my.R.id.rl_phone_province) {
                    // ACTION_DIAL opens the dialer with the shown number filled in but does not
                    // place the call. After a failed load the text is "--", so that is what gets
                    // dialled.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhoneProvince.getText().toString()));
                    startActivity(intent);
                } else if (id == cn.brasato.home_my.R.id.ll_phone_head) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhoneHead.getText().toString()));
                    startActivity(intent);
                } else if (id == cn.brasato.home_my.R.id.btn_confirm) {
                    // A request goes out only when checkLogin passes; the loading tip is opened
                    // inside the same check, after askFor.
                    if (checkLogin()) {
                        if (address != null) {
                            // Submits the code at the same depth that getAddress used to load the
                            // info; code 0 is a province, as there.
                            if (code == 0 || code == 1) {
                                presenter.askFor(address.getProvince_code());
                            } else if (code == 2) {
                                presenter.askFor(address.getCity_code());
                            } else if (code == 3) {
                                presenter.askFor(address.getCountry_code());
                            }
                        }
                        showLoding("提交申请中");
                    }
                }
            }
        });
    }


    /**
     * Fills the info rows from the loaded region and then reveals confirm, so the button appears
     * once data for the picked region has arrived.
     */
    @Override
    public void getDataSuccess(AgencyRegionInfo agencyRegionInfo) {
        // Closes the loading tip that getAddress opened with showLoding.
        hideTipsView();
        tvPersonCount.setText(agencyRegionInfo.getPopulation());
        tvLevel.setText(agencyRegionInfo.getLevel());
        tvMoney.setText(agencyRegionInfo.getAgency_money());
        tvPhoneProvince.setText(agencyRegionInfo.getProvince_tel());
        tvPhoneHead.setText(agencyRegionInfo.getBase_tel());
        btnConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Puts a dash placeholder in each info field and hides confirm, so details from an earlier
     * region are neither shown nor submitted after a failed load.
     */
    @Override
    public void getDataFailed(String msg) {
        tvPersonCount.setText("--人");
        tvLevel.setText("--级");
        tvMoney.setText("--");
        tvPhoneProvince.setText("--");
        tvPhoneHead.setText("--");
        btnConfirm.setVisibility(View.GONE);
        showFailedMsg(msg);
    }

    /**
     * The screen is finished from the HUD's dismiss callback, so the success tip stays up until it
     * is dismissed.
     */
    @Override
    public void askForSuccess() {
        showSuccessMsg("提交成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                AgencyAskForActivity.this.finish();
            }
        });
    }

    /**
     * Called by the picker with the final address. The address is stored for confirm, and data is
     * loaded at the depth held in code. Example: if showCity ran last, code is 2, the label shows
     * the province and city names, and getData gets getCity_code. The loading tip is shown only
     * when checkLogin passes, together with the request.
     */
    @Override
    public void getAddress(LocalAddressCode address) {
        this.address = address;
        if (code == 0 || code == 1) {
            tvRegion.setText(address.getProvince_name());
            if (checkLogin()) {
                presenter.getData(address.getProvince_code());
                showLoding(null);
            }
        } else if (code == 2) {
            tvRegion.setText(address.getProvince_name() + address.getCity_name());
            if (checkLogin()) {
                presenter.getData(address.getCity_code());
                showLoding(null);
            }
        } else if (code == 3) {
            tvRegion.setText(address.getProvince_name() + address.getCity_name() + address.getCountry_name());
            if (checkLogin()) {
                presenter.getData(address.getCountry_code());
                showLoding(null);
            }
        }
    }

    /**
     * The picker calls showProvince, showCity and showCountry as each level is chosen. They record
     * the depth in code and put the names chosen so far on the label, but load nothing; loading
     * waits for getAddress.
     */
    @Override
    public void showProvince(LocalAddressCode address) {
        code = 1;
        tvRegion.setText(address.getProvince_name());
    }

    @Override
    public void showCity(LocalAddressCode address) {
        code = 2;
        tvRegion.setText(address.getProvince_name() + address.getCity_name());
    }

    @Override
    public void showCountry(LocalAddressCode address) {
        code = 3;
        tvRegion.setText(address.getProvince_name() + address.getCity_name() + address.getCountry_name());
    }
}
