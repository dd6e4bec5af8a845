/*
 * Form for changing the login password. On confirm it checks the three fields locally, passes the
 * old and new passwords to its presenter, and shows a loading tip. The presenter answers through
 * mofifySuccess() or modifyFailed(). Success shows a message and closes the host activity once
 * that message is dismissed. Failure shows the server's message and leaves the form open.
 */
package cn.brasato.home_my.setting.security.loginpwd.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseFragment;
import cn.brasato.home.R;
import cn.brasato.home_my.setting.security.loginpwd.presenter.ModifyLoginPwdPresenter;
import cn.brasato.home_my.setting.security.loginpwd.presenter.ModifyLoginPwdPresenterImpl;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

public class ModifyLoginPwdFragment extends BaseFragment<ModifyLoginPwdPresenter,
        ModifyLoginPwdFragment> implements ModifyLoginPwdView {
    @BindView(cn.brasato.home_my.R.id.et_origin_pwd)
    EditText etOriginPwd;
    @BindView(cn.brasato.home_my.R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_repect_pwd)
    EditText etRepectPwd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected ModifyLoginPwdFragment getThis() {
        return this;
    }

    @Override
    protected ModifyLoginPwdPresenter getPresenter() {
        return new ModifyLoginPwdPresenterImpl();
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.fg_modify_login;
    }

    public static ModifyLoginPwdFragment getInstance() {
        return new ModifyLoginPwdFragment();
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        DelayClickUtils.viewClick(btnConfirm, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                if (!checkInfo()) {
                    return;
                }

                if (!checkInfo()) {
                    return;
                }

                // Only the old and new passwords are sent; the repeat field serves only the local
                // match check.
                presenter.modifyLoginPwd(etOriginPwd.getText().toString(), etNewPwd.getText()
                        .toString());
                showLoding("修改登陆密码中");
            }
        });
    }

    /**
     * Rules are checked in order, and the first one broken shows its tip and returns false. The
     * old password needs at least 6 characters, the new one at least 6, the new one must equal the
     * repeat, and it must differ from the old. For example, old "abc123", new "abc123" and repeat
     * "abc123" pass the first three rules and fail the last.
     */
    private boolean checkInfo() {
        if (etOriginPwd.length() < 6) {
            getNewTipsView().showErrorWithStatus("请输入正确原密码");
        } else if (etNewPwd.length() < 6) {
            getNewTipsView().showErrorWithStatus("新密码需至少6位");
        } else if (!etNewPwd.getText().toString().equals(etRepectPwd.getText().toString())) {
            getNewTipsView().showErrorWithStatus("两次密码不一致");
        } else if (etNewPwd.getText().toString().equals(etOriginPwd.getText().toString())) {
            getNewTipsView().showErrorWithStatus("新旧密码相同");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void mofifySuccess() {
        showSuccessMsg("修改成功", new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                // Finishing the activity closes the whole security center, not just this tab.
                getActivity().finish();
            }
        });
    }

    @Override
    public void modifyFailed(String msg) {
        showFailedMsg(msg);
    }
}
