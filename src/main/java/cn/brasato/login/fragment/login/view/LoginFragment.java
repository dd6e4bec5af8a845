/*
 * Login screen that prefills saved credentials, validates input and asks the presenter to log in.
 * On success it stores the returned profile in SaveLocalModel and posts a login event. It closes
 * the activity once the success tip is dismissed and signs the user into two chat services in the
 * background. It also fills in the phone number when a registration event arrives.
 */
package cn.brasato.login.fragment.login.view;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseFragment;
import cn.brasato.login.R;
import cn.brasato.login.activity.forget.view.ForgetActivity;
import cn.brasato.login.entity.LoginInfo;
import cn.brasato.login.fragment.login.presenter.LoginPresenter;
import cn.brasato.login.fragment.login.presenter.LoginPresenterImpl;

import com.brasato.thelive.DemoCache;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LoginFragment extends BaseFragment<LoginPresenter, LoginFragment>implements LoginView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    protected void init() {
        super.init();
        // The fields are prefilled only when a user name has been saved, which loginSuccess does
        // together with the typed password.
        if (!SaveLocalModel.getInstance().getUserName().equals("")){
            etPhone.setText(SaveLocalModel.getInstance().getUserName());
            etPwd.setText(SaveLocalModel.getInstance().getPwd());
        }
    }

    @Override
    protected LoginFragment getThis() {
        return this;
    }

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fg_login;
    }

    public static LoginFragment getInstance(){
        return new LoginFragment();
    }

    @OnClick({R.id.tv_foget_pwd,R.id.btn_login})
    public void onClick(View view){
        // Clicks go through DelayClickUtils, so the real handling runs from its callback rather
        // than directly in this method.
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.tv_foget_pwd:
                        ForgetActivity.startThis(getContext());
                    break;
                    case R.id.btn_login:
                        login();
                    break;
                }
            }
        });
    }

    private void login(){
        // Invalid input stops here with an error tip; otherwise the request is sent and then the
        // loading tip is shown.
        if (checkInfo()){
            presenter.login(etPhone.getText().toString(),etPwd.getText().toString());
            showLoding("登陆中");
        }
    }

    /**
     * Only lengths are checked: the phone must be exactly 11 characters and the password at least
     * 6. For example, 10 digits fails the first check, 11 digits with a 5-character password fails
     * the second, and 11 digits with 6 characters passes.
     */
    private boolean checkInfo(){
        boolean info=false;
        if (etPhone.length()!=11){
            getNewTipsView().showErrorWithStatus("请输入正确手机号");
        }else if (etPwd.length()<6){
            getNewTipsView().showErrorWithStatus("登陆密码为6位");
        }else {
            info=true;
        }
        return info;
    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {
        // Saving must come first, because getLoginInfo below reads the mid, the user token and the
        // login status back from SaveLocalModel. The stored password is what init uses to refill
        // the form.
        SaveLocalModel.getInstance().saveLoginStatus(true).saveMid(loginInfo.getMid()).saveToken(loginInfo.getToken())
                .saveParent_mid(loginInfo.getParent_mid()).saveOther(loginInfo.getHeader(),loginInfo.getNickname(),loginInfo.getMem_auth())
                .saveUserName(loginInfo.getUsername()).savePayPwdStatus(loginInfo.getPay_password()).savePwd(etPwd.getText().toString())
                .saveUser_token(loginInfo.getUser_token());
        // Posted with the tag "login" so that subscribers elsewhere can respond to the signed-in
        // state.
        EventBus.getDefault().post(true,"login");
        // The hosting activity is finished only after the success tip is dismissed.
        showSuccessMsg("登陆成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                getActivity().finish();
            }
        });

        // 登录环信即时通讯，使用默认的聊天密码
        EMClient.getInstance().login(etPhone.getText().toString(), "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
            }
            @Override
            public void onProgress(int progress, String status) {

            }
            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
            }
        });

        /**
         * 云信登陆
         */
        NIMClient.getService(AuthService.class).login(getLoginInfo())
                .setCallback(new RequestCallback<com.netease.nimlib.sdk.auth.LoginInfo>() {
                    @Override
                    public void onSuccess(com.netease.nimlib.sdk.auth.LoginInfo param) {
                        // The results of this chat login are only logged; the app login has
                        // already succeeded either way.
                        Log.i("TAG", "LoginInfo: " + param.toString());
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i("TAG", "code: " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        exception.printStackTrace();
                    }
                });
    }

    /**
     * Builds chat credentials from stored values, not from the form. If the login status is set
     * and both the mid and the user token are non-empty, the lowercased mid is cached in DemoCache
     * and the original-case pair is returned. For example, mid AB12 is cached as ab12 but sent as
     * AB12. Otherwise an empty account and token are returned.
     */
    private com.netease.nimlib.sdk.auth.LoginInfo getLoginInfo() {
        String account = SaveLocalModel.getInstance().getMid();
        String token = SaveLocalModel.getInstance().getUser_token();

        if (SaveLocalModel.getInstance().getLoginStatus() && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            return new com.netease.nimlib.sdk.auth.LoginInfo(account, token);
        } else {
            return new com.netease.nimlib.sdk.auth.LoginInfo("", "");
        }
    }

    /**
     * On the "registerSuccess" event, the new phone number fills the phone field, and the password
     * field is focused with its text selected, ready to be typed over.
     */
    @Subscriber(tag = "registerSuccess")
    public void registerSuccess(String phone){
        etPhone.setText(phone);
        etPwd.requestFocus();
        etPwd.selectAll();
    }
}
