// Stand-in for PictureSelector 1.x's LocalMedia (com.yalantis.ucrop.entity), not served by any registry: only the members this app calls.
package com.yalantis.ucrop.entity;

/**
 * One picked image: its path, and the path of its cropped copy when the pick asked for a crop.
 */
public class LocalMedia {

    private String path;
    private String cutPath;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }
}
