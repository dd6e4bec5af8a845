/*
 * Lets a signed-in user edit a profile: nickname, recommender phone, area, avatar and five
 * document images. init fills the views from the UserMoreInfo parcelable passed in by startThis.
 * Each image row opens a camera-or-album sheet whose callback stores the picked file path and
 * previews it, and the area row uses AddressUtil, which reports back through getAddress. Tapping
 * save builds HttpParams from the changed values only, in checkChange, and hands them to the
 * presenter, which answers through saveSuccess or saveFailed. The picked-path fields and address
 * are the state shared between the pickers and checkChange.
 */
package cn.brasato.home_my.userinfo.edit.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.Region;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.utils.address.AddressUtil;
import cn.brasato.common.utils.address.LocalAddressCode;
import cn.brasato.common.utils.address.OnAddressListener;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.dialog.SingleSelectDialog;
import cn.brasato.common.widget.dialog.TripleSelectDialog;
import cn.brasato.home.R;
import cn.brasato.home_my.entity.UserMoreInfo;
import cn.brasato.home_my.userinfo.edit.presenter.EditUserInfoPresenter;
import cn.brasato.home_my.userinfo.edit.presenter.EditUserInfoPresenterImpl;
import cn.brasato.home_my.userinfo.hospital.view.HospitalEditActivity;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.model.HttpParams;
import com.yalantis.ucrop.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.self.ycx.iostips.alertview.AlertView;
import me.self.ycx.iostips.alertview.OnItemClickListener;
import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

/**
 * Serves both as the presenter's view and as the AddressUtil listener, and both roles feed the
 * same fields that checkChange reads.
 */
public class EditUserInfoActivity extends BaseActivity<EditUserInfoPresenter, EditUserInfoActivity> implements EditUserInfoView, OnAddressListener {
    @BindView(cn.brasato.home_my.R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(cn.brasato.home_my.R.id.et_name)
    EditText etName;
    @BindView(cn.brasato.home_my.R.id.et_tell_phone)
    EditText  et_tell_phone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(cn.brasato.home_my.R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.iv_idcard)
    ImageView ivIdcard;
    @BindView(cn.brasato.home_my.R.id.iv_business)
    ImageView ivBusiness;
    @BindView(cn.brasato.home_my.R.id.iv_other_1)
    ImageView iv_other1;
    @BindView(R.id.iv_other_2)
    ImageView iv_other2;
    /**
     * Bound to the ll_security view, which also receives the click that opens the hospital editor;
     * initData fills it with the stored hospital name.
     */
    @BindView(R.id.ll_security)
    TextView tvHospitalName;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    private UserMoreInfo userMoreInfo;
    private TripleSelectDialog<Region> regionDialog;

    /**
     * Local path of the avatar picked in this session; empty means unchanged, and checkChange
     * sends it only when non-blank. The five image fields after it follow the same rule.
     */
    private String selectHeader = "";
    private String selectLicense = "";
    private String selectIdCard = "";
    private String selectBusiness = "";
    private String other_1 = "";
    private String other_2 = "";
    private String provinceId = "1";
    private String cityId = "1";
    private String countyId = "1";
    /**
     * Set only by getAddress once the AddressUtil picker completes; while it is null, checkChange
     * sends no area codes.
     */
    private LocalAddressCode address;

    /**
     * AddressUtil.initAddress is called here, once per screen, before any tap on the area row can
     * call showAddress.
     */
    @Override
    protected void init() {
        super.init();
        initTop();
        initData();
        AddressUtil.getInstance().initAddress();
    }

    private void initTop() {
        tvTopTitle.setText("编辑");
        tvTopRight.setText("保存");
    }

    private void initRegionDialog() {
        regionDialog = new TripleSelectDialog<Region>(getThis());
        regionDialog.setCancelable(false);
        regionDialog.setCanceledOnTouchOutside(false);
        regionDialog.setOnSelectCompleteListener(new TripleSelectDialog.OnSelectCompleteListener<Region>() {
            @Override
            public void selectCompete(Region firstSelectContent, Region secondSelectContent, Region thirdSelectContent) {
                if (firstSelectContent != null && secondSelectContent != null && thirdSelectContent != null) {
                    tvArea.setText(firstSelectContent.getName() + secondSelectContent.getName() + thirdSelectContent.getName());
                    provinceId = firstSelectContent.getCode();
                    cityId = secondSelectContent.getCode();
                    countyId = thirdSelectContent.getCode();
                } else {
                    showFailedMsg("地区加载有误，请重启APP");
                }
            }
        });
        regionDialog.setListenerOne(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
            @Override
            public void selectChanged(Region selectContent) {
                if (selectContent != null) {
                    presenter.getRegionData(selectContent.getCode(),1);
                } else {
                    showFailedMsg("地区加载有误，请重启APP");
                }
            }
        });
        regionDialog.setListenerTwo(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
            @Override
            public void selectChanged(Region selectContent) {
                if (selectContent != null) {
                    presenter.getRegionData(selectContent.getCode(),2);
                } else {
                    showFailedMsg("地区加载有误，请重启APP");
                }
            }
        });
        regionDialog.setListenerThree(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {
            @Override
            public void selectChanged(Region selectContent) {
                if (selectContent != null) {
                    tvArea.setText(regionDialog.getSelectOne().getName() + regionDialog.getSelectTwo().getName() + regionDialog.getSelectThree().getName());
                } else {
                    showFailedMsg("地区加载有误，请重启APP");
                }
            }
        });
        regionDialog.setCancelLister(new SingleSelectDialog.OnCancelLister() {
            @Override
            public void cancel() {
                if (userMoreInfo != null) {
                    tvArea.setText(userMoreInfo.getProvince_name() + userMoreInfo.getCity_name() + userMoreInfo.getCountry_name());
                }else {
                    tvArea.setText("");
                }
            }
        });
    }

    /**
     * Reads the profile under the same key startThis used. Each image loads only when its URL is
     * non-empty, so otherwise the layout's own drawable stays in place.
     */
    private void initData() {
        userMoreInfo = getIntent().getExtras().getParcelable("userMoreInfo");
        if (userMoreInfo != null) {
            etName.setText(userMoreInfo.getNickname());
            // When a recommender is already recorded, it is shown and made unfocusable, and
            // checkChange then never sends recommend_username.
            if (!TextUtils.isEmpty(userMoreInfo.getParent_username())){
                et_tell_phone.setText(userMoreInfo.getParent_username());
                et_tell_phone.setFocusable(false);
            }
            // The area text is the three names joined without a separator; for example, province
            // A, city B and county C show as ABC.
            tvArea.setText(userMoreInfo.getProvince_name() + userMoreInfo.getCity_name() + userMoreInfo.getCountry_name());
            if (!TextUtils.isEmpty(userMoreInfo.getHeader())) {
                Glide.with(getThis()).load(userMoreInfo.getHeader()).placeholder(cn.brasato.home_my.R.mipmap.img_default_head2x).dontAnimate().into(civHead);
            }
            if (!TextUtils.isEmpty(userMoreInfo.getLicense_picture())) {
                Glide.with(getThis()).load(userMoreInfo.getLicense_picture()).crossFade().into(ivLicense);
            }
            if (!TextUtils.isEmpty(userMoreInfo.getId_card())) {
                Glide.with(getThis()).load(userMoreInfo.getId_card()).crossFade().into(ivIdcard);
            }
            if (!TextUtils.isEmpty(userMoreInfo.getBusiness_license())) {
                Glide.with(getThis()).load(userMoreInfo.getBusiness_license()).crossFade().into(ivBusiness);
            }
            if (!TextUtils.isEmpty(userMoreInfo.getOther_1())) {
                Glide.with(getThis()).load(userMoreInfo.getOther_1()).crossFade().into(iv_other1);
            }
            if (!TextUtils.isEmpty(userMoreInfo.getOther_2())) {
                Glide.with(getThis()).load(userMoreInfo.getOther_2()).crossFade().into(iv_other2);
            }
            tvHospitalName.setText(userMoreInfo.getHospital_name());
        }
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_userinfo_edit;
    }

    @Override
    protected EditUserInfoPresenter getPresenter() {
        return new EditUserInfoPresenterImpl();
    }

    @Override
    protected EditUserInfoActivity getThis() {
        return this;
    }

    /**
     * The caller supplies the profile that initData fills the form from and that checkChange
     * compares against.
     */
    public static void startThis(Context context, UserMoreInfo info) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("userMoreInfo", info);
        // The parcelable goes straight into the intent extras under userMoreInfo, which is where
        // the getExtras() lookup in initData finds it.
        intent.putExtra("userMoreInfo", info);
        context.startActivity(intent);
    }

    /**
     * Every image row goes through showSelectDialog, and each callback keeps only the first
     * returned item, matching the single-selection mode set there.
     */
    @OnClick({cn.brasato.home_my.R.id.rl_head, cn.brasato.home_my.R.id.rl_area, cn.brasato.home_my.R.id.rl_license, cn.brasato.home_my.R.id.rl_idcard, cn.brasato.home_my.R.id.rl_business, cn.brasato.home_my.R.id.rl_other1, cn.brasato.home_my.R.id.rl_other2})
    public void onClick(View view) {
        switch (view.getId()) {
            case cn.brasato.home_my.R.id.rl_head:
                showSelectDialog("选择头像", true, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        // The avatar is picked with cropping on, so the cropped file's path is
                        // stored instead of the original.
                        selectHeader = resultList.get(0).getCutPath();
                        Glide.with(getThis()).load(selectHeader).dontAnimate().into(civHead);
                    }
                });
                break;
            case cn.brasato.home_my.R.id.rl_area:
                // The chosen area comes back through getAddress on this listener, not as a return
                // value.
                AddressUtil.getInstance().showAddress(tvArea,this);
                break;
            case cn.brasato.home_my.R.id.rl_license:
                showSelectDialog("选择执行许可证", false, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        // Rows without cropping store the original file path, and the preview
                        // loads that local file.
                        selectLicense = resultList.get(0).getPath();
                        Glide.with(getThis()).load(selectLicense).crossFade().into(ivLicense);
                    }
                });
                break;
            case cn.brasato.home_my.R.id.rl_idcard:
                showSelectDialog("选择身份证照", false, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        selectIdCard = resultList.get(0).getPath();
                        Glide.with(getThis()).load(selectIdCard).crossFade().into(ivIdcard);
                    }
                });
                break;
            case cn.brasato.home_my.R.id.rl_business:
                showSelectDialog("选择营业执照", false, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        selectBusiness = resultList.get(0).getPath();
                        Glide.with(getThis()).load(selectBusiness).crossFade().into(ivBusiness);
                    }
                });
                break;
            case cn.brasato.home_my.R.id.rl_other1:
                showSelectDialog("选择其他材料一", false, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        other_1 = resultList.get(0).getPath();
                        Glide.with(getThis()).load(other_1).crossFade().into(iv_other1);
                    }
                });
                break;
            case cn.brasato.home_my.R.id.rl_other2:
                showSelectDialog("选择其他材料二", false, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        other_2 = resultList.get(0).getPath();
                        Glide.with(getThis()).load(other_2).crossFade().into(iv_other2);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends only when checkChange found at least one value. An untouched form gives 0 + 0 entries
     * and just shows the no-changes tip, without calling the presenter.
     */
    private void saveEdit() {
        HttpParams params = checkChange();
        if ((params.urlParamsMap.size() + params.fileParamsMap.size()) > 0) {
            presenter.saveEdit(params,getThis());
            // The loading HUD is shown after the request is started; the result then arrives
            // through saveSuccess or saveFailed.
            showLoding("保存中");
        } else {
            getNewTipsView().showErrorWithStatus("未发现更改项");
        }
    }

    /**
     * Builds the request from differences only. It includes image paths picked in this session,
     * the trimmed nickname if it differs from the stored one, the recommender phone if none was
     * stored, and area codes if the picker ran.
     */
    private HttpParams checkChange() {
        HttpParams params = new HttpParams();
        if (selectHeader != null && !selectHeader.trim().equals("")) {
            params.put("header", selectHeader);
        }
        if (selectLicense != null && !selectLicense.trim().equals("")) {
            params.put("license", selectLicense);
        }
        if (selectIdCard != null && !selectIdCard.trim().equals("")) {
            params.put("id_card", selectIdCard);
        }
        if (selectBusiness != null && !selectBusiness.trim().equals("")) {
            params.put("business", selectBusiness);
        }
        if (other_1 != null && !other_1.trim().equals("")) {
            params.put("other_1", other_1);
        }
        if (other_2 != null && !other_2.trim().equals("")) {
            params.put("other_2", other_2);
        }
        // The comparison uses the trimmed text. Typing " Ann " over a stored "Ann" sends nothing,
        // while clearing the field sends an empty nickname.
        if (!etName.getText().toString().trim().equals(userMoreInfo.getNickname())) {
            params.put("nickname", etName.getText().toString().trim());
        }
        // Only a profile without a recommender may set one, and only a non-blank entry is sent.
        if (TextUtils.isEmpty(userMoreInfo.getParent_username())){
            if (!TextUtils.isEmpty(et_tell_phone.getText().toString().trim())){
                params.put("recommend_username", et_tell_phone.getText().toString().trim());
            }
        }

        // All three codes come from the same picker result, so they are sent together or not at
        // all.
        if (address != null) {
            System.out.println(address.getProvince_code());
            Log.e("EditUserinfo:","ProvinceCode:"+address.getProvince_code());
            params.put("mem_province", address.getProvince_code());
            params.put("mem_city", address.getCity_code());
            params.put("mem_country", address.getCountry_code());
        }
        return params;
    }

    /**
     * Shows an action sheet with camera and album choices. A new FunctionConfig is built and
     * passed to PictureConfig.init on every choice, so each pick uses this call's isCrop flag.
     */
    private void showSelectDialog(String title, final boolean isCrop, final PictureConfig.OnSelectResultCallback onSelectResultCallback) {
        new AlertView(title, null, "取消", null, new String[]{"相机", "从相册选择"}, getThis(), AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                FunctionConfig config = new FunctionConfig();
                config.setType(1);
                // Cropping is enabled only when the caller passes true, which only the avatar row
                // does.
                if (isCrop) {
                    config.setCopyMode(11);
                    config.setEnableCrop(true);
                }
                config.setSelectMode(FunctionConfig.MODE_SINGLE);
                config.setShowCamera(true);
                config.setEnablePreview(true);
                config.setCheckNumMode(true);
                config.setCompress(false);
                PictureConfig.init(config);
                // Position 0 is the camera entry and 1 the album entry, in the order of the items
                // array; any other position opens nothing.
                if (position == 0) {
                    PictureConfig.getPictureConfig().startOpenCamera(getThis(), onSelectResultCallback);
                } else if (position == 1) {
                    PictureConfig.getPictureConfig().openPhoto(getThis(), onSelectResultCallback);
                }
            }
        }).setCancelable(true).show();
    }

    @Override
    public void setRegionData(List<Region> listData,int dataLevel) {
        if (listData != null) {
            regionDialog.changeData(listData,dataLevel,null);
        }
    }

    /**
     * The screen closes only when the success HUD is dismissed, so the message is seen first.
     */
    @Override
    public void saveSuccess() {
        showSuccessMsg("保存成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD svProgressHUD) {
                finish();
            }
        });
    }

    /**
     * The form and the picked paths stay as they are, so the user can save again.
     */
    @Override
    public void saveFailed(String msg) {
        showFailedMsg(msg);
    }

    @OnClick(R.id.iv_top_left)
    public void onIvTopLeftClicked() {
        finish();
    }

    /**
     * Saving goes through the DelayClickUtils callback, and checkLogin() must then pass before
     * saveEdit runs.
     */
    @OnClick(R.id.tv_top_right)
    public void onTvTopRightClicked() {
        DelayClickUtils.viewClick(findViewById(cn.brasato.home_my.R.id.tv_top_right), new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    saveEdit();
                }
            }
        });
    }

    /**
     * Hospital details are edited on a separate screen and are not part of checkChange.
     */
    @OnClick(R.id.ll_security)
    public void onViewClicked() {
        if (checkLogin()) {
            HospitalEditActivity.startThis(getThis());
        }
    }

    /**
     * The step-by-step address callbacks are left empty; only the final result in getAddress is
     * used.
     */
    @Override
    public void showProvince(LocalAddressCode address) {

    }

    @Override
    public void showCity(LocalAddressCode address) {

    }

    @Override
    public void showCountry(LocalAddressCode address) {

    }

    /**
     * Stores the finished selection for checkChange and shows its names joined the same way
     * initData does.
     */
    @Override
    public void getAddress(LocalAddressCode info) {
        address =info;
        tvArea.setText(info.getProvince_name()+info.getCity_name()+info.getCountry_name());
    }
}
