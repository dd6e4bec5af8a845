/*
 * Loads a page of detail records by handing the model a callback that turns the JSON reply into a
 * view call. A successful reply becomes getDataSuccess with the total and a page of records. A
 * failed reply becomes getDataFailed with the server message. The view is checked before use, so a
 * reply that arrives after it is gone is dropped.
 */
package cn.brasato.home_my.subordinate.details.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.entity.SubordinateDetailInfo;
import cn.brasato.home_my.subordinate.details.model.SubordinateDetailsModel;
import cn.brasato.home_my.subordinate.details.model.SubordinateDetailsModelImpl;
import cn.brasato.home_my.subordinate.details.view.SubordinateDetailsView;

import com.alibaba.fastjson.JSON;

import okhttp3.Call;
import okhttp3.Response;

public class SubordinateDetailsPresenterImpl extends BasePresenterImpl<SubordinateDetailsView, SubordinateDetailsModel> implements
        SubordinateDetailsPresenter {

    @Override
    protected SubordinateDetailsModel getModel() {
        return new SubordinateDetailsModelImpl();
    }

    @Override
    public void getData(String type, String member_mid, String start_time, String end_time, long page) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                // Lets the base callback do its own handling first, before the view is touched.
                super.onSuccess(result, call, response);
                if (checkViewIsNotNull())
                    if (requestSuccess(result)) {
                        // The total is read from datas.sum_money and passed on as an unformatted
                        // string. A reply without a datas object throws here.
                        String sum_money = JSON.parseObject(result).getJSONObject("datas").getString("sum_money");
                        baseView.getDataSuccess(sum_money, getPagingData(result, SubordinateDetailInfo.class));
                    } else
                        baseView.getDataFailed(getRequestMark(result));
            }
        };
        model.getData(type, member_mid, start_time, end_time, page, myStringCallback);
    }
}
