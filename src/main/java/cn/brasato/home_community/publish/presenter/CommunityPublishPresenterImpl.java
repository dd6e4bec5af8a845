/*
 * Connects the publish screen to its model. publish builds a response callback and hands it, with
 * the text and image paths, to the model. When the server answers, that callback reports the
 * result to the view.
 */
package cn.brasato.home_community.publish.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_community.publish.model.CommunityPublishModel;
import cn.brasato.home_community.publish.model.CommunityPublishModelImpl;
import cn.brasato.home_community.publish.view.CommunityPublishView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommunityPublishPresenterImpl extends BasePresenterImpl<CommunityPublishView, CommunityPublishModel> implements CommunityPublishPresenter {
    @Override
    protected CommunityPublishModel getModel() {
        return new CommunityPublishModelImpl();
    }

    @Override
    public void publish(String art_title, String art_content,List<String> images) {
        MyStringCallback stringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The base callback runs first. The view is then reached only when
                // checkViewIsNotNull passes: publishSuccess if requestSuccess accepts the body,
                // otherwise showFailedMsg with getRequestMark's text.
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.publishSuccess();
                    } else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };

        model.publish(art_title,art_content,stringCallback,images);
    }
}
