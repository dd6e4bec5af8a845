/*
 * Has no requests of its own and only supplies a MessageModelImpl to its base. MessageActivity
 * loads the message itself through NetVolley.
 */
package cn.brasato.home_my.message.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.message.model.MessageModel;
import cn.brasato.home_my.message.model.MessageModelImpl;
import cn.brasato.home_my.message.view.MessageView;

public class MessagePresenterImpl extends BasePresenterImpl<MessageView, MessageModel>
        implements MessagePresenter {

    @Override
    protected MessageModel getModel() {
        return new MessageModelImpl();
    }
}
