/*
 * Drives the registration view. Three calls go through RegisterModelImpl and answer the view from
 * a callback once the reply arrives, while region lookups are read synchronously from the shared
 * RegionModel. Each network callback checks requestSuccess and forwards either a success signal or
 * the server message from getRequestMark.
 */
package cn.brasato.login.fragment.register.presenter;

import cn.brasato.common.model.RegionModel;
import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.login.fragment.register.model.RegisterModel;
import cn.brasato.login.fragment.register.model.RegisterModelImpl;
import cn.brasato.login.fragment.register.view.RegisterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterPresenterImpl extends BasePresenterImpl<RegisterView, RegisterModel> implements RegisterPresenter{
    @Override
    protected RegisterModel getModel() {
        return new RegisterModelImpl();
    }

    @Override
    public void getRegisterCode(String userName) {
        MyStringCallback callback=new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // The reply comes back asynchronously, so the view is used only when
                // checkViewIsNotNull passes.
                if (checkViewIsNotNull()){
                    if (requestSuccess(s)){
                        baseView.getCodeSuccess();
                    }else {
                        baseView.getCodeFailed(getRequestMark(s));
                    }
                }
            }
        };
        model.getRegisterCode(userName,callback);
    }

    @Override
    public void register(String username, String password, String code, String tel_phone, String province, String city, String county) {
        MyStringCallback callback=new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (requestSuccess(s)){
                    baseView.registerSuccess();
                }else {
                    baseView.registerFailed(getRequestMark(s));
                }
            }
        };
        model.register(username,password,code,tel_phone,province,city,county,callback);
    }

    @Override
    public void getUserDeal() {
        MyStringCallback callback=new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (requestSuccess(s)){
                    // The agreement link is read from datas.url in the reply; for example, when
                    // datas holds a url, that string is passed to getUserDealSuccess. A failed
                    // reply calls nothing on the view.
                    JSONObject jsonObject=JSON.parseObject(s);
                    String url=jsonObject.getJSONObject("datas").getString("url");
                    baseView.getUserDealSuccess(url);
                }
            }
        };
        model.getUserDeal(callback);
    }

    /**
     * Region data for parentID is looked up in RegionModel without a network request and is
     * skipped when the view is absent; position is passed back to the view unchanged along with
     * the data.
     */
    @Override
    public void getRegionData(String parentID, int position) {
        if (checkViewIsNotNull()){
            baseView.setRegionData(RegionModel.getInstance().getRegionData(parentID),position);
        }
    }
}
