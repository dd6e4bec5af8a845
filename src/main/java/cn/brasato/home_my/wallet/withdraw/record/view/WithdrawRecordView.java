/*
 * Callbacks the withdrawal record screen receives: a loaded page of records, or a failure message
 * to show.
 */
package cn.brasato.home_my.wallet.withdraw.record.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.WithdrawRecord;

public interface WithdrawRecordView extends BaseView {

    void getDataSuccess(PagingData<WithdrawRecord> pagingData);

    void getDataFailed(String msg);

}
