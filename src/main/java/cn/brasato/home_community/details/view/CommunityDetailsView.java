/*
 * Callbacks the presenter makes once a response has been judged; the activity also stops its list
 * loading state in getDataFailed.
 */
package cn.brasato.home_community.details.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_community.entity.Posting;
import cn.brasato.home_community.entity.PostingComment;

/**
 * 描述：Community details view
 */
public interface CommunityDetailsView extends BaseView{

    /**
     * Called only when the first flag was set, with the post parsed from the same response as the
     * comments.
     */
    void setContent(Posting posting);

    void getDataSuccess(PagingData<PostingComment> datas);

    void getDataFailed(String message);

    void replySuccess();

    void deleteCommentSuccess(PostingComment postingComment);
}
