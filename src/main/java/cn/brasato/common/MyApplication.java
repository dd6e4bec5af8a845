package cn.brasato.common;

import android.app.Application;
import android.content.Context;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DataBaseHelper;

import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.netease.nimlib.sdk.NIMClient;

/**
 * Starts what every screen relies on: the saved login state, OkGo, the local database and the
 * chat and IM clients.
 */
public class MyApplication extends Application {

    private static Context appContext;

    /**
     * Set when the last region table sync failed.
     */
    public static boolean address_error = false;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        SaveLocalModel.getInstance().init(this);
        OkGo.init(this);
        DataBaseHelper.init(this);
        EMClient.getInstance().init(this);
        NIMClient.init(this);
    }
}
