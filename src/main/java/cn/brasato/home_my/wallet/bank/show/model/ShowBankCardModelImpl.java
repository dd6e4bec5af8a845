/*
 * Posts bank-card requests to server paths, each with the fields that addMidAndToken adds to its
 * HttpParams. The raw string response goes straight to the caller's callback for parsing.
 */
package cn.brasato.home_my.wallet.bank.show.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class ShowBankCardModelImpl extends BaseModelImpl implements ShowBankCardModel {
    @Override
    public void getBankCard(StringCallback stringCallback) {
        HttpParams httpParams=new HttpParams();
        addMidAndToken(httpParams);
        HttpPost("/AppApi/BankCard/getList",httpParams,stringCallback);
    }

    @Override
    public void deleteBankCard(String id, StringCallback stringCallback) {
        HttpParams httpParams=new HttpParams();
        addMidAndToken(httpParams);
        // The card to delete is named only by its id.
        httpParams.put("id",id);
        HttpPost("/AppApi/BankCard/delCard",httpParams,stringCallback);
    }
}
