// Stand-in for PictureSelector 1.x's Luban compression (com.luck.picture.lib.compress), not served by any registry: only the members this app calls.
package com.luck.picture.lib.compress;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {

    void onStart();

    /** The compressed files, in the order of the given ones. */
    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
