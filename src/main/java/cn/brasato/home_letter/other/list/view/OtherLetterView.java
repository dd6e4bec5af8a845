/*
 * View callbacks for the list screen: one page of OtherLetterInfo on success, a message on
 * failure.
 */
package cn.brasato.home_letter.other.list.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_letter.entity.OtherLetterInfo;

public interface OtherLetterView extends BaseView {
    void getDataSuccess(PagingData<OtherLetterInfo> data);

    void getDataFailed(String msg);
}
