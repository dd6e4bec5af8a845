/*
 * Registration screen that checks phone, SMS code, passwords, region and agreement consent before
 * passing the data to RegisterPresenter, whose results come back through the RegisterView
 * callbacks. The get-code button runs a 60-second countdown. The fragment itself is the Runnable,
 * reposted every 100 ms on tvGetCode. The countdown's end time is stored as a type-0 SmsCode row,
 * so init can resume it when the screen is created again. The region is picked through
 * AddressUtil2 and delivered to the OnAddressListener callbacks, and the agreement URL is fetched
 * on every resume.
 */
package cn.brasato.login.fragment.register.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.Region;
import cn.brasato.common.entity.SmsCode;
import cn.brasato.common.utils.DataBaseHelper;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.utils.address.AddressUtil2;
import cn.brasato.common.utils.address.LocalAddressCode;
import cn.brasato.common.utils.address.OnAddressListener;
import cn.brasato.common.view.BaseFragment;
import cn.brasato.common.view.WebPage;
import cn.brasato.common.widget.dialog.SingleSelectDialog;
import cn.brasato.common.widget.dialog.TripleSelectDialog;
import cn.brasato.login.R;
import cn.brasato.login.fragment.register.presenter.RegisterPresenter;
import cn.brasato.login.fragment.register.presenter.RegisterPresenterImpl;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

import org.simple.eventbus.EventBus;

public class RegisterFragment extends BaseFragment<RegisterPresenter, RegisterFragment> implements RegisterView, Runnable,OnAddressListener {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_respect_pwd)
    EditText etRepectPwd;
    @BindView(R.id.et_address)
    TextView et_address;

    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.rly_address)
    RelativeLayout rly_address;
    /**
     * Agreement consent flag. The iv_check image toggles it, checkInfo requires it, and a
     * successful registration resets it.
     */
    private boolean hasRead = false;

    @Override
    protected RegisterFragment getThis() {
        return this;
    }

    @Override
    protected RegisterPresenter getPresenter() {
        return new RegisterPresenterImpl();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fg_register;
    }

    private TripleSelectDialog<Region> regionDialog;

    /**
     * Builds a three-level region picker. Changing level one or two asks the presenter for the
     * next level's list, which returns through setRegionData. Completing the pick writes the
     * joined names and the three codes into provinceId, cityId and countyId. A null item at any
     * level shows a restart message.
     */
    private void initRegionDialog() {
        regionDialog = new TripleSelectDialog<Region>(getActivity());
        regionDialog.setCancelable(false);
        regionDialog.setCanceledOnTouchOutside(false);
        regionDialog.setOnSelectCompleteListener(new TripleSelectDialog.OnSelectCompleteListener<Region>() {

            @Override
            public void selectCompete(Region firstSelectContent, Region secondSelectContent, Region thirdSelectContent) {
                if (firstSelectContent != null && secondSelectContent != null && thirdSelectContent != null) {
                    et_address.setText(firstSelectContent.getName() + secondSelectContent.getName() + thirdSelectContent.getName());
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
                    presenter.getRegionData(selectContent.getCode(), 1);
                } else {
                    showFailedMsg("地区加载有误，请重启APP");
                }
            }
        });
        regionDialog.setListenerTwo(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {

            @Override
            public void selectChanged(Region selectContent) {
                if (selectContent != null) {
                    presenter.getRegionData(selectContent.getCode(), 2);
                } else {
                    showFailedMsg("地区加载有误，请重启APP");
                }
            }
        });
        regionDialog.setListenerThree(new SingleSelectDialog.OnSelectItemChangedListener<Region>() {

            @Override
            public void selectChanged(Region selectContent) {
                if (selectContent != null) {
                    // Shows the joined names of the three current selections without touching the
                    // stored codes; only the complete listener updates those.
                    et_address.setText(regionDialog.getSelectOne().getName() + regionDialog.getSelectTwo().getName() + regionDialog.getSelectThree().getName());

                } else {
                    showFailedMsg("地区加载有误，请重启APP");
                }
            }
        });

        regionDialog.setCancelLister(new SingleSelectDialog.OnCancelLister() {
            @Override
            public void cancel() {

            }
        });

    }

    @Override
    public void setRegionData(List<Region> regionData, int position) {
        if (regionData != null) {
            regionDialog.changeData(regionData, position, null);
        }
    }

    public static RegisterFragment getInstance() {
        return new RegisterFragment();
    }

    /**
     * 获取验证码倒计时
     */
    private int DELEY_TIME = 60 * 1000;
    /**
     * Milliseconds elapsed in the current countdown. run adds 100 per tick, and the button is
     * released once this passes DELEY_TIME (60000).
     */
    private long currentTime = 0;
    //省
    private String provinceId = "1";
    //市
    private String cityId = "1";
    //区
    private String countyId = "1";

    @Override
    protected void init() {
        super.init();
        // Loads the address data from assets before the user can open the picker through
        // rly_address.
        AddressUtil2.getInstance().initAddressForAssets(getActivity());
        SmsCode smsCode;
        try {
            smsCode = new SmsCode();
            Dao dao = DataBaseHelper.getHelper().getDao(SmsCode.class);
            // Looks for unexpired type-0 codes. Only exactly one such row resumes the countdown;
            // any other count falls through and leaves the button enabled.
            List<SmsCode> list = dao.queryBuilder().orderBy("end_time", false).where().eq("type", 0).and().gt("end_time", System.currentTimeMillis()).query();
            if (list.size() == 1) {
                // 仍有未到期的验证码，继续倒计时
                smsCode = list.get(0);
                // Turns the remaining time into elapsed time, then rounds down to a whole second
                // so run's %1000 check still fires: 42350 ms left gives 17650, then 17000, shown
                // as 43.
                currentTime = DELEY_TIME - (smsCode.getEndTime() - System.currentTimeMillis());
                currentTime = currentTime - currentTime % 1000;
                tvGetCode.setClickable(false);
                // Starts the tick loop; the return skips the setClickable(true) below.
                tvGetCode.postDelayed(this, 100);
                return;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        tvGetCode.setClickable(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The agreement URL is requested again on each resume, and the result arrives in
        // getUserDealSuccess.
        presenter.getUserDeal();
    }

    /**
     * 注册
     */
    @OnClick({R.id.tv_get_code, R.id.btn_register, R.id.iv_check,R.id.rly_address})
    public void onClick(final View view) {
        // All four clicks go through DelayClickUtils.viewClick, which hands the view to this
        // callback; the branch is chosen by the view's id.
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int i = view.getId();
                if (i == R.id.iv_check) {
                    if (hasRead) {
                        ivCheck.setImageResource(R.mipmap.icon_reg_no2x);
                    } else {
                        ivCheck.setImageResource(R.mipmap.icon_reg_yes2x);
                    }
                    // The icon is switched from the old value before the flag flips, so the icon
                    // shows the new state.
                    hasRead = !hasRead;
                } else if (i == R.id.tv_get_code) {
                    getSmsCode();
                } else if (i == R.id.btn_register) {
                    if (checkInfo()) {
                        String phone = etPhone.getText().toString();
                        String pwd = etPwd.getText().toString();
                        String code = etCode.getText().toString();
                        // Region codes come from address, which getAddress sets; checkInfo has
                        // already ensured it is non-null here.
                        presenter.register(phone, pwd, code, "",address.getProvince_code(),address.getCity_code(),address.getCountry_code());
                        showLoding("注册中");
                    }
                }else if(i==R.id.rly_address){
                    // Passes this fragment as the listener, so the chosen region arrives in
                    // getAddress.
                    AddressUtil2.getInstance().showAddressForAssets(tvGetCode, RegisterFragment.this);
                }
            }
        });
    }

    private LocalAddressCode address;

    /**
     * 检测输入
     */
    private boolean checkInfo() {
        // Checks run in order and stop at the first failure: an 11-character phone, a 6-character
        // code, a password of at least 6, a matching repeat, a chosen region and a ticked
        // agreement. Only lengths are checked, not content. A text field that fails gets focus
        // with its text selected.
        if (etPhone.length() != 11) {
            getNewTipsView().showErrorWithStatus("请输入正确手机号码");
            etPhone.requestFocus();
            etPhone.selectAll();
            return false;
        } else if (etCode.length() != 6) {
            getNewTipsView().showErrorWithStatus("请输入6位验证码");
            etCode.requestFocus();
            etCode.selectAll();
            return false;
        } else if (etPwd.length() < 6) {
            getNewTipsView().showErrorWithStatus("密码需6位以上");
            etPwd.requestFocus();
            etPwd.selectAll();
            return false;
        } else if (!etPwd.getText().toString().equals(etRepectPwd.getText().toString())) {
            getNewTipsView().showErrorWithStatus("两次密码输入不一致");
            etRepectPwd.requestFocus();
            etRepectPwd.selectAll();
            return false;

        }else if(address==null||TextUtils.isEmpty(et_address.getText().toString().trim())){
            getNewTipsView().showErrorWithStatus("请选择区域");
            return false;
        } else if (!hasRead) {
            getNewTipsView().showErrorWithStatus("请阅读用户协议并勾选");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        // Only the length is checked; for any other length no request is sent and the countdown
        // does not start.
        if (etPhone.length() != 11) {
            getNewTipsView().showErrorWithStatus("请输入11位手机号码");
            etPhone.requestFocus();
            etPhone.selectAll();
        } else {
            tvGetCode.setClickable(false);
            // Restarts the countdown from zero, so run shows 60 on its first tick.
            currentTime = 0;
            tvGetCode.postDelayed(this, 100);
            SmsCode smsCode = new SmsCode();
            smsCode.setEndTime(System.currentTimeMillis() + DELEY_TIME);
            smsCode.setType(0);
            try {
                Dao dao = DataBaseHelper.getHelper().getDao(SmsCode.class);
                // Deleting every type-0 row before inserting leaves a single pending record, which
                // is the case init resumes.
                DeleteBuilder builder = dao.deleteBuilder();
                builder.where().eq("type", 0);
                builder.delete();
                dao.create(smsCode);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // The countdown and stored end time are set before the request; getCodeFailed undoes
            // both.
            presenter.getRegisterCode(etPhone.getText().toString());
            showLoding("验证码获取中");
        }
    }

    /**
     * Cleared in onDestroy, so the next posted tick does nothing and the loop stops rescheduling
     * itself.
     */
    private boolean doNext = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        doNext = false;
    }

    @Override
    public void run() {
        if (doNext) {
            // The label changes only on whole seconds. From 0 it reads 60, 59 and so on down to 0
            // at 60000, and the tick at 60100 restores the label and clickability.
            if (currentTime <= DELEY_TIME) {
                if (currentTime % 1000 == 0) {
                    tvGetCode.setText((DELEY_TIME - currentTime) / 1000 + "");
                }
                currentTime += 100;
                tvGetCode.postDelayed(this, 100);
            } else {
                tvGetCode.setText("获取");
                tvGetCode.setClickable(true);
            }
        }
    }

    @Override
    public void getCodeSuccess() {
        showSuccessMsg("验证码获取成功");
    }

    @Override
    public void getCodeFailed(String msg) {
        showFailedMsg(msg);
        etPhone.requestFocus();
        etPhone.selectAll();
        Dao dao;
        try {
            dao = DataBaseHelper.getHelper().getDao(SmsCode.class);
            DeleteBuilder builder = dao.deleteBuilder();
            builder.where().eq("type", 0);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Setting elapsed time to the limit makes the next tick show 0 and the one after release
        // the button, about 200 ms later.
        currentTime = DELEY_TIME;
    }

    @Override
    public void registerSuccess() {
        showSuccessMsg("注册成功");
        String phone = etPhone.getText().toString();
        // Subscribers receive the registered phone under the tag registerSuccess. The text fields
        // and consent are cleared afterwards, while the region choice is kept.
        EventBus.getDefault().post(phone, "registerSuccess");
        etPhone.setText("");
        etCode.setText("");
        etPwd.setText("");
        etRepectPwd.setText("");
        ivCheck.setImageResource(R.mipmap.icon_reg_no2x);
        hasRead = false;
    }

    @Override
    public void registerFailed(String msg) {
        showFailedMsg(msg);
        etPhone.requestFocus();
        etPhone.selectAll();
        // Only the code is cleared; phone and passwords stay for another attempt.
        etCode.setText("");
    }

  /**
   * Agreement URL from the presenter. It is empty until getUserDealSuccess runs, and that empty
   * value is what tv_info passes to WebPage if tapped earlier.
   */
  private String url="";
    @Override
    public void getUserDealSuccess(String url) {
        this.url=url;
    }



    @OnClick(R.id.tv_info)
    public void onViewClicked() {
        WebPage.startThis(getContext(),"用户协议",url);
    }

    /**
     * Only the final getAddress callback acts; the per-level callbacks do nothing.
     */
    @Override
    public void showProvince(LocalAddressCode province) {

    }

    @Override
    public void showCity(LocalAddressCode city) {

    }

    @Override
    public void showCountry(LocalAddressCode county) {

    }

    @Override
    public void getAddress(LocalAddressCode localAddress) {
        address=localAddress;
        // Shows the joined province, city and county names. This text together with address
        // satisfies checkInfo's region check.
        et_address.setText(address.getProvince_name()+address.getCity_name()+address.getCountry_name());
    }
}
