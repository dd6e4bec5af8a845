/*
 * Requests the records through AgencyModelImpl and turns the reply into view calls. On a reply
 * that requestSuccess accepts, it reads sum_money and AdditionRegion from the datas object and
 * parses the paged SubordinateInfo list with getPagingData. It passes all three to getDataSuccess.
 * Any other reply sends the text from getRequestMark to getDataFailed.
 */
package cn.brasato.home_my.agency.home.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.agency.home.model.AgencyModel;
import cn.brasato.home_my.agency.home.model.AgencyModelImpl;
import cn.brasato.home_my.agency.home.view.AgencyView;
import cn.brasato.home_my.entity.SubordinateInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

public class AgencyPresenterImpl extends BasePresenterImpl<AgencyView, AgencyModel> implements AgencyPresenter {

    @Override
    protected AgencyModel getModel() {
        return new AgencyModelImpl();
    }

    @Override
    public void getData(String code, String start_time, String end_time, long page) {
        MyStringCallback myStringCallback = new MyStringCallback(){

            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // Nothing reaches the view unless checkViewIsNotNull passes, so a reply that
                // arrives after the view is detached makes no view call.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        JSONObject jsonObject = JSON.parseObject(s).getJSONObject("datas");
                        String money = jsonObject.getString("sum_money");
                        String additionRegion = jsonObject.getString("AdditionRegion");
                        baseView.getDataSuccess(money,additionRegion,getPagingData(s,SubordinateInfo.class));
                    }else{
                        baseView.getDataFailed(getRequestMark(s));
                    }
                }
            }
        };
        model.getData(code,start_time,end_time,page,myStringCallback);
    }
}
