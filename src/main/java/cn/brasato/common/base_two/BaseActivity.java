/*
 * Base activity that sets up a title-less window with a tinted status bar, made translucent on
 * KitKat and later, and offers helpers for login and identification checks, activity launching and
 * HUD messages. The loading spinner appears only after a one-second delay. showTips is the flag
 * shared between showLoding, which sets it, and hideTipsView and the show*Msg methods, which clear
 * it, so an operation that finishes within the delay never shows the spinner. Messages are
 * displayed only while this activity is the top activity of the foremost task.
 */
package cn.brasato.common.base_two;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import cn.brasato.common.R;
import cn.brasato.common.model.SaveLocalModel;

import java.util.List;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

public class BaseActivity extends FragmentActivity {

    protected Object lock = new Object();
    private SVProgressHUD tipsView;
    private boolean showTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content view is set, so subclasses should
        // call setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.special_green);


    }

    /**
     * 判断用户是不是登录
     */
    public boolean checkLogin() {
        // Reads the stored flag from the SaveLocalModel singleton; on false it also shows an error
        // HUD, so callers only need to check the return value.
        boolean boolResult = SaveLocalModel.getInstance().getLoginStatus();
        if (!boolResult) {
            showFailedMsg("请先登录");
        }
        return boolResult;
    }

    /**
     * 判断用户是不是认证
     */
    public boolean checkIdentification() {
        boolean boolResult = SaveLocalModel.getInstance().getIdentification();
        if (!boolResult) {
            showFailedMsg("请先认证");
        }
        return boolResult;
    }

    /**
     * super is not called, so the framework writes nothing into outState for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    protected void launchActivity(Context packageContext, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(packageContext, cls);
        startActivity(intent);
    }

    protected void launchActivity(Context packageContext, Class<?> cls, Bundle b) {
        Intent intent = new Intent();
        intent.putExtras(b);
        intent.setClass(packageContext, cls);
        startActivity(intent);
    }

    protected void launchActivityForResult(Context packageContext, Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(packageContext, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 修改Android 4.4的状态栏（半透明）.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void showLoding(final String msg) {
        // Setting the flag first lets a hideTipsView or show*Msg call within the next second
        // cancel the spinner before it appears.
        showTips = true;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (showTips) {
                        // Clearing the flag under the lock means each call to this method shows at
                        // most one spinner.
                        showTips = false;
                        if (isForeground()) {
                            getNewTipsView().showWithStatus(msg);
                        }
                    }
                }
            }
        }, 1000);
    }

    protected boolean isForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            // Only the class name is compared, so another instance of the same activity class on
            // top also counts as foreground.
            if (this.getComponentName().getClassName().equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public SVProgressHUD getNewTipsView() {
        // Each call replaces the stored HUD with a fresh one, so hideTipsView dismisses only the
        // most recently created spinner.
        tipsView = new SVProgressHUD(this);
        return tipsView;
    }

    public void showSuccessMsg(String msg) {
        hideTipsView();
        if (isForeground()) {
            // This HUD is not stored in tipsView, so hideTipsView never dismisses it.
            SVProgressHUD pd = new SVProgressHUD(this);
            pd.showSuccessWithStatus(msg);
        }
    }

    public void showSuccessMsg(String msg, OnDismissListener listener) {
        hideTipsView();
        if (isForeground()) {
            SVProgressHUD pd = new SVProgressHUD(this);
            if (listener != null) {
                pd.setOnDismissListener(listener);
            }
            pd.showSuccessWithStatus(msg);
        }
    }

    public void showFailedMsg(String msg, OnDismissListener listener) {
        hideTipsView();
        if (isForeground()) {
            SVProgressHUD pd = new SVProgressHUD(this);
            if (listener != null) {
                pd.setOnDismissListener(listener);
            }
            pd.showErrorWithStatus(msg);
        }
    }

    public void showFailedMsg(String msg) {
        hideTipsView();
        if (isForeground()) {
            SVProgressHUD pd = new SVProgressHUD(this);
            pd.showErrorWithStatus(msg);
        }
    }

    protected void hideTipsView() {
        // Clearing the flag cancels a spinner still waiting on its delay; the dismiss is posted to
        // the main looper, so this method may be called from a background thread.
        showTips = false;
        if (tipsView != null && tipsView.isShowing()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tipsView.dismiss();
                }
            });
        }
    }
}
