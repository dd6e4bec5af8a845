/*
 * Connects the settings screen to its model. Each action hands the model a callback, and each
 * callback passes the outcome to the attached SettingView only after checkViewIsNotNull passes.
 * The network actions (logout and referee lookup) use MyStringCallback and branch on
 * requestSuccess of the response text. The cache actions use the two small callback interfaces
 * declared here, which the model invokes when its local work ends. The presenter keeps no state of
 * its own beyond the inherited model and view.
 */
package cn.brasato.home_my.setting.home.presenter;

import android.content.Context;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.entity.UserReferee;
import cn.brasato.home_my.setting.home.model.SettingModel;
import cn.brasato.home_my.setting.home.model.SettingModelImpl;
import cn.brasato.home_my.setting.home.view.SettingView;

import okhttp3.Call;
import okhttp3.Response;

public class SettingPresenterImpl extends BasePresenterImpl<SettingView, SettingModel>
        implements SettingPresenter {

    @Override
    protected SettingModel getModel() {
        return new SettingModelImpl();
    }


    @Override
    public void unlogin() {
        //设置回调函数
        BasePresenterImpl.MyStringCallback myStringCallback = new BasePresenterImpl.MyStringCallback() {

            @Override
            public void onSuccess(String result, Call call, Response response) {
                // The super call runs the base handling first. The view is then told of success or
                // failure, with the failure text taken from the response by getRequestMark.
                super.onSuccess(result, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(result)) {
                        baseView.unloginSuccess();
                    } else {
                        baseView.unloginFailed(getRequestMark(result));
                    }
                }
            }

        };
        model.unlogin(myStringCallback);
    }

    @Override
    public void getCacheSize(Context ctx) {
        //设置回调函数
        model.getCacheSize(ctx, new CacheSizeCallback() {
            @Override
            public void getSizeSuccess(String size) {
                // The size arrives as ready-to-show text and is passed on unchanged.
                if (checkViewIsNotNull()) {
                    baseView.getCacheSizeSuccess(size);
                }
            }

        });
    }

    /**
     * Implemented here and called by the model once the cache size is known.
     */
    public interface CacheSizeCallback {

        void getSizeSuccess(String size);
    }

    @Override
    public void clearCache(Context ctx) {
        //设置回调函数
        model.clearCache(ctx, new ClearCacheCallback() {

            @Override
            public void clearSuccess() {
                if (checkViewIsNotNull()) {
                    baseView.clearCacheSuccess();
                }
            }

        });
    }

    /**
     * Called by the model when clearing finishes; it carries no result, so only success can be
     * reported.
     */
    public interface ClearCacheCallback {

        void clearSuccess();
    }

    @Override
    public void readRefereeByMid() {
        //设置回调函数
        BasePresenterImpl.MyStringCallback myStringCallback = new BasePresenterImpl.MyStringCallback() {

            @Override
            public void onSuccess(String result, Call call, Response response) {
                super.onSuccess(result, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(result)) {
                        // On success the response text is converted into a UserReferee for the
                        // view; on failure the view gets no detail.
                        baseView.readRefereeSuccess(getData(result, UserReferee.class));
                    } else {
                        baseView.readRefereeFailed();
                    }
                }
            }

        };
        model.getRefereeByMid(myStringCallback);
    }
}
