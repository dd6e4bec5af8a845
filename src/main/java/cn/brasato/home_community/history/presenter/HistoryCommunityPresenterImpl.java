/*
 * Loads a page of posts for the history view. The page number goes to a new
 * HistoryCommunityModelImpl, and the reply is either parsed into paged Posting data for the view
 * or, on failure, reduced to its mark and passed to the view. The view is called only when
 * checkViewIsNotNull passes.
 */
package cn.brasato.home_community.history.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_community.entity.Posting;
import cn.brasato.home_community.history.model.HistoryCommunityModel;
import cn.brasato.home_community.history.model.HistoryCommunityModelImpl;
import cn.brasato.home_community.history.view.HistoryCommunityView;

import okhttp3.Call;
import okhttp3.Response;

public class HistoryCommunityPresenterImpl extends BasePresenterImpl<HistoryCommunityView, HistoryCommunityModel> implements HistoryCommunityPresenter {
    @Override
    protected HistoryCommunityModel getModel() {
        return new HistoryCommunityModelImpl();
    }

    @Override
    public void getData(long currentPage) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The base callback runs first, and the view branches below run after it.
                super.onSuccess(s, call, response);
                if(checkViewIsNotNull()){
                    // requestSuccess decides the branch, so a reply that arrives but is not a
                    // success still reaches getDataFailed.
                    if(requestSuccess(s)){
                        baseView.getDataSuccess(getPagingData(s,Posting.class));
                    }else {
                        baseView.getDataFailed(getRequestMark(s));
                    }
                }
            }
        };
        model.getData(currentPage,myStringCallback);
    }
}
