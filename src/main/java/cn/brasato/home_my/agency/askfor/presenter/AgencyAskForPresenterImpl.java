/*
 * Runs both requests through the model and passes the results to the attached view. Each call
 * wraps a MyStringCallback, and on a reply the base handling runs first. Then, only if the view is
 * still attached, the reply's success check decides the outcome. getData either parses an
 * AgencyRegionInfo or reports what getRequestMark extracts; askFor either signals success or shows
 * that message.
 */
package cn.brasato.home_my.agency.askfor.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.agency.askfor.model.AgencyAskForModel;
import cn.brasato.home_my.agency.askfor.model.AgencyAskForModelImpl;
import cn.brasato.home_my.agency.askfor.view.AgencyAskForView;
import cn.brasato.home_my.entity.AgencyRegionInfo;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class AgencyAskForPresenterImpl extends BasePresenterImpl<AgencyAskForView,AgencyAskForModel> implements AgencyAskForPresenter {

    @Override
    protected AgencyAskForModel getModel() {
        return new AgencyAskForModelImpl();
    }

    @Override
    public void getData(String code) {
        StringCallback myStringCallback = new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The base callback's handling runs before any view update.
                super.onSuccess(s, call, response);
                // The view may detach while the request is in flight; without this check baseView
                // could be null here.
                if(checkViewIsNotNull()){
                    if(requestSuccess(s)){
                        baseView.getDataSuccess(getData(s,AgencyRegionInfo.class));
                    }else{
                        baseView.getDataFailed(getRequestMark(s));
                    }
                }
            }
        };
        model.getData(code,myStringCallback);
    }

    @Override
    public void askFor(String code) {
        StringCallback myStringCallback = new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if(checkViewIsNotNull()){
                    if(requestSuccess(s)){
                        baseView.askForSuccess();
                    }else{
                        // askFor failures go to showFailedMsg, unlike getData, which reports
                        // through getDataFailed.
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.askFor(code,myStringCallback);
    }
}
