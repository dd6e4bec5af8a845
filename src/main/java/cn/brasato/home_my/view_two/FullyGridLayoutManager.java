package cn.brasato.home_my.view_two;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A vertical grid that measures to the full height of its rows, so that a list inside a scrolling
 * parent shows all its items.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
