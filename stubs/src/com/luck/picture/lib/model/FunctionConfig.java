// Stand-in for PictureSelector 1.x (com.luck.picture.lib), not served by any registry: only the members this app calls.
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * How a pick runs. Select mode 1 picks several images (up to maxSelectNum), 2 a single one; the
 * images in selectMedia start out selected. Options of the device's picker UI are kept but unused.
 */
public class FunctionConfig {

    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;

    int type = 1;
    int selectMode = MODE_MULTIPLE;
    int maxSelectNum = 9;
    boolean enableCrop;
    List<LocalMedia> selectMedia = new ArrayList<>();

    public void setType(int type) {
        this.type = type;
    }

    public void setCopyMode(int copyMode) {
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setEnablePreview(boolean enablePreview) {
    }

    public void setCheckNumMode(boolean checkNumMode) {
    }

    public void setCompress(boolean compress) {
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia == null ? new ArrayList<LocalMedia>() : selectMedia;
    }

    public void setImageSpanCount(int imageSpanCount) {
    }
}
