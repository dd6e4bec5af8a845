/*
 * Sends the bank-card requests as POSTs through the base model's HttpPost, each starting from
 * params filled by addMidAndToken. getBankList posts those params alone to the bank-list endpoint.
 * addBankCard adds the card fields and posts to the card-in endpoint. Responses go unparsed to the
 * given callback.
 */
package cn.brasato.home_my.wallet.bank.add.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class AddBankCardModelImpl extends BaseModelImpl implements AddBankCardModel {
    @Override
    public void getBankList(StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        String url = "/AppApi/BankCard/getBank";
        HttpPost(url,params,callback);
    }

    @Override
    public void addBankCard(String bankName, String bankNum, String bankUser, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        // The three arguments go out under the keys bank_name, bank_num and bank_username;
        // renaming a key changes what the endpoint receives.
        params.put("bank_name",bankName);
        params.put("bank_num",bankNum);
        params.put("bank_username",bankUser);
        String url = "/AppApi/BankCard/cardIn";
        HttpPost(url,params,callback);
    }

}
