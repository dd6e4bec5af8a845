// Stand-in for AndroidAutoLayout (com.zhy.autolayout), not served by any registry: only the members this app calls.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scales px values written for the design size (the application's meta-data design_width and
 * design_height) to the screen size. Until a design size is known, values come back unchanged.
 */
public class AutoUtils {

    private static int designWidth;
    private static int designHeight;
    private static int screenWidth;
    private static int screenHeight;

    private AutoUtils() {
    }

    /**
     * Reads the design size from the manifest and the screen size from the display metrics.
     * AutoLayoutActivity calls it on every onCreate, so a changed screen is picked up.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            designWidth = metaData == null ? 0 : metaData.getInt("design_width", 0);
            designHeight = metaData == null ? 0 : metaData.getInt("design_height", 0);
        } catch (PackageManager.NameNotFoundException e) {
            designWidth = 0;
            designHeight = 0;
        }
    }

    public static int getPercentWidthSize(int val) {
        return scale(val, screenWidth, designWidth);
    }

    public static int getPercentHeightSize(int val) {
        return scale(val, screenHeight, designHeight);
    }

    /**
     * Scales the view's layout width and height where they are sizes in px (greater than 0).
     */
    public static void auto(View view) {
        init(view.getContext().getApplicationContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (params.width > 0) {
            params.width = getPercentWidthSize(params.width);
        }
        if (params.height > 0) {
            params.height = getPercentHeightSize(params.height);
        }
        view.setLayoutParams(params);
    }

    private static int scale(int val, int screen, int design) {
        if (design <= 0 || screen <= 0) {
            return val;
        }
        return Math.round(val * (float) screen / design);
    }
}
