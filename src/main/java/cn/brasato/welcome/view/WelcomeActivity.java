/*
 * Runs the splash screen. On init it starts an update check, a network check of the region data
 * version, a background copy or repair of the bundled region database, a five-second countdown and
 * a location permission request, and it waits on none of them. The countdown re-posts run to the
 * progress wheel every 100 ms, advancing the wheel and the seconds label. When time is up it opens
 * GuidActivity if getFirstUse returns true, or HomeActivity otherwise, and then finishes. Clearing
 * goOn, through onDestroy or stop, ends the countdown early, and a click on tvGoNext jumps it to
 * its end.
 */
package cn.brasato.welcome.view;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.Region;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DataBaseHelper;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.home.view.HomeActivity;
import cn.brasato.noneedle.R;
import cn.brasato.welcome.model.StopToNext;
import cn.brasato.welcome.model.UpgradeModel;
import cn.brasato.welcome.model.UpgradeModelImpl;
import cn.brasato.welcome.presenter.WelcomePresenter;
import cn.brasato.welcome.presenter.WelcomePresenterImpl;
import cn.brasato.welcome.service.AutoUpdateManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.lzy.okgo.callback.StringCallback;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 欢迎页Activity
 */
public class WelcomeActivity extends BaseActivity<WelcomePresenter, WelcomeActivity> implements WelcomeView, Runnable, StopToNext {
    @BindView(R.id.pw_progress)
    ProgressWheel pwProgress;
    @BindView(R.id.tv_go_next)
    TextView tvGoNext;
    /**
     * Elapsed countdown time in ms, stepped by SINGLE_STEP_TIME; TOTAL_TIME / SINGLE_STEP_TIME
     * gives 50 ticks before the end branch runs.
     */
    private int currentTime = 0;
    private final int TOTAL_TIME = 5 * 1000;
    private final int SINGLE_STEP_TIME = 100;
    /**
     * Cleared on destroy or by stop; run checks it first, so a tick that is already posted does
     * nothing once it is false.
     */
    private boolean goOn = true;

    @Override
    protected void init() {
        super.init();
        // The network and database steps below report back through callbacks or on their own
        // threads, so the countdown starts at once and may finish before they do.
        new AutoUpdateManager(getThis()).checkUpgrade();
        checkRegion();
        initDataBase();
        initProgress();
        getPermission();
    }

    /**
     * 获取GPS与网络定位权限
     */
    private void getPermission() {
        // Asks for fine and coarse location; both callbacks are empty, so the splash flow is the
        // same whether the request is granted or denied.
        Acp.getInstance(getThis()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
    }

    /**
     * 检查地区数据库是否更新
     */
    public void checkRegion() {
        //获取本地地区版本
        final int intRegionVersion = SaveLocalModel.getInstance().getRegionVersionId();
        UpgradeModel um = new UpgradeModelImpl();
        StringCallback scb = new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                //获取服务器地区最新版本
                JSONObject jsonObject = JSON.parseObject(s);
                // An error answer (系统繁忙, for one) has no datas list: the local version stays.
                if (jsonObject.getJSONArray("datas") == null) {
                    return;
                }
                // Re-serialises the datas array and parses it as a list of maps, so the first
                // entry's VersionId can be read as a string and converted to an int.
                List<HashMap> listData = JSON.parseArray(jsonObject.getJSONArray("datas").toJSONString(), HashMap.class);
                if (listData.size() > 0) {
                    // Only the first entry's VersionId is compared: a local 3 against a remote 5
                    // triggers a sync, while equal versions skip it.
                    int intRemoteRegionVersion = Integer.parseInt(listData.get(0).get("VersionId").toString());
                    //判断服务器版本是否大于本地版本
                    if (intRegionVersion < intRemoteRegionVersion) {
                        //更新本地数据库
                        syncRegionDb(intRemoteRegionVersion);
                    }
                }
            }
        };
        um.getUpgradeInfo(2, scb);
    }

    /**
     * Downloads the full region list and replaces the local region table, storing the new version
     * only after every row has been inserted.
     */
    public void syncRegionDb(final int intRemoteRegionVersionId) {
        UpgradeModel um = new UpgradeModelImpl();
        StringCallback scb = new StringCallback() {
            @Override
            public void onSuccess(final String s, Call call, Response response) {
                // Parsing and the database writes run on a new thread, off the callback that
                // delivered the answer.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<Region> listData;
                        try {
                            listData = JSON.parseArray(s, Region.class);
                        } catch (JSONException e) {
                            // An error answer (系统繁忙, for one) is no list: the table and its
                            // version stay, and a later start syncs again.
                            return;
                        }
                        DataBaseHelper helper = DataBaseHelper.getHelper();
                        //清空region表
                        helper.executeSql("delete from region");
                        Dao dao = null;
                        try {
                            dao = helper.getDao(Region.class);
                            for (int i = 0; i < listData.size(); i++) {
                                dao.create(listData.get(i));
                            }
                            // Reached only if no insert threw; otherwise the stored version stays
                            // below the server's, and the next checkRegion call asks for the list
                            // again.
                            SaveLocalModel.getInstance().saveRegionVersionId(intRemoteRegionVersionId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        };
        um.getRegionList(scb);
    }

    private void initDataBase() {
        //判断是否存在数据库文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkAreaDataBase();
            }

            @SuppressWarnings("ResultOfMethodCallIgnored")
            private void checkAreaDataBase() {
                DataBaseHelper helper = null;
                File cacheDir = getCacheDir();
                // The databases directory is taken as a sibling of the cache directory under the
                // app's data folder: a path ending in cache gives one ending in databases.
                File dirDbs = new File(cacheDir.getParent() + File.separator + "databases");
                if (!dirDbs.exists()) {
                    dirDbs.mkdirs();
                }
                File filePath = new File(dirDbs + File.separator + "NoNeedle.db");
                //判断是否已经存在数据库文件
                if (filePath.exists()) {
                    helper = DataBaseHelper.getHelper();
                    try {
                        Dao dao = helper.getDao(Region.class);
                        //判断数据库是否完整
                        if (dao.countOf() < 3320){
                            // The file is copied over only once the helper has let it go; a new
                            // helper then opens the copy.
                            helper.close();
                            moveDBFile(filePath);
                            DataBaseHelper.init(getApplicationContext());
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    moveDBFile(filePath);
                }
            }

            private void moveDBFile(File file) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = getAssets().open("NoNeedle.db");
                    fileOutputStream = new FileOutputStream(file);
                    byte[] bytesMove = new byte[2048];
                    int intReadCount;
                    // Copies in 2048-byte chunks; read returns -1 at the end of the stream, which
                    // stops the loop.
                    while ((intReadCount = inputStream.read(bytesMove)) > 0) {
                        fileOutputStream.write(bytesMove, 0, intReadCount);
                    }
                    fileOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Each stream closes in its own try, so a failure while closing the output
                    // still lets the input close.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.welcome.R.layout.activity_welcome;
    }

    /**
     * 加载进度条
     */
    private void initProgress() {
        // Starts the tick chain; each run call posts the next tick while time remains.
        pwProgress.postDelayed(this, SINGLE_STEP_TIME);
    }

    @Override
    protected WelcomePresenter getPresenter() {
        return new WelcomePresenterImpl();
    }

    @Override
    protected WelcomeActivity getThis() {
        return this;
    }

    @OnClick(R.id.tv_go_next)
    public void onClick() {
        // Jumps the countdown to its end, so the next posted tick takes the else branch and leaves
        // the splash.
        currentTime = TOTAL_TIME;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        goOn = false;  //就不继续递归
    }

    @Override
    public void run() {
        if (!goOn) return;
        //时间未到
        if (currentTime < TOTAL_TIME) {
            // Maps elapsed time to degrees of the wheel: at 2500 ms, 2500 / 5000 * 360 gives 180.
            double progress = currentTime * 1.0 / TOTAL_TIME * 360;
            // The seconds label changes once per second, on every tenth tick: at 1000 ms it shows
            // (5000 - 1000) / 1000 = 4.
            if (currentTime % 1000 == 0) {
                pwProgress.setText("" + (TOTAL_TIME - currentTime) / 1000);
            }
            pwProgress.setProgress((int) progress);
            currentTime += SINGLE_STEP_TIME;

            // The tick is re-posted only in this branch, so the chain ends once the end branch
            // runs.
            pwProgress.postDelayed(this, SINGLE_STEP_TIME);
        }
        //时间到
        else {
            //改变样式
            pwProgress.setVisibility(View.GONE);
            tvGoNext.setVisibility(View.VISIBLE);
            //跳转到下一页
            if (SaveLocalModel.getInstance().getFirstUse()) {
                //显示引导页
                startActivity(new Intent(getThis(), GuidActivity.class));
            } else {
                startActivity(new Intent(getThis(), HomeActivity.class));
            }
            // Finishing removes the splash so that Back does not return to it.
            finish();
        }
    }

    @Override
    public void stop() {
        // Halts the countdown without navigating; the pending tick then returns at once.
        goOn = false;
    }

    /**
     * Navigates at once in the same way as the countdown's end branch, without waiting for the
     * remaining time.
     */
    @Override
    public void next() {
        //改变样式
        pwProgress.setVisibility(View.GONE);
        tvGoNext.setVisibility(View.VISIBLE);
        //跳转到下一页
        if (SaveLocalModel.getInstance().getFirstUse()) {
            //显示引导页
            startActivity(new Intent(getThis(), GuidActivity.class));
        } else {
            startActivity(new Intent(getThis(), HomeActivity.class));
        }
        finish();
    }


}
