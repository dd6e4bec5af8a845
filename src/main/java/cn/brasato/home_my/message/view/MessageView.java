package cn.brasato.home_my.message.view;

import cn.brasato.common.view.BaseView;

/**
 * View contract of the system message screen; it adds nothing to BaseView.
 */
public interface MessageView extends BaseView {

}
