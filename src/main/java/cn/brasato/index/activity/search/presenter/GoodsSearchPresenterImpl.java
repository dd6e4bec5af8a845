/*
 * Runs a goods search through the model and turns the reply into view callbacks. A reply that
 * passes requestSuccess becomes paged IndexGoods, and any other reply passes its request mark as
 * the failure message.
 */
package cn.brasato.index.activity.search.presenter;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.index.activity.search.model.GoodsSearchModel;
import cn.brasato.index.activity.search.model.GoodsSearchModelImpl;
import cn.brasato.index.activity.search.view.GoodsSearchView;
import cn.brasato.index.entity.IndexGoods;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsSearchPresenterImpl extends BasePresenterImpl<GoodsSearchView, GoodsSearchModel> implements GoodsSearchPresenter{
    @Override
    protected GoodsSearchModel getModel() {
        return new GoodsSearchModelImpl();
    }


    @Override
    public void getData(String keyword, long page) {

        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                super.onSuccess(result, call, response);

                // The view may be gone by the time the reply arrives; the result is then dropped.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(result)) {
                        // The whole reply string is parsed into a PagingData of IndexGoods for the
                        // view.
                        baseView.getDataSuccess(getPagingData(result, IndexGoods.class));
                    } else {
                        baseView.getDataFailed(getRequestMark(result));
                    }
                }
            }
        };

        // For a logged-out user the model sends nothing and calls back nothing, so the view is
        // told here.
        if (!SaveLocalModel.getInstance().getLoginStatus()) {
            baseView.getDataFailed("请先登录");
        }
        // This call is made for logged-out users as well; for them the model returns without
        // sending a request.
        model.getData(keyword, page, myStringCallback);
    }
}
