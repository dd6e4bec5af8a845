/*
 * Sends one feedback text through the model and turns the server reply into a view call. The
 * callback first checks that a view is still attached. It then calls sendOpinionSuccess when
 * requestSuccess accepts the body, and otherwise passes the text from getRequestMark to
 * showFailedMsg.
 */
package cn.brasato.home_my.setting.opinion.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.setting.opinion.model.MyOpinionModel;
import cn.brasato.home_my.setting.opinion.model.MyOpinionModelImpl;
import cn.brasato.home_my.setting.opinion.view.MyOpinionView;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class MyOpinionPresenterImpl extends BasePresenterImpl<MyOpinionView, MyOpinionModel> implements MyOpinionPresenter {

    @Override
    protected MyOpinionModel getModel() {
        return new MyOpinionModelImpl();
    }

    //发表意见反馈
    @Override
    public void sendOpinion(String opinion) {
        StringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Base handling runs first, before the view is touched.
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.sendOpinionSuccess();
                    } else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.sendOpinion(opinion, callback);
    }

}
