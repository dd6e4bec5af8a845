/*
 * Asks the model for the member profile and routes the reply to the view. getModel supplies the
 * model instance that the base presenter uses as model. The callback first runs MyStringCallback's
 * own onSuccess, then acts only if checkViewIsNotNull passes. A reply that passes requestSuccess
 * is parsed into UserMoreInfo for getUserInfoSuccess. Any other reply sends its request mark to
 * getUserInfoFailed.
 */
package cn.brasato.home_my.userinfo.show.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.entity.UserMoreInfo;
import cn.brasato.home_my.userinfo.show.model.ShowUserInfoModel;
import cn.brasato.home_my.userinfo.show.model.ShowUserInfoModelImpl;
import cn.brasato.home_my.userinfo.show.view.ShowUserInfoView;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class ShowUserInfoPresenterImpl extends BasePresenterImpl<ShowUserInfoView,ShowUserInfoModel> implements  ShowUserInfoPresenter {

    @Override
    protected ShowUserInfoModel getModel() {
        return new ShowUserInfoModelImpl();
    }

    @Override
    public void getUserMoreInfo() {
        StringCallback callback = new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if(checkViewIsNotNull()){
                    if(requestSuccess(s)){
                        baseView.getUserInfoSuccess(getData(s,UserMoreInfo.class));
                    }else{
                        baseView.getUserInfoFailed(getRequestMark(s));
                    }
                }

            }
        };
        model.getUserMoreInfo(callback);
    }
}
