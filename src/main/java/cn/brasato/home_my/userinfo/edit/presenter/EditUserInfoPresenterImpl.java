/*
 * Connects the profile edit view to EditUserInfoModelImpl. Region data is read synchronously from
 * the RegionModel singleton, while saving goes through the model and the server reply becomes a
 * success or failure call on the view. Every view call is guarded by checkViewIsNotNull, so
 * nothing is delivered once the view is gone.
 */
package cn.brasato.home_my.userinfo.edit.presenter;

import android.content.Context;

import cn.brasato.common.model.RegionModel;
import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.userinfo.edit.model.EditUserInfoModel;
import cn.brasato.home_my.userinfo.edit.model.EditUserInfoModelImpl;
import cn.brasato.home_my.userinfo.edit.view.EditUserInfoView;

import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * file name: EditUserInfoPresenterImpl
 */

public class EditUserInfoPresenterImpl extends BasePresenterImpl<EditUserInfoView, EditUserInfoModel> implements EditUserInfoPresenter {
    @Override
    protected EditUserInfoModel getModel() {
        return new EditUserInfoModelImpl();
    }

    @Override
    public void getRegionData(String regionId, int mark) {
        if (checkViewIsNotNull()) {
            // mark is passed back as given so the view can tell which request this data answers.
            baseView.setRegionData(RegionModel.getInstance().getRegionData(regionId), mark);
        }
    }

    @Override
    public void saveEdit(HttpParams httpParams, Context context) {
        MyStringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response httpResponse) {
                // Base handling runs first; the reply is then judged by requestSuccess, and on
                // failure the view gets the mark that getRequestMark extracts from the response.
                super.onSuccess(response, call, httpResponse);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(response)) {
                        baseView.saveSuccess();
                    } else {
                        baseView.saveFailed(getRequestMark(response));
                    }
                }
            }
        };
        // The model also calls this callback's onError when a picture fails to compress, so that
        // case ends in the base error handling.
        model.saveEdit(httpParams, context, callback);
    }
}
