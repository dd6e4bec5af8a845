/*
 * Drives the more-goods screen. getInitData issues two independent requests, for the secondary
 * categories and the suit list, and their results reach the view separately. getData fetches one
 * filtered page of goods. Every callback first checks that the view is still attached. The two
 * filter-list requests stay silent on a failed response, while the goods request passes the
 * failure message to the view.
 */
package cn.brasato.index.activity.more.presenter;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.index.activity.more.model.GoodsMoreModel;
import cn.brasato.index.activity.more.model.GoodsMoreModelImpl;
import cn.brasato.index.activity.more.view.GoodsMoreView;
import cn.brasato.index.entity.IndexGoods;
import cn.brasato.index.entity.SecondaryInfo;
import cn.brasato.index.entity.SuitInfo;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsMorePresenterImpl extends BasePresenterImpl<GoodsMoreView,
        GoodsMoreModel> implements GoodsMorePresenter {

    @Override
    protected GoodsMoreModel getModel() {
        return new GoodsMoreModelImpl();
    }

    @Override
    public void getInitData(String parent_id) {
        MyStringCallback secondary = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.setSecondaryList(getDataArray(s, SecondaryInfo.class));
                    }
                }
            }
        };
        model.getSecondary(parent_id, secondary);
        MyStringCallback suit = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.setSuitList(getDataArray(s, SuitInfo.class));
                    }
                }
            }
        };
        // Sent right after the secondary request without waiting for it, so either may answer
        // first.
        model.getSuit(suit);
    }

    @Override
    public void getData(String parent_id, String category_id, String illness_id, long page) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        // A successful response gives the view the parsed page of IndexGoods; any
                        // other response passes its message to getDataFailed.
                        baseView.getDataSuccess(getPagingData(s, IndexGoods.class));
                    } else {
                        baseView.getDataFailed(getRequestMark(s));
                    }
                }
            }
        };
        // For a logged-out user the model sends nothing and calls back nothing, so the view is
        // told here.
        if (!SaveLocalModel.getInstance().getLoginStatus()) {
            // model.getData below still runs, but it posts nothing when logged out, so this is the
            // only answer the view gets.
            baseView.getDataFailed("请先登录");
        }
        model.getData(parent_id, category_id, illness_id, page, myStringCallback);
    }

}
