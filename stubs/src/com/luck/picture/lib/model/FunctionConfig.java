// Stand-in for PictureSelector 1.x (com.luck.picture.lib), not served by any registry: only the members this app calls.
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * What the picker is asked for. Only the number of pictures (select mode 2 picks one), the pictures
 * already chosen and the crop change what this stand-in returns; the other settings are kept as given.
 */
public class FunctionConfig {

    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;

    int type = 1;
    int selectMode = MODE_MULTIPLE;
    boolean compress;
    boolean enableCrop;
    boolean checkNumMode;
    boolean showCamera;
    int maxSelectNum = 9;
    List<LocalMedia> selectMedia = new ArrayList<>();
    int imageSpanCount = 4;

    public void setType(int type) {
        this.type = type;
    }

    public void setCopyMode(int copyMode) {
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setEnablePreview(boolean enablePreview) {
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public void setCheckNumMode(boolean checkNumMode) {
        this.checkNumMode = checkNumMode;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia == null ? new ArrayList<LocalMedia>() : selectMedia;
    }

    public void setImageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
    }
}
