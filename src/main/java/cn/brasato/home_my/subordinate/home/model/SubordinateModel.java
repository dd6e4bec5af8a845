package cn.brasato.home_my.subordinate.home.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

/**
 * 功能：下级 - model接口
 */

public interface SubordinateModel extends BaseModel {
    /**
     * 获取下级列表
     * @param type 层级选择 1 第一层下级，2 第二层下级
     */
    void getData(String type,long page, StringCallback stringCallback);
}
