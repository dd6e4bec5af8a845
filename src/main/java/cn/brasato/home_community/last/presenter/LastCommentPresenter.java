/*
 * Presenter contract the newest-comments screen calls: getData loads a page of comments, and reply
 * posts an answer to one comment.
 */
package cn.brasato.home_community.last.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_community.last.view.LastCommentView;

public interface LastCommentPresenter extends BasePresenter<LastCommentView> {

	void getData();

	void reply(String art_id, String content, String cri_id, String cri_mid);
}
