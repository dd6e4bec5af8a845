// Stand-in for PictureSelector 1.x (com.luck.picture.lib), not served by any registry: only the members this app calls.
package com.luck.picture.lib.model;

import android.content.Context;
import android.os.Environment;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The device's gallery without its UI: a pick takes the images in the shared Pictures folder, by
 * name, and answers the whole selection (the images already selected, then new ones) up to the
 * number the config allows. The camera takes no photo here: it hands over the newest picture of that
 * folder. Nothing is answered when no image is found.
 */
public class PictureConfig {

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    private static PictureConfig pictureConfig;
    private FunctionConfig config = new FunctionConfig();

    public static void init(FunctionConfig config) {
        getPictureConfig().config = config;
    }

    public static PictureConfig getPictureConfig() {
        if (pictureConfig == null) {
            pictureConfig = new PictureConfig();
        }
        return pictureConfig;
    }

    public void openPhoto(Context context, OnSelectResultCallback callback) {
        answer(pictures(), callback);
    }

    public void startOpenCamera(Context context, OnSelectResultCallback callback) {
        List<File> files = pictures();
        File newest = null;
        for (File file : files) {
            if (newest == null || file.lastModified() > newest.lastModified()) {
                newest = file;
            }
        }
        answer(newest == null ? new ArrayList<File>() : Arrays.asList(newest), callback);
    }

    private void answer(List<File> found, OnSelectResultCallback callback) {
        int max = config.selectMode == FunctionConfig.MODE_SINGLE ? 1 : config.maxSelectNum;
        List<LocalMedia> result = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        if (config.selectMode != FunctionConfig.MODE_SINGLE) {
            for (LocalMedia media : config.selectMedia) {
                result.add(media);
                paths.add(media.getPath());
            }
        }
        boolean added = false;
        for (File file : found) {
            if (result.size() >= max) {
                break;
            }
            if (!paths.contains(file.getPath())) {
                LocalMedia media = new LocalMedia();
                media.setPath(file.getPath());
                if (config.enableCrop) {
                    media.setCutPath(file.getPath());
                }
                result.add(media);
                added = true;
            }
        }
        if (added) {
            callback.onSelectSuccess(result);
        }
    }

    private static List<File> pictures() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        List<File> images = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".webp"))) {
                    images.add(file);
                }
            }
        }
        images.sort(new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareTo(b.getName());
            }
        });
        return images;
    }
}
