/*
 * Presenter contract of the system message screen; it declares nothing beyond BasePresenter.
 */
package cn.brasato.home_my.message.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.message.view.MessageView;

public interface MessagePresenter extends BasePresenter<MessageView> {
}
