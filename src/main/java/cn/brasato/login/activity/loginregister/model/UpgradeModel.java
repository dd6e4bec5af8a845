/*
 * Declares requests for update information and the region list; each response goes to the caller's
 * StringCallback.
 */
package cn.brasato.login.activity.loginregister.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface UpgradeModel extends BaseModel {
    //  获取更新信息
    //  参数  UpgradeId  //2：区域表
    void getUpgradeInfo(int UpgradeId, StringCallback stringCallback);

    //  获取地区列表
    void getRegionList(StringCallback stringCallback);
}
