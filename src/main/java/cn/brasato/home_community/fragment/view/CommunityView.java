/*
 * Callbacks the community presenter makes into the fragment: one pair for a loaded page of posts
 * or its error message, and one pair for a delete, carrying either the removed post or a message.
 */
package cn.brasato.home_community.fragment.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_community.entity.Posting;

public interface CommunityView extends BaseView {

    void getDataSuccess(PagingData<Posting> pagingData);

    void getDataFailed(String message);

    void deleteSuccess(Posting posting);

    void deleteFailed(String message);
}
