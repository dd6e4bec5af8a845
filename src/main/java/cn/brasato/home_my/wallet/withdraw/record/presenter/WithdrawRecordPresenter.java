/*
 * Presenter contract for the withdrawal record list, which the view asks to load one page at a
 * time.
 */
package cn.brasato.home_my.wallet.withdraw.record.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.wallet.withdraw.record.view.WithdrawRecordView;

public interface WithdrawRecordPresenter extends BasePresenter<WithdrawRecordView> {

    void getData(long page);

}
