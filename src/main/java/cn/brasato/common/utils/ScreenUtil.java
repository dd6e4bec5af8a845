package cn.brasato.common.utils;

import android.content.Context;

/**
 * Screen and status bar sizes, in pixels.
 */
public class ScreenUtil {

    /**
     * Height of the status bar, or 0 if the system does not define one.
     */
    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
