/*
 * Loads one page of withdrawal records through WithdrawRecordModelImpl and reports the outcome to
 * the attached WithdrawRecordView. Each getData call builds a fresh callback. When the response
 * arrives, the callback does nothing if the view is gone. Otherwise it hands parsed paging data to
 * getDataSuccess, or the request's message to getDataFailed.
 */
package cn.brasato.home_my.wallet.withdraw.record.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.entity.WithdrawRecord;
import cn.brasato.home_my.wallet.withdraw.record.model.WithdrawRecordModel;
import cn.brasato.home_my.wallet.withdraw.record.model.WithdrawRecordModelImpl;
import cn.brasato.home_my.wallet.withdraw.record.view.WithdrawRecordView;

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawRecordPresenterImpl extends BasePresenterImpl<WithdrawRecordView,
        WithdrawRecordModel> implements WithdrawRecordPresenter {

    @Override
    protected WithdrawRecordModel getModel() {
        return new WithdrawRecordModelImpl();
    }

    @Override
    public void getData(long page) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The base callback's own handling runs before this one's.
                super.onSuccess(s, call, response);
                // The view may have been detached while the request was in flight, so nothing is
                // delivered then.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.getDataSuccess(getPagingData(s, WithdrawRecord.class));
                    } else {
                        baseView.getDataFailed(getRequestMark(s));
                    }
                }
            }
        };
        model.getData(page, myStringCallback);
    }

}
