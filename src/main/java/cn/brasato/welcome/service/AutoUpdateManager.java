/*
 * Checks whether a newer app build is on the server and, if so, calls stop on the host's
 * StopToNext and asks the member whether to download it. checkUpgrade fetches the upgrade record
 * and compares its VersionId with the local version code kept in Config. Only when the server's is
 * higher does it show a dialog that back cannot dismiss. Every path after the dialog ends in
 * next(): declining, a finished download that opens the package installer, or a failed download.
 */
package cn.brasato.welcome.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import cn.brasato.common.utils.ShareTool;
import cn.brasato.welcome.model.StopToNext;
import cn.brasato.welcome.model.UpgradeModelImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 检查应用更新：服务器版本高于本机时暂停欢迎页倒计时，提示下载，完成或取消后继续
 */
public class AutoUpdateManager {
    /**
     * 应用本身的升级编号（地区数据库为2）
     */
    private static final int APP_UPGRADE_ID = 1;
    private final Activity activity;
    private final StopToNext stopToNext;

    public AutoUpdateManager(Activity activity) {
        this.activity = activity;
        // The activity must implement StopToNext, or this cast throws ClassCastException when the
        // manager is built.
        this.stopToNext = (StopToNext) activity;
    }

    public void checkUpgrade() {
        Config.localVersion = ShareTool.getAppCode(activity);
        new UpgradeModelImpl().getUpgradeInfo(APP_UPGRADE_ID, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONArray datas = JSON.parseObject(s).getJSONArray("datas");
                // Only the first entry of datas is used; with no entries nothing else happens, and
                // since stop was never called the host's flow is left alone.
                if (datas == null || datas.isEmpty()) {
                    return;
                }
                JSONObject info = datas.getJSONObject(0);
                // For example, a server id of 12 against a local 11 shows the dialog, while an
                // equal or lower id does not; a missing VersionId reads as 0.
                Config.serverVersion = info.getIntValue("VersionId");
                // Skips the dialog when the activity is already finishing, since it could not be
                // shown on a closing screen.
                if (Config.serverVersion > Config.localVersion && !activity.isFinishing()) {
                    showUpdateDialog(info.getString("Url"));
                }
            }
        });
    }

    private void showUpdateDialog(final String url) {
        // Stops first so the host waits for the member's answer before moving on.
        stopToNext.stop();
        new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage("是否下载新版本？")
                .setCancelable(false)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(url);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopToNext.next();
                    }
                }).show();
    }

    private void download(String url) {
        // Saves under Config.savePath with only the file-name part of Config.saveFileName; for
        // example, a saveFileName of a/b/app.apk is saved as app.apk in savePath.
        OkGo.get(url).execute(new FileCallback(Config.savePath, new File(Config.saveFileName).getName()) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // The installer is another app started from a callback, so it is given its own
                // task.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(install);
                // next runs as soon as the installer is opened, without waiting for the install to
                // finish.
                stopToNext.next();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On error the flow continues just as if the member had declined.
                stopToNext.next();
            }
        });
    }
}
