/*
 * Connects the add-address view to its model. getModel supplies the concrete model, and addAddress
 * sends the form values with a callback that reports the server result back to the attached view.
 */
package cn.brasato.shop.address.add.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.shop.address.add.model.AddressAddModel;
import cn.brasato.shop.address.add.model.AddressAddModelImpl;
import cn.brasato.shop.address.add.view.AddressAddView;

import okhttp3.Call;
import okhttp3.Response;

public class AddressAddPresenterImpl extends BasePresenterImpl<AddressAddView,AddressAddModel> implements AddressAddPresenter{
    @Override
    protected AddressAddModel getModel() {
        return new AddressAddModelImpl();
    }

    @Override
    public void addAddress(String fullname, String address, String phone, String province, String city, String country, String postcode) {
        MyStringCallback callback=new MyStringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The base callback's onSuccess runs first. After that the view is updated only if
                // it is still attached.
                super.onSuccess(s, call, response);
                if(checkViewIsNotNull()){
                    // The reply string decides the outcome: on success the view is told the
                    // address was added, otherwise it shows the message taken from the reply.
                    if(requestSuccess(s)){
                        baseView.addressAddSuccess();
                    }else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.addAddress(fullname,address,phone,province,city,country,postcode,callback);
    }
}
