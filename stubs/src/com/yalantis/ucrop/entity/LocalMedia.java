// Stand-in for PictureSelector 1.x's picked picture (com.yalantis.ucrop.entity.LocalMedia), not served by any registry: only the members this app calls.
package com.yalantis.ucrop.entity;

import java.io.Serializable;

/**
 * A picture on the device, by its file path.
 */
public class LocalMedia implements Serializable {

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
