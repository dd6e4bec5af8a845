/*
 * Sends each upgrade request as an HTTP POST through the inherited HttpPost helper, and the
 * caller's StringCallback receives the response string.
 */
package cn.brasato.login.activity.loginregister.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

/*
    获取数据库更新
 */
public class UpgradeModelImpl extends BaseModelImpl implements UpgradeModel {
    @Override
    public void getUpgradeInfo(int intUpgradeId, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        // The server reads the id from the form field named "UpgradeId".
        httpParams.put("UpgradeId", intUpgradeId);
        HttpPost("/AppApi/Upgrade/getUpgradeInfo", httpParams, stringCallback);
    }

    @Override
    public void getRegionList(StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        // An empty HttpParams is passed because the region-list endpoint takes no parameters.
        HttpPost("/AppApi/Upgrade/getRegionList", httpParams, stringCallback);
    }
}
