/*
 * Runs a paged community keyword search for the search screen. getData wraps a response callback
 * around the keyword and page index and passes it to the model. The callback parses an accepted
 * response into a page of Posting items and hands it to the view.
 */
package cn.brasato.home_community.search.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_community.entity.Posting;
import cn.brasato.home_community.search.model.CommunitySearchModel;
import cn.brasato.home_community.search.model.CommunitySearchModelImpl;
import cn.brasato.home_community.search.view.CommunitySearchView;

import okhttp3.Call;
import okhttp3.Response;

public class CommunitySearchPresenterImpl extends BasePresenterImpl<CommunitySearchView, CommunitySearchModel> implements CommunitySearchPresenter {
    @Override
    protected CommunitySearchModel getModel() {
        return new CommunitySearchModelImpl();
    }

    @Override
    public void getData(String keyword, long pageIndex) {
        MyStringCallback stringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The base callback runs first. Nothing reaches the view unless checkViewIsNotNull
                // passes. An accepted body goes through getPagingData with Posting.class to
                // getDataSuccess, and any other body's getRequestMark text goes to getDataFailed.
                super.onSuccess(s, call, response);

                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.getDataSuccess(getPagingData(s, Posting.class));
                    } else {
                        baseView.getDataFailed(getRequestMark(s));
                    }
                }
            }
        };

        model.getData(keyword,pageIndex,stringCallback);
    }
}
