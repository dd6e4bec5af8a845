/*
 * Callbacks for an item's click and touch state, each given its position.
 */
package cn.brasato.index.view;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(View v, int position);
    void onItemTouch(View v, int position, boolean touch);
}
