/*
 * Runs the screen for setting or changing the pay password: it shows the masked user name,
 * requests an SMS code through the presenter, and submits that code with a six-digit password
 * typed twice. A 60-second resend countdown is driven by run(), which reposts itself on the code
 * button every 100 ms. Its end time is stored as a type-2 SmsCode row, so init() can resume it;
 * getSmsCode writes the row and getCodeFailed removes it.
 */
package cn.brasato.home_my.setting.security.paypwd.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.SmsCode;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DataBaseHelper;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseFragment;
import cn.brasato.home_my.setting.security.paypwd.presenter.ModifyPayPwdPresenter;
import cn.brasato.home_my.setting.security.paypwd.presenter.ModifyPayPwdPresenterImpl;
import cn.brasato.welcome.R;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

public class ModifyPayPwdFragment extends BaseFragment<ModifyPayPwdPresenter, ModifyPayPwdFragment> implements ModifyPayPwdView, Runnable {


    @BindView(cn.brasato.home_my.R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(cn.brasato.home.R.id.et_repect_pwd)
    EditText etRepectPwd;
    @BindView(cn.brasato.home_my.R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(cn.brasato.home.R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Length of the resend countdown in milliseconds, and the end point run() compares currentTime
     * against.
     */
    private int DELEY_TIME = 60 * 1000;

    /**
     * Milliseconds elapsed in the current countdown, advanced by 100 each run() tick; a value
     * above DELEY_TIME means it is over.
     */
    private long currentTime = 0;

    /**
     * Cleared in onDestroy so a pending run() stops reposting itself after the fragment is gone.
     */
    boolean doNext = true;

    @Override
    protected void init() {
        super.init();
        initContent();

        Dao<SmsCode, String> smsDao = null;
        try {
            smsDao = DataBaseHelper.getHelper().getDao(SmsCode.class);
            List<SmsCode> smsCodes = smsDao.queryBuilder()
                    .orderBy("end_time", false)
                    .where()
                    .eq("type", 2)
                    .and()
                    .gt("end_time", System.currentTimeMillis())
                    .query();

            // resume a countdown that is still running from an earlier request
            if (smsCodes.size() == 1) {
                // Reached only when exactly one unfinished type-2 row exists; with none or
                // several, init falls through and leaves the button clickable.
                SmsCode smsCode = smsCodes.get(0);
                // Turns time left into time elapsed: with 45,300 ms left, currentTime becomes
                // 60,000 − 45,300 = 14,700.
                currentTime = DELEY_TIME - (smsCode.getEndTime() - System.currentTimeMillis());
                // Rounds down to a whole second (14,700 becomes 14,000) because run() adds 100 per
                // tick and sets the text only on multiples of 1000; a value like 14,723 would
                // never hit one. The first tick then shows 46.
                currentTime = currentTime - currentTime % 1000;
                tvGetCode.setClickable(false);
                tvGetCode.postDelayed(this, 100);
                return;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }


        tvGetCode.setClickable(true);
    }

    private void initContent() {
        String userName = SaveLocalModel.getInstance().getUserName();
        // Keeps the first three characters and everything from the eighth on, masking four
        // between: "abcdefghijk" becomes "abc****hijk". A name shorter than seven characters makes
        // substring throw.
        userName = userName.substring(0, 3) + "****" + userName.substring(7);
        tvPhone.setText(userName);

    }

    @Override
    protected ModifyPayPwdFragment getThis() {
        return this;
    }

    @Override
    protected ModifyPayPwdPresenter getPresenter() {
        return new ModifyPayPwdPresenterImpl();
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.fg_modify_pay;
    }

    public static ModifyPayPwdFragment getInstance() {
        return new ModifyPayPwdFragment();
    }


    @OnClick({cn.brasato.home_my.R.id.tv_get_code, cn.brasato.home_my.R.id.btn_confirm})
    public void onClick(View view) {
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == cn.brasato.home_my.R.id.tv_get_code) {
                    if (checkLogin())
                        getSmsCode();
                } else if (id == cn.brasato.home_my.R.id.btn_confirm) {
                    if (checkLogin()) {
                        if (checkInfo()) {
                            presenter.modifyPayPwd(etCode.getText().toString(), etPayPwd.getText().toString());
                            // The loading wording depends on the stored pay-password status, which
                            // modifySuccess sets to true.
                            showLoding(SaveLocalModel.getInstance().getPayPwdStatus() ? "修改支付密码中" : "设置支付密码中");
                        }
                    }
                }

            }
        });
    }

    private boolean checkInfo() {
        // Checks stop at the first failure and show its tip: code length 6, password length 6,
        // then equality with the repeat field.
        if (etCode.length() != 6) {
            getNewTipsView().showErrorWithStatus("请输入6位验证码");
            return false;
        } else if (etPayPwd.length() != 6) {
            getNewTipsView().showErrorWithStatus("支付密码为6位数字");
            return false;
        } else if (!etPayPwd.getText().toString().equals(etRepectPwd.getText().toString())) {
            getNewTipsView().showErrorWithStatus("两次密码不一致");
            return false;
        }


        return true;
    }

    private void getSmsCode() {
        // The button is locked and the countdown restarted from zero before the request goes out,
        // so it stays locked while the request is pending.
        tvGetCode.setClickable(false);
        currentTime = 0;
        tvGetCode.postDelayed(this, 100);

        SmsCode smsCode = new SmsCode();
        smsCode.setEndTime(System.currentTimeMillis() + DELEY_TIME);
        smsCode.setType(2);
        try {
            Dao<SmsCode, String> smsDao = DataBaseHelper.getHelper().getDao(SmsCode.class);

            // Deleting every type-2 row before inserting leaves only the new one, which is what
            // init needs to resume the countdown.
            DeleteBuilder<SmsCode, String> deleteBuilder = smsDao.deleteBuilder();
            deleteBuilder.where().eq("type", 2);
            deleteBuilder.delete();

            smsDao.create(smsCode);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        presenter.getCode();
        showLoding("验证码获取中");

    }

    @Override
    public void getCodeSuccess() {
        showSuccessMsg("验证码获取成功");
    }

    @Override
    public void getCodeFailed(String msg) {
        showFailedMsg(msg);
        try {
            Dao<SmsCode, String> smsDao = DataBaseHelper.getHelper().getDao(SmsCode.class);

            DeleteBuilder<SmsCode, String> deleteBuilder = smsDao.deleteBuilder();
            deleteBuilder.where().eq("type", 2);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Jumping to DELEY_TIME ends the countdown early: the next tick shows 0, and the one after
        // restores the label and makes the button clickable.
        currentTime = DELEY_TIME;
    }

    @Override
    public void modifySuccess() {
        showSuccessMsg(SaveLocalModel.getInstance().getPayPwdStatus() ? "修改成功" : "设置成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD svProgressHUD) {
                getActivity().finish();
            }
        });

        SaveLocalModel.getInstance().savePayPwdStatus(true);
    }

    @Override
    public void modifyFailed(String msg) {
        showFailedMsg(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        doNext = false;
    }

    @Override
    public void run() {
        if (doNext) {
            // Starting from 0 the label runs 60, 59, … down to 0 at 60,000; the tick after that,
            // at 60,100, restores the label and the button.
            if (currentTime <= DELEY_TIME) {

                if (currentTime % 1000 == 0)
                    tvGetCode.setText("" + (DELEY_TIME - currentTime) / 1000);
                currentTime += 100;
                tvGetCode.postDelayed(this, 100);
            } else {


                tvGetCode.setText("获取");

                tvGetCode.setClickable(true);

            }
        }
    }
}
