/*
 * Presenter for the letter list. getData hands the model a callback that first runs the base
 * callback's onSuccess and then checks that the view is not null. It then either passes the parsed
 * page of OtherLetterInfo to getDataSuccess or passes getRequestMark's result to getDataFailed.
 */
package cn.brasato.home_letter.other.list.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_letter.entity.OtherLetterInfo;
import cn.brasato.home_letter.other.list.model.OtherLetterModel;
import cn.brasato.home_letter.other.list.model.OtherLetterModelImpl;
import cn.brasato.home_letter.other.list.view.OtherLetterView;

import okhttp3.Call;
import okhttp3.Response;

public class OtherLetterPresenterImpl extends BasePresenterImpl<OtherLetterView, OtherLetterModel> implements OtherLetterPresenter {
    @Override
    protected OtherLetterModel getModel() {
        return new OtherLetterModelImpl();
    }

    @Override
    public void getData(String type, long page, String search) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // The reply can arrive after the view is gone, so nothing is delivered when it is
                // null.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.getDataSuccess(getPagingData(s, OtherLetterInfo.class));
                    } else {
                        baseView.getDataFailed(getRequestMark(s));
                    }
                }
            }
        };
        // The type, page and search values pass through unchanged; the model chooses the endpoint.
        model.getData(type, page, search, myStringCallback);
    }


}
