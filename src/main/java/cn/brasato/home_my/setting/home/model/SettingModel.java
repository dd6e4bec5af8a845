/*
 * Declares the settings screen's data operations. Logout, region list, upgrade info, and reading
 * or setting the referee are network calls answered through a StringCallback. Reading the cache
 * size and clearing the cache are answered through callback types nested in SettingPresenterImpl.
 */
package cn.brasato.home_my.setting.home.model;

import android.content.Context;

import cn.brasato.common.model.BaseModel;
import cn.brasato.home_my.setting.home.presenter.SettingPresenterImpl;

import com.lzy.okgo.callback.StringCallback;

public interface SettingModel extends BaseModel {

    /**
     * [安全退出]
     */
    void unlogin(StringCallback stringCallback);

    void getCacheSize(Context context, SettingPresenterImpl.CacheSizeCallback cacheSizeCallback);

    void clearCache(Context context, SettingPresenterImpl.ClearCacheCallback clearCacheCallback);

    void getRegionList(StringCallback stringCallback);

    void getUpgradeInfo(int strUpgradeId, StringCallback stringCallback);

    void getRefereeByMid(StringCallback stringCallback);

    /**
     * strMobile is sent as the UserName parameter.
     */
    void setRefereeByMid(String strMobile, StringCallback stringCallback);
}
