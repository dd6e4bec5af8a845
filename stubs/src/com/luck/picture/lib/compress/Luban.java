// Stand-in for PictureSelector 1.x's Luban compressor (com.luck.picture.lib.compress), not served by any registry: only the members this app calls.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compresses images off the main thread: an image already within maxSize KB is handed over as it
 * is, a larger one is written again as JPEG into the app's cache, at lower quality until it fits.
 * The listener is called on the main thread.
 */
public class Luban {

    private final Context context;
    private final List<File> files;
    private int maxSize = 500;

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

    /** The largest size in KB. */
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
                    for (File file : files) {
                        result.add(compress(file));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            done.success(result);
                        }
                    });
                } catch (final Exception e) {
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

    private File compress(File file) throws Exception {
        if (!file.isFile()) {
            throw new IllegalArgumentException("no image at " + file);
        }
        if (file.length() <= maxSize * 1024L) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + file);
        }
        File out = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
        for (int quality = 90; ; quality -= 10) {
            OutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            } finally {
                stream.close();
            }
            if (out.length() <= maxSize * 1024L || quality <= 10) {
                return out;
            }
        }
    }
}
