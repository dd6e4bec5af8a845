/*
 * Forwards a comment submission to the model and reports the result to the view. A successful
 * reply triggers addCommentSuccess. Any other reply shows the message from getRequestMark through
 * showFailedMsg, so errors go to the BaseView display method rather than a dedicated failure
 * callback.
 */
package cn.brasato.shop.myorder.addcomment.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.shop.myorder.addcomment.model.AddCommentModel;
import cn.brasato.shop.myorder.addcomment.model.AddCommentModelImpl;
import cn.brasato.shop.myorder.addcomment.view.AddCommentView;

import okhttp3.Call;
import okhttp3.Response;

public class AddCommentPresenterImpl extends BasePresenterImpl<AddCommentView, AddCommentModel> implements AddCommentPresenter {
    @Override
    protected AddCommentModel getModel() {
        return new AddCommentModelImpl();
    }

    @Override
    public void addComment(String order_id, String product_id, String content) {
        MyStringCallback stringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // baseView is used only after checkViewIsNotNull passes, and this applies to the
                // failure message as well.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.addCommentSuccess();
                    } else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.addComment(order_id, product_id, content, stringCallback);
    }
}
