/*
 * Declares the two bank-card network calls, one loading the selectable bank names and one
 * submitting a new card, each reporting through a string callback.
 */
package cn.brasato.home_my.wallet.bank.add.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface AddBankCardModel extends BaseModel {

    void getBankList(StringCallback callback);

    void addBankCard(String bankName,String bankNum,String bankUser,StringCallback callback);

}
