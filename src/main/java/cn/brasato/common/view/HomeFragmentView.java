/*
 * Callbacks telling a fragment it has become selected or unselected.
 */
package cn.brasato.common.view;

public interface HomeFragmentView {

    void fragmentSelected();

    void fragmentUnselected();
}
