/*
 * Callbacks the search presenter uses to hand back one page of postings or a failure message.
 */
package cn.brasato.home_community.search.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_community.entity.Posting;

public interface CommunitySearchView extends BaseView {

    void getDataSuccess(PagingData<Posting> postings);

    void getDataFailed(String message);
}
