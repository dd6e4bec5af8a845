/*
 * Declares the model call that submits a new delivery address and hands the raw server reply to an
 * OkGo string callback.
 */
package cn.brasato.shop.address.add.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface AddressAddModel extends BaseModel{
    void addAddress(String fullname, String address, String phone, String province,
                    String city, String country, String postcode, StringCallback callback);
}
