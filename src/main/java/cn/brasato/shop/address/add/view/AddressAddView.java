/*
 * View callback the presenter invokes once the server accepts the new address.
 */
package cn.brasato.shop.address.add.view;

import cn.brasato.common.view.BaseView;

public interface AddressAddView extends BaseView{
    void addressAddSuccess();
}
