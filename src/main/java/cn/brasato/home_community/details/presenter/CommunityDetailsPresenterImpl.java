/*
 * Connects the details view and model: each method wraps a callback around one model request, and
 * on success checks the view, tests the response's success flag, and routes either the parsed data
 * or the response's message to the matching view method.
 */
package cn.brasato.home_community.details.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_community.details.model.CommunityDetailsModel;
import cn.brasato.home_community.details.model.CommunityDetailsModelImpl;
import cn.brasato.home_community.details.view.CommunityDetailsView;
import cn.brasato.home_community.entity.Posting;
import cn.brasato.home_community.entity.PostingComment;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：Community details presenter impl
 */
public class CommunityDetailsPresenterImpl extends BasePresenterImpl<CommunityDetailsView, CommunityDetailsModel> implements CommunityDetailsPresenter {


    @Override
    protected CommunityDetailsModel getModel() {
        return new CommunityDetailsModelImpl();
    }

    @Override
    public void getData(String art_id, final long page, final boolean first) {
        StringCallback callback = new MyStringCallback(){

            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // Responses arrive asynchronously, so every view call is skipped when
                // checkViewIsNotNull fails.
                if (checkViewIsNotNull()){
                    if (requestSuccess(s)) {
                        // One response carries both the comment page and the post; the post is
                        // parsed only when first is true, otherwise the header is left as it is.
                        baseView.getDataSuccess(getPagingData(s, PostingComment.class));
                        if (first){
                            baseView.setContent(getData(s, Posting.class));
                        }
                    }else {
                        // Failures go to getDataFailed rather than showFailedMsg so the view can
                        // also stop its refresh indicators.
                        baseView.getDataFailed(getRequestMark(s));
                    }

                }
            }
        };
        model.getData(art_id, page, callback);
    }

    @Override
    public void reply(String art_id, String con, String cri_id, String cri_mid) {
        StringCallback callback = new MyStringCallback(){

            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()){
                    if (requestSuccess(s)){
                        baseView.replySuccess();
                    }else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.reply(art_id, con, cri_id, cri_mid, callback);
    }

    @Override
    public void deleteComment(final PostingComment postingComment) {
        // postingComment is final so the callback can hand the same object back, letting the view
        // remove it from its list.
        StringCallback callback = new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()){
                    if (requestSuccess(s)){
                        baseView.deleteCommentSuccess(postingComment);
                    }else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        // Only the comment's cri_id is sent; the whole object stays on the client for the success
        // callback.
        model.deleteComment(postingComment.getCri_id(), callback);
    }
}
