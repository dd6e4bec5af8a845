/*
 * Sends each request through the inherited HttpPost to its own relative path. Both methods return
 * nothing; each response reaches the caller through the StringCallback it passed.
 */
package cn.brasato.welcome.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

/**
 * 从服务器获得升级相关信息
 */
public class UpgradeModelImpl extends BaseModelImpl implements UpgradeModel {
    @Override
    public void getUpgradeInfo(int intUpgradeId, StringCallback stringCallback) {
        HttpParams params = new HttpParams();
        // The id goes out as the "UpgradeId" parameter; passing 3 sends UpgradeId with value 3.
        params.put("UpgradeId", intUpgradeId);
        HttpPost("/AppApi/Upgrade/getUpgradeInfo", params, stringCallback );
    }

    @Override
    public void getRegionList(StringCallback stringCallback) {
        // The region-list request carries an empty parameter set.
        HttpParams params = new HttpParams();
        HttpPost("/AppApi/Upgrade/getRegionList", params, stringCallback );
    }

}
