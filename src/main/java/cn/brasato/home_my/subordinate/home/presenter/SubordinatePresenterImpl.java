/*
 * Bridges the subordinate screen to its model. getData forwards the level and page to the model.
 * The callback turns the reply into either a page of SubordinateInfo or a failure message for the
 * view.
 */
package cn.brasato.home_my.subordinate.home.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.entity.SubordinateInfo;
import cn.brasato.home_my.subordinate.home.model.SubordinateModel;
import cn.brasato.home_my.subordinate.home.model.SubordinateModelImpl;
import cn.brasato.home_my.subordinate.home.view.SubordinateView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：下级 - Presenter
 */

public class SubordinatePresenterImpl extends BasePresenterImpl<SubordinateView, SubordinateModel> implements SubordinatePresenter {
    @Override
    protected SubordinateModel getModel() {
        return new SubordinateModelImpl();
    }

    @Override
    public void getData(final String type,long page) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // Results reach the view only when checkViewIsNotNull passes; otherwise the
                // response is ignored.
                if (checkViewIsNotNull()) {
                    // requestSuccess picks between the two view callbacks, and the failure path
                    // passes the message taken out by getRequestMark.
                    if (requestSuccess(s)) {
                        baseView.getSubordinateSuccess(getPagingData(s, SubordinateInfo.class));
                    } else {
                        baseView.getSubordinateFailed(getRequestMark(s));
                    }
                }
            }
        };
        model.getData(type,page, myStringCallback);
    }
}
