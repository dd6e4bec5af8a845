// Stand-in for PictureSelector 1.x's Luban compression (com.luck.picture.lib.compress), not served by any registry: only the members this app calls.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Re-encodes pictures as JPEG in the app's cache folder, lowering the quality until each is at
 * most the maximum size (in KB), on a worker thread; the listener is called on the main thread.
 */
public class Luban {

    private final Context context;
    private final List<File> files;
    private int maxSize = 100;

    private Luban(Context context, List<File> files) {
        this.context = context.getApplicationContext();
        this.files = files;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, Collections.singletonList(file));
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, new ArrayList<>(files));
    }

    public Luban setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public void launch(final OnCompressListener listener) {
        listener.onStart();
        run(new Done() {
            @Override
            public void success(List<File> result) {
                listener.onSuccess(result.get(0));
            }

            @Override
            public void error(Throwable e) {
                listener.onError(e);
            }
        });
    }

    public void launch(final OnMultiCompressListener listener) {
        listener.onStart();
        run(new Done() {
            @Override
            public void success(List<File> result) {
                listener.onSuccess(result);
            }

            @Override
            public void error(Throwable e) {
                listener.onError(e);
            }
        });
    }

    private interface Done {
        void success(List<File> result);

        void error(Throwable e);
    }

    private void run(final Done done) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> result = new ArrayList<>();
                    for (int i = 0; i < files.size(); i++) {
                        result.add(compress(files.get(i), i));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            done.success(result);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            done.error(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress(File file, int index) throws IOException {
        // A missing file is no picture, as on a device (Robolectric's BitmapFactory decodes any path).
        Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only the JPEG quality is lowered here, from 90 in steps of 10, and the picture is never
        // scaled, whereas Luban also shrinks the image's dimensions.
        int quality = 90;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxSize * 1024 && quality > 10);
        File target = new File(context.getCacheDir(), "luban_" + System.nanoTime() + "_" + index + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return target;
    }
}
