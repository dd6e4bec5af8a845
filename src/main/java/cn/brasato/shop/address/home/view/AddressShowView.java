/*
 * Callbacks the presenter calls on success: the loaded list, and the same AddressInfo after a
 * default change or a deletion.
 */
package cn.brasato.shop.address.home.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.shop.entity.AddressInfo;

import java.util.List;

public interface AddressShowView extends BaseView
{
    void getDataSuccess(List<AddressInfo> dataArray);

    void setDefaultSuccess(AddressInfo addressInfo);

    void deleteAddressSuccess(AddressInfo addressInfo);
}
