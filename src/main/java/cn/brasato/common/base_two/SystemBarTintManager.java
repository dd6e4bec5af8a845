/*
 * Adds a tint view to the decor view only when the activity's window already has the
 * translucent-status flag on KitKat or later. Otherwise the view stays null and both setters do
 * nothing, so the flag must be set on the window before this constructor runs. The tint view
 * starts hidden, so a caller enables it and sets its background resource after constructing the
 * manager.
 */
package cn.brasato.common.base_two;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.brasato.common.utils.ScreenUtil;

/**
 * Tints the status bar of a window whose status bar is translucent, with a coloured view of the
 * status bar's height placed at the top of the decor view.
 */
public class SystemBarTintManager {

    private final boolean statusBarTranslucent;
    private View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        // Read once at construction, so setting the translucent flag later never creates the tint
        // view.
        statusBarTranslucent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (statusBarTranslucent) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            statusBarTintView = new View(activity);
            // The height is the system status bar height, or 0 when the system defines none, which
            // leaves an invisible view.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.getStatusHeight(activity));
            params.gravity = Gravity.TOP;
            statusBarTintView.setLayoutParams(params);
            statusBarTintView.setVisibility(View.GONE);
            // The FrameLayout params with Gravity.TOP place the view at the very top of the decor
            // view, over the status bar area.
            decorView.addView(statusBarTintView);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintResource(int res) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundResource(res);
        }
    }
}
