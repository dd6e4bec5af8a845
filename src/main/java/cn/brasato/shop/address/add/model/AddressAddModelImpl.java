/*
 * Posts a new delivery address to the shop API. It builds form parameters, lets the base model add
 * its credentials through addMidAndToken, appends the address fields and sends them to the
 * add-address endpoint with the caller's callback.
 */
package cn.brasato.shop.address.add.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class AddressAddModelImpl extends BaseModelImpl implements AddressAddModel {
    @Override
    public void addAddress(String fullname, String address, String phone, String province, String city, String country, String postcode, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        params.put("fullname",fullname);
        params.put("address",address);
        params.put("phone",phone);
        // The province, city and country values are the region codes the activity passes, not
        // display names.
        params.put("province",province);
        params.put("city",city);
        params.put("country",country);
        params.put("postcode",postcode);
        HttpPost("/AppApi/Address/addAddr",params,callback);
    }
}
