/*
 * Holds shared static version counters and fixed storage paths for a downloaded update package.
 */
package cn.brasato.welcome.service;

public class Config {

    public static int localVersion = 0;
    public static int serverVersion = 0;
    // 保存文件名字
    public static final String saveFileName = "/sdcard/test/test.apk";
    //下载的sava路径
    public static final String savePath = "/sdcard/test/";
}
