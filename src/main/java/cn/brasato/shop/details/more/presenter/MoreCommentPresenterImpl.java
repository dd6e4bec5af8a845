/*
 * Turns a page request into a model call and routes the reply back to the view. A successful
 * response is parsed into paged GoodsComment data, and any other reply becomes a failure message
 * taken from getRequestMark. The model instance comes from getModel, and the view is reached
 * through baseView.
 */
package cn.brasato.shop.details.more.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.shop.details.more.model.MoreCommentModel;
import cn.brasato.shop.details.more.model.MoreCommentModelImpl;
import cn.brasato.shop.details.more.view.MoreCommentView;
import cn.brasato.shop.entity.GoodsComment;

import okhttp3.Call;
import okhttp3.Response;

public class MoreCommentPresenterImpl extends BasePresenterImpl<MoreCommentView, MoreCommentModel> implements MoreCommentPresenter {

    @Override
    protected MoreCommentModel getModel() {
        return new MoreCommentModelImpl();
    }

    @Override
    public void getData(String product_id, long page) {

        MyStringCallback stringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // Results are delivered only while checkViewIsNotNull passes, so this callback
                // never touches baseView without that check.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.getDataSuccess(getPagingData(s, GoodsComment.class));
                    } else {
                        baseView.getDataFailed(getRequestMark(s));
                    }
                }
            }
        };

        model.getData(product_id, page, stringCallback);
    }

}
