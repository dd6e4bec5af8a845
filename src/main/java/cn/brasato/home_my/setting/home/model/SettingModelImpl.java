/*
 * Implements the settings data operations. Each network method fills HttpParams and posts them to
 * a server path with the caller's StringCallback; unlogin and both referee methods also call
 * addMidAndToken. Cache size and cache clearing walk the internal and external cache directories
 * on a new thread. They then post to the main looper, so the callback runs on the UI thread.
 */
package cn.brasato.home_my.setting.home.model;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.brasato.common.model.BaseModelImpl;
import cn.brasato.home_my.setting.home.presenter.SettingPresenterImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingModelImpl extends BaseModelImpl implements SettingModel {
    @Override
    public void unlogin(StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        HttpPost("/AppApi/Member/userLoginOut", httpParams, stringCallback);
    }

    @Override
    public void getCacheSize(Context context, SettingPresenterImpl.CacheSizeCallback cacheSizeCallback) {
        // Each call starts its own thread so the directory walk does not block the caller; the
        // callback fires only after the whole walk ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long size = 0l;
                List<File> cacheDirs = getCacheDirs(context);
                for (File file : cacheDirs) {
                    // size acts as an accumulator: getFileSize returns the running total, so each
                    // directory adds onto the sum of those before it.
                    size = getFileSize(file, size);
                }
                final long finalSize = size;
                // Posting through a main-looper Handler moves the callback onto the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        cacheSizeCallback.getSizeSuccess(getSizeString(finalSize));
                    }
                });
            }
        }).start();
    }

    @Override
    public void clearCache(Context context, SettingPresenterImpl.ClearCacheCallback clearCacheCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> cacheDirs = getCacheDirs(context);
                for (File file : cacheDirs) {
                    deleteCacheFile(file);
                }
                // The results of delete are not checked, so clearSuccess is posted once the walk
                // ends.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        clearCacheCallback.clearSuccess();
                    }
                });
            }
        }).start();
    }

    /**
     * 递归求取目录文件大小
     */
    private long getFileSize(File f, long size) {
        // A null or missing root, or a directory whose listFiles returns null, leaves size
        // unchanged. Files add their length and subdirectories recurse: files of 100 and 200 bytes
        // plus a subfolder holding 50, starting from 0, return 350.
        if (f != null && f.exists()) {
            File flist[] = f.listFiles();
            if (flist != null) {
                for (File file : flist) {
                    if (file.isFile()) {
                        size = size + file.length();
                    } else if (file.isDirectory()) {
                        size = getFileSize(file, size);
                    }
                }
            }
        }
        return size;
    }

    /**
     * 递归删除文件和文件夹
     *
     * @param file 要删除的根目录
     */
    private void deleteCacheFile(File file) {
        if (file != null && file.exists()) {
            // Children go first because File.delete cannot remove a non-empty directory; the root
            // directory itself is deleted afterwards too.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteCacheFile(f);
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * 将缓存大小格式化为字符串
     */
    private String getSizeString(long size) {
        // Each threshold is 1024 shifted left by 10 more bits: 1024 bytes, 1 MiB, 1 GiB, 1 TiB, 1
        // PiB. For example, 1536 is below 1024L<<10, giving 1536/1024 = "1.50KB". Sizes of
        // 1024L<<40 or more fall through to "0B".
        return size < 1024L ? size + "B" : size < 1024L << 10 ? String.format("%.2fKB", size * 1.0 / 1024) : size < 1024L << 20 ? String.format("%.2fMB", size * 1.0 / 1024 / 1024) : size < 1024L << 30 ? String.format("%.2fGB", size * 1.0 / 1024 / 1024 / 1024) : size < 1024L << 40 ? String.format("%.2fTB", size * 1.0 / 1024 / 1024 / 1024 / 1024) : "0B";
    }

    /**
     * 获取全部缓存文件夹
     */
    private List<File> getCacheDirs(Context context) {
        List<File> fileList = new ArrayList<>();
        fileList.add(context.getCacheDir());
        // getExternalCacheDirs exists from API 19 and lists every external volume; older devices
        // get the single primary directory. That directory may be null, which both walkers
        // tolerate.
        if (Build.VERSION.SDK_INT >= 19) {
            File[] externalCacheDirs = context.getExternalCacheDirs();
            if (externalCacheDirs != null) {
                for (File file : externalCacheDirs) {
                    fileList.add(file);
                }
            }
        } else {
            File externalCacheDir = context.getExternalCacheDir();
            fileList.add(externalCacheDir);
        }
        return fileList;
    }


    @Override
    public void getRegionList(StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        // The region list is posted with empty params and no member fields.
        HttpPost("/AppApi/Upgrade/getRegionList", httpParams, stringCallback);
    }

    @Override
    public void getUpgradeInfo(int strUpgradeId, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("UpgradeId", strUpgradeId);
        HttpPost("/AppApi/Upgrade/getUpgradeInfo", httpParams, stringCallback);
    }

    @Override
    public void getRefereeByMid(StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        HttpPost("/AppApi/Member/getRefereeByMid", httpParams, stringCallback);
    }

    @Override
    public void setRefereeByMid(String strMobile, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        httpParams.put("UserName", strMobile);
        HttpPost("/AppApi/Member/setRefereeByMid", httpParams, stringCallback);
    }


}
