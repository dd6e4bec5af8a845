/*
 * Presenter contract for the address list: load it, change an entry's default flag, or delete an
 * entry, passing whole AddressInfo objects.
 */
package cn.brasato.shop.address.home.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.shop.address.home.view.AddressShowView;
import cn.brasato.shop.entity.AddressInfo;

public interface AddressShowPresenter extends BasePresenter<AddressShowView>
{
    void getData();

    void setDetault(AddressInfo addressInfo);

    void deleteAddress(AddressInfo addressInfo);
}
