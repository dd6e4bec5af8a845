/*
 * Declares the model call that fetches nearby hospitals, taking latitude and longitude as strings.
 */
package com.brasato.ycx.home_shahe.fragment.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface ShaheModel extends BaseModel {
    void queryNearMedicineShop(String la, String ln, StringCallback callback);// 获取附近的医院列表
}
