/*
 * View contract for the home screen, with nothing declared beyond BaseView.
 */
package cn.brasato.home.view;

import cn.brasato.common.view.BaseView;

public interface HomeView extends BaseView {

}
