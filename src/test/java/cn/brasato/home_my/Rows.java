/*
 * Turns what a list screen shows into strings that the tests compare with plain equality. Each row
 * becomes the visible, non-empty texts under it, in view-tree order and joined with "|". A row
 * showing "a", an empty label and "¥1" gives "a|¥1".
 */
package cn.brasato.home_my;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What the list screens of this part show. */
final class Rows {

    /**
     * Only static helpers, so no instances.
     */
    private Rows() {
    }

    /** The shown text of every TextView under the view, joined with "|". */
    static String text(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return String.join("|", texts);
    }

    /** One entry per row the list shows (headers included). */
    static List<String> of(RecyclerView list) {
        // A detached RecyclerView has no size and lays out no children. An exact 1080 by 10000
        // pass makes it bind every row that fits in 10000 pixels, and rows below that are not
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<String> rows = new ArrayList<String>();
        // Children are read in layout order, which is the order they appear on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    static void selectTab(TabLayout tabs, int index) {
        tabs.getTabAt(index).select();
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the joined string has no "||" gaps.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
