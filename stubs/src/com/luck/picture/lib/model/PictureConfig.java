// Stand-in for PictureSelector 1.x (com.luck.picture.lib), not served by any registry: only the members this app calls.
package com.luck.picture.lib.model;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A plain device gallery: it picks the pictures in the device's Pictures folder (by file name)
 * that are not chosen yet, as many as the config still allows (one in single mode), and hands
 * them to the callback on the main thread; a pick that finds none answers nothing, as a user
 * who backs out. The "camera" has no lens here: it hands over the next such picture. With crop
 * asked for, the cropped copy is the picture itself.
 */
public class PictureConfig {

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    private static final PictureConfig INSTANCE = new PictureConfig();

    private FunctionConfig config = new FunctionConfig();

    public static void init(FunctionConfig config) {
        INSTANCE.config = config;
    }

    public static PictureConfig getPictureConfig() {
        return INSTANCE;
    }

    public void openPhoto(Context context, OnSelectResultCallback callback) {
        deliver(pick(room()), callback);
    }

    public void startOpenCamera(Context context, OnSelectResultCallback callback) {
        deliver(pick(Math.min(1, room())), callback);
    }

    private int room() {
        return config.selectMode == FunctionConfig.MODE_SINGLE ? 1 : config.maxSelectNum - config.selectMedia.size();
    }

    private List<LocalMedia> pick(int count) {
        List<LocalMedia> result = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files);
        List<String> chosen = new ArrayList<>();
        for (LocalMedia media : config.selectMedia) {
            chosen.add(media.getPath());
        }
        for (File file : files) {
            if (result.size() >= count) {
                break;
            }
            String name = file.getName().toLowerCase();
            if (file.isFile() && name.matches(".*\\.(jpe?g|png|gif|webp|bmp)") && !chosen.contains(file.getPath())) {
                LocalMedia media = new LocalMedia();
                media.setPath(file.getPath());
                if (config.enableCrop) {
                    media.setCutPath(file.getPath());
                }
                result.add(media);
            }
        }
        return result;
    }

    private static void deliver(final List<LocalMedia> result, final OnSelectResultCallback callback) {
        if (result.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSelectSuccess(result);
            }
        });
    }
}
