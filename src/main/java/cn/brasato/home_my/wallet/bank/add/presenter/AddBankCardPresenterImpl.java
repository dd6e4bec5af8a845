/*
 * Drives the add-card screen: each call wraps a MyStringCallback that runs its parent onSuccess,
 * then acts only when checkViewIsNotNull passes. getBankList turns the reply into a list of
 * strings for setBankList. addBankCard reports success to addBankCardSuccess, or passes the
 * request mark to showFailedMsg.
 */
package cn.brasato.home_my.wallet.bank.add.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.wallet.bank.add.model.AddBankCardModel;
import cn.brasato.home_my.wallet.bank.add.model.AddBankCardModelImpl;
import cn.brasato.home_my.wallet.bank.add.view.AddBankCardView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddBankCardPresenterImpl extends BasePresenterImpl<AddBankCardView,AddBankCardModel> implements  AddBankCardPresenter {
    @Override
    protected AddBankCardModel getModel() {
        return new AddBankCardModelImpl();
    }

    @Override
    public void getBankList() {
        StringCallback callback = new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if(checkViewIsNotNull()){
                    // Unlike addBankCard, a reply that fails requestSuccess is not reported to the
                    // view here; setBankList is simply not called.
                    if(requestSuccess(s)){
                        JSONObject object = JSON.parseObject(s);
                        JSONObject objectD = object.getJSONObject("datas");
                        JSONArray array = objectD.getJSONArray("lists");
                        // The chain expects a reply shaped like {"datas":{"lists":["X","Y"]}},
                        // with both keys present. The array is serialized again and parsed with
                        // String as the element type, giving the list ["X","Y"].
                        List<String> bankList = JSON.parseArray(array.toJSONString(),String.class);

                        baseView.setBankList(bankList);

                    }
                }

            }
        };
        model.getBankList(callback);
    }

    @Override
    public void addBankCard(String bankName, String bankNum, String bankUser) {
        StringCallback callback = new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if(checkViewIsNotNull()){
                    if(requestSuccess(s)){
                        baseView.addBankCardSuccess();
                    }else{
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }

            }
        };
        model.addBankCard(bankName,bankNum,bankUser,callback);
    }
}
