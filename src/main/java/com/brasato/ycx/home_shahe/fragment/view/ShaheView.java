/*
 * Callbacks through which the presenter delivers the nearby hospital list or a failure message.
 */
package com.brasato.ycx.home_shahe.fragment.view;

import cn.brasato.common.view.BaseView;

import com.brasato.ycx.home_shahe.entity.NearestHospitalInfo;

import java.util.List;

public interface ShaheView extends BaseView {
    void success(List<NearestHospitalInfo> list);
    void failed(String error);
}
