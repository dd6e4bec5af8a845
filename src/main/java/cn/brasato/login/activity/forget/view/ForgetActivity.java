/*
 * Screen for resetting a forgotten password by phone number and SMS code, wired to
 * ForgetPresenterImpl through the ForgetView callbacks. Requesting a code starts a 60-second
 * countdown on the get-code button, driven by this activity's run() reposting itself every 100 ms.
 * The countdown's end time is stored in a type 1 SmsCode row so init can resume it when the screen
 * is reopened. A failed code request deletes that row and ends the countdown; the reset button
 * validates the form before calling the presenter.
 */
package cn.brasato.login.activity.forget.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.SmsCode;
import cn.brasato.common.utils.DataBaseHelper;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.login.R;
import cn.brasato.login.activity.forget.presenter.ForgetPresenter;
import cn.brasato.login.activity.forget.presenter.ForgetPresenterImpl;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

public class ForgetActivity extends BaseActivity<ForgetPresenter, ForgetActivity> implements ForgetView, Runnable {

    /**
     * Countdown length in milliseconds: 60,000, one minute.
     */
    private int DELEY_TIME = 1000 * 60;

    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_respect_pwd)
    EditText etRepectPwd;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    protected void init() {
        super.init();
        initTop();
        try {
            Dao<SmsCode, Integer> smsCodeDao = DataBaseHelper.getHelper().getDao(SmsCode.class);
            // Finds stored get-code rows of type 1 whose end time is still in the future, latest
            // first.
            List<SmsCode> smsCodes = smsCodeDao.queryBuilder().orderBy("end_time", false).where().eq("type", 1).and()
                    .gt("end_time", System.currentTimeMillis()).query();
            // Exactly one live row resumes the countdown; no rows, several rows, or a database
            // error leaves the button clickable.
            if (smsCodes.size() == 1) {
                SmsCode smsCode = smsCodes.get(0);
                // Converts remaining time to elapsed time, floored to a whole second so run()
                // updates the label: with 42,350 ms left, currentTime becomes 17,650, then 17,000,
                // and the label shows 43.
                currentTime = DELEY_TIME - (smsCode.getEndTime() - System.currentTimeMillis());
                currentTime = currentTime - currentTime % 1000;
                tvGetCode.setClickable(false);
                // Returning here keeps the button unclickable until run() re-enables it.
                tvGetCode.postDelayed(this, 100);
                return;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        tvGetCode.setClickable(true);
    }

    private void initTop() {
        tvTopTitle.setText("忘记密码");
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_forget;
    }

    @Override
    protected ForgetPresenter getPresenter() {
        return new ForgetPresenterImpl();
    }

    @Override
    protected ForgetActivity getThis() {
        return this;
    }

    public static void startThis(Context context) {
        Intent intent = new Intent(context, ForgetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Dispatches by view id inside DelayClickUtils.viewClick; the get-code button also hides the
     * keyboard first.
     */
    @OnClick({R.id.iv_top_left, R.id.tv_get_code, R.id.btn_forget})
    public void onClick(View view) {
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int i = view.getId();
                if (i == R.id.iv_top_left) {
                    finish();
                } else if (i == R.id.tv_get_code) {
                    hideSoftInput();
                    getForgetCode();
                } else if (i == R.id.btn_forget) {
                    resetPwd();
                }
            }
        });
    }

    private void resetPwd() {
        if (checkInfo()) {
            presenter.resetPwd(etPhone.getText().toString(), etPwd.getText().toString(), etCode.getText().toString());
            showLoding("密码重置中");
        }
    }

    /**
     * Checks run in order and only the first failure is reported: an 11-character phone, a
     * 6-character code, a password of at least 6 characters, and a matching confirmation. It
     * returns true only when all of them pass.
     */
    private boolean checkInfo() {
        boolean res = false;
        if (etPhone.length() != 11) {
            getNewTipsView().showErrorWithStatus("请输入正确手机号码");
        } else if (etCode.length() != 6) {
            getNewTipsView().showErrorWithStatus("请输入6位验证码");
        } else if (etPwd.length() < 6) {
            getNewTipsView().showErrorWithStatus("密码需6位以上");
        } else if (!etPwd.getText().toString().equals(etRepectPwd.getText().toString())) {
            getNewTipsView().showErrorWithStatus("两次密码输入不一致");
        } else {
            res = true;
        }
        return res;
    }

    private void getForgetCode() {
        if (etPhone.length() != 11) {
            getNewTipsView().showErrorWithStatus("请输入正确手机号码");
            etPhone.requestFocus();
            etPhone.selectAll();
        } else {
            // The countdown and its persisted end time start before the server answers, so the
            // button stops taking clicks at once.
            tvGetCode.setClickable(false);
            currentTime = 0;
            tvGetCode.postDelayed(this, 100);
            SmsCode smsCode = new SmsCode();
            smsCode.setEndTime(System.currentTimeMillis() + DELEY_TIME);
            smsCode.setType(1);
            try {
                Dao<SmsCode, Integer> smsCodeDao = DataBaseHelper.getHelper().getDao(SmsCode.class);
                // Old type 1 rows are deleted first so that init finds a single row.
                DeleteBuilder<SmsCode, Integer> deleteBuilder = smsCodeDao.deleteBuilder();
                deleteBuilder.where().eq("type", 1);
                deleteBuilder.delete();
                smsCodeDao.create(smsCode);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            presenter.getForgetCode(etPhone.getText().toString());
            showLoding("验证码获取中");
        }
    }

    @Override
    public void getCodeSuccess() {
        showSuccessMsg("获取验证码成功");
    }

    @Override
    public void getCodeFailed(String msg) {
        showFailedMsg(msg);
        etPhone.requestFocus();
        etPhone.selectAll();
        // Dropping the row keeps a reopened screen from resuming a countdown for a failed request.
        try {
            Dao<SmsCode, Integer> smsCodeDao = DataBaseHelper.getHelper().getDao(SmsCode.class);
            DeleteBuilder<SmsCode, Integer> deleteBuilder = smsCodeDao.deleteBuilder();
            deleteBuilder.where().eq("type", 1);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Jumping to the end lets the countdown finish within two ticks: at 60,000 run() shows 0
        // and steps to 60,100, and the next tick restores the label and clickability.
        currentTime = DELEY_TIME;
    }

    @Override
    public void resetPwdSuccess() {
        // The screen closes only when the success tip is dismissed.
        showSuccessMsg("重置密码成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                finish();
            }
        });
    }

    @Override
    public void resetPwdFailed(String msg) {
        showFailedMsg(msg);
    }

    /**
     * Cleared in onDestroy so that a pending run() does nothing and stops rescheduling.
     */
    private boolean doNext = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doNext = false;
    }

    /**
     * Elapsed milliseconds of the countdown, stepped by 100 per tick; any value above DELEY_TIME
     * ends it.
     */
    private long currentTime = 0; //当前进度

    @Override
    public void run() {
        if (doNext) {
            if (currentTime <= DELEY_TIME) {
                // The label changes only on whole seconds, once every ten ticks.
                if (currentTime % 1000 == 0) {
                    tvGetCode.setText("" + (DELEY_TIME - currentTime) / 1000);
                }
                currentTime += 100;
                tvGetCode.postDelayed(this, 100);
            } else {
                tvGetCode.setText("获取");
                tvGetCode.setClickable(true);
            }
        }
    }
}
