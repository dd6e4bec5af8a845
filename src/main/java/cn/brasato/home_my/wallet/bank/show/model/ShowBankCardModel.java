/*
 * Server calls for saved bank cards: list all, or delete one by id, answered through a
 * StringCallback.
 */
package cn.brasato.home_my.wallet.bank.show.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface ShowBankCardModel extends BaseModel{
    void getBankCard(StringCallback stringCallback);
    void deleteBankCard(String id,StringCallback stringCallback);
}
