/*
 * Declares the paged withdrawal-history request, reporting its result through an OkGo
 * StringCallback.
 */
package cn.brasato.home_my.wallet.withdraw.record.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface WithdrawRecordModel extends BaseModel {
    void getData(long page, StringCallback stringCallback);
}
