/*
 * Callbacks the presenter makes into the newest-comments screen: a loaded page, a load failure
 * with its message, and a finished reply.
 */
package cn.brasato.home_community.last.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_community.entity.LastComment;

public interface LastCommentView extends BaseView {
	void getDataSuccess(PagingData<LastComment> pagingData);

	void getDataFailed(String msg);

	void replySuccess();
}
