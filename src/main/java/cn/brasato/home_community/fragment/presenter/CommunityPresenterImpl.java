/*
 * Turns each model callback into a single CommunityView call. Every onSuccess first runs the base
 * callback, then does nothing more if the view is gone. Otherwise it uses requestSuccess to choose
 * between the success call and the failure call, and passes the failure call getRequestMark's
 * text.
 */
package cn.brasato.home_community.fragment.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_community.entity.Posting;
import cn.brasato.home_community.fragment.model.CommunityModel;
import cn.brasato.home_community.fragment.model.CommunityModelImpl;
import cn.brasato.home_community.fragment.view.CommunityView;

import okhttp3.Call;
import okhttp3.Response;

public class CommunityPresenterImpl extends BasePresenterImpl<CommunityView, CommunityModel> implements CommunityPresenter {

    @Override
    protected CommunityModel getModel() {
        return new CommunityModelImpl();
    }

    @Override
    public void getData(long page) {
        model.getData(page, new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Runs first so the base callback's own handling happens even when the view has
                // gone.
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        // getPagingData parses the response into a page of Posting items for the
                        // list.
                        baseView.getDataSuccess(getPagingData(s, Posting.class));
                    } else {
                        baseView.getDataFailed(getRequestMark(s));
                    }
                }
            }
        });
    }

    @Override
    public void praise(Posting posting) {
        model.praise(posting.getArt_id(), new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // A successful like produces no view call; only a failure shows a message.
                if (checkViewIsNotNull() && !requestSuccess(s)) {
                    baseView.showFailedMsg(getRequestMark(s));
                }
            }
        });
    }

    @Override
    public void delete(final Posting posting) {
        model.delete(posting.getArt_id(), new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.deleteSuccess(posting);
                    } else {
                        baseView.deleteFailed(getRequestMark(s));
                    }
                }
            }
        });
    }
}
