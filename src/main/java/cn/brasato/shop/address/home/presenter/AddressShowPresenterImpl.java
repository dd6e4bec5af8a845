/*
 * Connects the address list view to AddressShowModel: each operation builds an anonymous
 * MyStringCallback, hands it to the model, and routes the server reply back to the view. Replies
 * that requestSuccess accepts go to the matching view method, and the others show getRequestMark's
 * text through showFailedMsg. The set-default and delete calls capture the caller's AddressInfo,
 * so the success callback returns that same instance to the view.
 */
package cn.brasato.shop.address.home.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.shop.address.home.model.AddressShowModel;
import cn.brasato.shop.address.home.model.AddressShowModelImpl;
import cn.brasato.shop.address.home.view.AddressShowView;
import cn.brasato.shop.entity.AddressInfo;

import okhttp3.Call;
import okhttp3.Response;

public class AddressShowPresenterImpl extends BasePresenterImpl<AddressShowView,AddressShowModel> implements AddressShowPresenter
{
    @Override
    public void getData()
    {
        final MyStringCallback myStringCallback=new MyStringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, Response response)
            {
                // Base handling runs first, ahead of the view check, so it happens even when the
                // screen is gone.
                super.onSuccess(s, call, response);
                // The reply arrives asynchronously and the view may be detached by then, so
                // baseView is touched only when checkViewIsNotNull passes.
                if (checkViewIsNotNull())
                {
                    if (requestSuccess(s))
                        baseView.getDataSuccess(getDataArray(s,AddressInfo.class));
                    else
                        baseView.showFailedMsg(getRequestMark(s));
                }

            }
        };
        model.getData(myStringCallback);
    }

    @Override
    public void setDetault(final AddressInfo addressInfo)
    {
        final MyStringCallback myStringCallback=new MyStringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, Response response)
            {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull())
                {
                    if (requestSuccess(s))
                        baseView.setDefaultSuccess(addressInfo);
                    else
                        baseView.showFailedMsg(getRequestMark(s));
                }

            }
        };
        // Only the id goes to the server; the full object stays captured for the success callback.
        model.setDetault(addressInfo.getId(),myStringCallback);
    }

    @Override
    public void deleteAddress(final AddressInfo addressInfo)
    {
        final MyStringCallback myStringCallback=new MyStringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, Response response)
            {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull())
                {
                    if (requestSuccess(s))
                        baseView.deleteAddressSuccess(addressInfo);
                    else
                        baseView.showFailedMsg(getRequestMark(s));
                }

            }
        };
        // As with setDetault, the server gets only the id while the view later receives the whole
        // captured object.
        model.deleteAddress(addressInfo.getId(),myStringCallback);
    }


    @Override
    protected AddressShowModel getModel()
    {
        return new AddressShowModelImpl();
    }

}
