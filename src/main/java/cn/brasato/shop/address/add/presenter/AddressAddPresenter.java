/*
 * Declares the presenter step that the add-address view calls with the form values.
 */
package cn.brasato.shop.address.add.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.shop.address.add.view.AddressAddView;

public interface AddressAddPresenter extends BasePresenter<AddressAddView>{
    void addAddress(String fullname, String address, String phone, String province,
                    String city, String country, String postcode);
}
