/*
 * Implements the My tab presenter. Each public method starts one request on the model, then parses
 * the JSON answer in its callback with fastjson and passes the result to the view. Every callback
 * first calls super.onSuccess, then checks that the view is still present and that the response
 * reports success. When either check fails the answer is dropped, except in getShare, which shows
 * the response's message when the request fails but the view is still there.
 */
package cn.brasato.home_my.fragment.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.entity.ShareData;
import cn.brasato.home_my.entity.UserStutas;
import cn.brasato.home_my.fragment.model.MyModel;
import cn.brasato.home_my.fragment.model.MyModelImpl;
import cn.brasato.home_my.fragment.view.MyView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

public class MyPresenterImpl extends BasePresenterImpl<MyView, MyModel> implements MyPresenter {

    /**
     * Each call creates a new MyModelImpl.
     */
    @Override
    protected MyModel getModel() {
        return new MyModelImpl();
    }

    @Override
    public void getServiceTel() {
        model.getServiceTel(new MyStringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                super.onSuccess(result, call, response);
                if (checkViewIsNotNull() && requestSuccess(result)) {
                    // Passes only the tel string out of datas to the view; fastjson's getString
                    // gives null when that key is absent.
                    baseView.getServiceTelSuccess(JSON.parseObject(result).getJSONObject("datas").getString("tel"));
                }
            }
        });
    }

    /** The member's last system message counts as unread while its status is "1". */
    @Override
    public void getReadStatus() {
        model.getLastMsg(new MyStringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                super.onSuccess(result, call, response);
                if (checkViewIsNotNull() && requestSuccess(result)) {
                    // datas is read untyped because only a JSON object is examined. Anything else,
                    // including a missing datas, counts as read. Examples: {"status":"1"} gives 1,
                    // {"status":"0"} gives 0, and null gives 0.
                    Object datas = JSON.parseObject(result).get("datas");
                    boolean unread = datas instanceof JSONObject && "1".equals(((JSONObject) datas).getString("status"));
                    baseView.getReadStatusSuccess(unread ? 1 : 0);
                }
            }
        });
    }

    @Override
    public void getUserStutas() {
        model.getUserStatus(new MyStringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                super.onSuccess(result, call, response);
                if (checkViewIsNotNull() && requestSuccess(result)) {
                    // The parsed status reaches the view only on success; otherwise nothing is
                    // reported.
                    baseView.getUserStatusSuccess(getData(result, UserStutas.class));
                }
            }
        });
    }

    @Override
    public void getShare() {
        model.getShare(new MyStringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                super.onSuccess(result, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(result)) {
                        baseView.getShareSuccess(getData(result, ShareData.class));
                    } else {
                        // getRequestMark supplies the failure text the view shows.
                        baseView.showFailedMsg(getRequestMark(result));
                    }
                }
            }
        });
    }
}
