/*
 * Callback contract with a single no-argument notification, onClickForMove.
 */
package cn.brasato.index.moveView;

public interface OnMoveViewListener {
    void onClickForMove();
}
