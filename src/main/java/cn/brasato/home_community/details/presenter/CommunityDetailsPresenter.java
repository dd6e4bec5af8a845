/*
 * Entry points the details view calls; results come back through CommunityDetailsView.
 */
package cn.brasato.home_community.details.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_community.details.view.CommunityDetailsView;
import cn.brasato.home_community.entity.PostingComment;

/**
 * 描述：Community details presenter
 */
public interface CommunityDetailsPresenter extends BasePresenter<CommunityDetailsView>{

    /**
     * first asks for the post itself to be delivered from the same response as well, so the header
     * can be filled.
     */
    void getData(String art_id, long page, boolean first);

    void reply(String art_id, String con, String cri_id, String cri_mid);

    void deleteComment(PostingComment postingComment);
}
