/*
 * Base screen that sets the layout, binds views, adjusts the status bar, registers with EventBus
 * and lazily creates a presenter, and offers shared popup, snackbar, login and keyboard helpers.
 * onCreate binds views before init, which registers getThis with EventBus and creates the
 * presenter through getPresenter. Each onResume binds the view to the presenter, and onDestroy
 * unregisters, cancels requests and unbinds. Popups are shown only while this activity is the top
 * activity, and the loading popup waits one second and is dropped if hideTipsView runs first.
 */
package cn.brasato.common.view;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brasato.common.R;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.common.utils.ScreenUtil;
import cn.brasato.common.utils.SnackbarUtils;

import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

import org.simple.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseActivity<P extends BasePresenter, V extends BaseActivity>
        extends AutoLayoutActivity implements BaseView {

    protected P presenter;
    /**
     * Holds the latest popup from getNewTipsView, the one hideTipsView dismisses; success and
     * failure popups are separate instances not kept here.
     */
    protected SVProgressHUD tipsView;
    /**
     * Guards the check-and-clear of showTips inside the delayed loading task.
     */
    protected Object lock = new Object();
    protected boolean showTips = false;//提示框是否显示,防止提示框弹出消失后还一直显示(当显示请求结果时)


    protected abstract V getThis();

    protected abstract int getLayoutID();

    protected abstract P getPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        init();
    }

    protected void init() {
        // 初始化状态栏
        initStatusBar();
        EventBus.getDefault().register(getThis());
        checkPresenter();
    }

    private void initStatusBar() {
        StatusBarCompat.translucentStatusBar(getThis(), true);
        // Looks up an optional top bar by id; layouts without rl_topbar skip the resize.
        final ViewGroup topbar = ButterKnife.findById(getThis(), R.id.rl_topbar);
        if (topbar != null) {
            ViewGroup.LayoutParams oldLayoutParams = topbar.getLayoutParams();
            ViewGroup.LayoutParams layoutParams = null;
            if (oldLayoutParams instanceof RelativeLayout.LayoutParams) {
                // Height becomes the scaled design height plus the status bar height, e.g. a
                // scaled 96 px bar with a 48 px status bar becomes 144 px tall.
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AutoUtils.getPercentHeightSize(oldLayoutParams.height) + ScreenUtil.getStatusHeight(getThis()));
            } else if (oldLayoutParams instanceof LinearLayout.LayoutParams) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AutoUtils.getPercentHeightSize(oldLayoutParams.height) + ScreenUtil.getStatusHeight(getThis()));
            }
            // Parents other than RelativeLayout and LinearLayout leave layoutParams null, so the
            // top bar keeps its original size.
            if (layoutParams != null) {
                topbar.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除EventBus
        EventBus.getDefault().unregister(getThis());
        // Outstanding requests are cancelled first, then the view is detached from the presenter.
        if (checkPresenter()) {
            presenter.cancelRequest();
            presenter.unbinding();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding runs on every resume, so bindingView can be called several times for one
        // presenter.
        if (checkPresenter()) {
            presenter.bindingView(getThis());
        }
    }

    /**
     * Creates the presenter via getPresenter on first use and returns true unconditionally, so the
     * callers' guards always pass.
     */
    private boolean checkPresenter() {
        if (presenter == null) {
            presenter = getPresenter();
        }
        return true;
    }

    @Override
    public void showSnackBar(String msg) {
        // Shows a 2000 ms snackbar on the decor view with a semi-transparent black background,
        // white action text and a centered message.
        SnackbarUtils.Custom(getWindow().getDecorView(), msg, 2000)
                .backColor(Color.parseColor("#99000000"))
                .actionColor(Color.WHITE)
                .messageCenter()
                .show();
    }

    @Override
    public SVProgressHUD getNewTipsView() {
        tipsView = new SVProgressHUD(getThis());
        return tipsView;
    }

    @Override
    public void internetError() {
        showFailedMsg("网络错误");
    }

    @Override
    public void showSuccessMsg(final String msg) {
        // Any loading popup or pending loading request is cleared before the result is shown.
        hideTipsView();
        if (isForeground()) {
            new SVProgressHUD(getThis())
                    .showSuccessWithStatus(msg);
        }
    }

    @Override
    public void showSuccessMsg(final String msg, OnDismissListener listener) {
        hideTipsView();
        if (isForeground()) {
            SVProgressHUD newTipsView = new SVProgressHUD(getThis());
            if (listener != null) {
                newTipsView.setOnDismissListener(listener);
            }
            newTipsView.showSuccessWithStatus(msg);
        }
    }

    @Override
    public void showFailedMsg(final String msg) {
        hideTipsView();
        if (isForeground()) {
            new SVProgressHUD(getThis())
                    .showErrorWithStatus(msg);
        }
    }

    @Override
    public void showFailedMsg(final String msg, OnDismissListener listener) {
        hideTipsView();
        if (isForeground()) {
            SVProgressHUD newTipsView = new SVProgressHUD(getThis());
            if (listener != null) {
                newTipsView.setOnDismissListener(listener);
            }
            newTipsView.showErrorWithStatus(msg);
        }
    }

    /**
     * True only when the top activity of the most recent task has this activity's fully qualified
     * class name.
     */
    protected boolean isForeground() {
        // Asks for the single most recent task and compares its top activity's class name with
        // this one's; a null or empty list counts as not in front.
        ActivityManager am = (ActivityManager) getThis().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (getThis().getComponentName().getClassName().equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏提示框
     */
    protected void hideTipsView() {
        // Clearing the flag first cancels a showLoding call whose one-second delay has not yet
        // elapsed.
        showTips = false;
        if (tipsView != null && tipsView.isShowing()) {
            // Dismissal is posted to the main looper so this can be called from any thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    tipsView.dismiss();
                }
            });
        }
    }

    /**
     * 显示加载提示框
     */
    protected void showLoding(final String msg) {
        showTips = true;
        // Example: a request finishing after 400 ms calls hideTipsView, so showTips is false when
        // this runs at 1000 ms and no popup flashes; a request taking 3 s gets a popup from 1 s
        // on.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (showTips) {
                        // Cleared here so a second pending task from another showLoding call does
                        // not open another popup.
                        showTips = false;
                        if (isForeground()) {
                            getNewTipsView().showWithStatus(msg);
                        }
                    }
                }
            }
        }, 1000);
    }

    /**
     * 检查是否登陆
     *
     * @return 是否登陆状态
     */
    public boolean checkLogin() {
        boolean boolResult = SaveLocalModel.getInstance().getLoginStatus();
        if (!boolResult) {
            showFailedMsg("请先登录");
        }
        return boolResult;
    }

    /**
     * 检查是否已认证
     *
     * @return 是否已认证状态
     */
    public boolean checkIdentification() {
        return true;
    }

    /**
     * 初始化空响应
     *
     * @param emptyView 空响应的全部UI
     */
    protected void initEmptyView(String emptyTips, View emptyView) {
        TextView textView = ButterKnife.findById(emptyView, R.id.tv_empty_tips);
        // emptyView must contain a view with id tv_empty_tips; a null tip clears the text.
        if (emptyTips == null) {
            textView.setText("");
        } else {
            textView.setText(emptyTips);
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        // 隐藏软键盘
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so nothing is hidden.
        View focusView = getWindow().getCurrentFocus();
        if (focusView != null) {
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }
}
