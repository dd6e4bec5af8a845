/*
 * Static helpers that read values from the Android system for a given Context. They read one
 * manifest meta-data string, report whether the active network is Wi-Fi, and read the version code
 * of a fixed package. Lookups that fail return a default instead of throwing.
 */
package cn.brasato.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ShareTool {
    //获取Meta值：
    public static String getMetaData(Context curContext, String strKey)
    {
        // Stays "" when the package lookup fails; a key that is absent from the meta-data bundle
        // gives null instead.
        String strResult = "";
        try{
            ApplicationInfo appInfo = curContext.getPackageManager().getApplicationInfo(curContext.getPackageName(), PackageManager.GET_META_DATA);
            strResult = appInfo.metaData.getString(strKey);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return strResult;
    }
    /**
     * 判断是否为wifi连接
     *
     * @param curContext
     * @return
     */
    public static boolean isWifi(Context curContext) {
        boolean boolResult = false;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) curContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which leaves the result false.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            boolResult = true;
        }

        return boolResult;
    }

    /**
     * 获取 App的buildCode
     * @return
     */
    public static int getAppCode(Context context) {
        try {
            // Looks up the package name written here rather than the caller's own package, and
            // returns 0 when that package is not installed.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    "cn.brasato.noneedle", 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
