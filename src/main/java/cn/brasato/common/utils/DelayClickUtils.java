/*
 * Drops taps on a view that follow the previous tap within 1500 ms, keeping that tap's time in the
 * view's tag.
 */
package cn.brasato.common.utils;

import android.view.View;

import cn.brasato.common.R;

/**
 * @Description: 重复点击
 */

public class DelayClickUtils {

    private static final int DELAY_TIME = 1500;

    public static void viewClick(View view, ClickCallback callback) {
        long lastTime = view.getTag(R.id.tag_first) == null ? 0 : (long) view.getTag(R.id.tag_first);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime >= DELAY_TIME) {
            callback.onClick(view);
        }
        // Stored even for a dropped tap, so taps at 0, 1000, 2000 and 2600 ms run only at 0 and
        // 2600.
        view.setTag(R.id.tag_first, currentTime);
    }

    public interface ClickCallback {
        void onClick(View view);
    }
}
