/*
 * Declares the settings actions the view can trigger: logging out, reading and clearing the cache
 * size, and loading the referee.
 */
package cn.brasato.home_my.setting.home.presenter;

import android.content.Context;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.setting.home.view.SettingView;

public interface SettingPresenter extends BasePresenter<SettingView> {

    void unlogin();

    void getCacheSize(Context ctx);

    void clearCache(Context ctx);

    void readRefereeByMid();
}
