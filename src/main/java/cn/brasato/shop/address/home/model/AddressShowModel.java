/*
 * Declares the three server calls behind the address list: fetch all addresses, change the
 * default, delete one, each answering through a StringCallback.
 */
package cn.brasato.shop.address.home.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface AddressShowModel extends BaseModel
{
    void getData(StringCallback stringCallback);

    void setDetault(String address_id, StringCallback stringCallback);

    void deleteAddress(String address_id, StringCallback stringCallback);
}
