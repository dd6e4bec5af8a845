/*
 * Connects the feedback screen to its model. feedBack gives the form strings and a callback to the
 * model, and the callback's success handler reports back to the view. A response reaches the view
 * only when checkViewIsNotNull passes. requestSuccess then decides between feedBackSuccess and
 * showFailedMsg, which shows the text from getRequestMark.
 */
package cn.brasato.home_my.mymedicinerecord.feedback.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.mymedicinerecord.feedback.model.MedicineFeedBackModel;
import cn.brasato.home_my.mymedicinerecord.feedback.model.MedicineFeedBackModelImpl;
import cn.brasato.home_my.mymedicinerecord.feedback.view.MedicineFeedBackView;

import okhttp3.Call;
import okhttp3.Response;

public class MedicineFeedBackPresenterImpl extends BasePresenterImpl<MedicineFeedBackView,MedicineFeedBackModel> implements MedicineFeedBackPresenter{
    @Override
    protected MedicineFeedBackModel getModel() {
        return new MedicineFeedBackModelImpl();
    }

    @Override
    public void feedBack(String medicine_name, String quantity, String rec_time) {
        MyStringCallback callback=new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The base handling runs before anything touches the view.
                super.onSuccess(s, call, response);
                if(checkViewIsNotNull()){
                    if(requestSuccess(s)){
                        baseView.feedBackSuccess();
                    }else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.feedBack(medicine_name,quantity,rec_time,callback);
    }
}
