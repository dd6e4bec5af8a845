/*
 * Model contract for two asynchronous server requests whose string responses are delivered to a
 * StringCallback.
 */
package cn.brasato.welcome.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface UpgradeModel extends BaseModel {
    public void getUpgradeInfo(int intUpgradeId, StringCallback stringCallback);
    public void getRegionList(StringCallback stringCallback);
}
