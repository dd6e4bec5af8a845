/*
 * Sends each address request as an HTTP POST: a fresh HttpParams gets the fields added by
 * addMidAndToken, the address id goes in as "id" for the default and delete calls (getData sends
 * none), and the caller's callback is passed straight to HttpPost, so all reply handling stays
 * with the caller.
 */
package cn.brasato.shop.address.home.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class AddressShowModelImpl extends BaseModelImpl implements AddressShowModel
{
    @Override
    public void getData(StringCallback stringCallback)
    {
        HttpParams params=new HttpParams();
        addMidAndToken(params);
        HttpPost("/AppApi/Address/getList",params,stringCallback);
    }

    @Override
    public void setDetault(String address_id, StringCallback stringCallback)
    {
        HttpParams params=new HttpParams();
        addMidAndToken(params);
        params.put("id",address_id);
        HttpPost("/AppApi/Address/editStatus",params,stringCallback);
    }

    @Override
    public void deleteAddress(String address_id, StringCallback stringCallback)
    {
        HttpParams params=new HttpParams();
        addMidAndToken(params);
        params.put("id",address_id);
        HttpPost("/AppApi/Address/delAddr",params,stringCallback);
    }
}
