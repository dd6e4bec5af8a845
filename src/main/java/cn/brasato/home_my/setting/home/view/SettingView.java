/*
 * Callbacks the settings presenter uses to report logout, cache size, cache clearing and referee
 * results to the screen.
 */
package cn.brasato.home_my.setting.home.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.UserReferee;

public interface SettingView extends BaseView {

    void unloginSuccess();

    void unloginFailed(String msg);

    void getCacheSizeSuccess(String size);

    void clearCacheSuccess();

    void readRefereeSuccess(UserReferee userFeferee);

    void readRefereeFailed();
}
