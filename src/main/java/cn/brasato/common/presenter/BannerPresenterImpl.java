/*
 * Requests banner data through the model and hands the parsed list to the bound view. The callback
 * first runs the base handling, which acts on code 220. It then parses the "datas" array of the
 * reply into BannerInfo objects, but only for a success code and while a view is bound.
 */
package cn.brasato.common.presenter;

import cn.brasato.common.entity.BannerInfo;
import cn.brasato.common.model.BannerModel;
import cn.brasato.common.view.BannerView;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BannerPresenterImpl<V extends BannerView, M extends BannerModel> extends BasePresenterImpl<V, M> implements BannerPresenter<V> {

    @Override
    public void getBanner(String type) {

        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // Only code 200 reaches the view, while it is still there.
                if (requestSuccess(s) && checkViewIsNotNull()) {
                    // getDataArray expects "datas" to be a JSON array here; a reply with an object
                    // under "datas" would not parse as a list.
                    baseView.getBannerSuccess(getDataArray(s, BannerInfo.class));
                }
            }
        };
         model.getBanner(type, myStringCallback);
    }
}
