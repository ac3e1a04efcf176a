/*
 * Stand-in for wildma PictureSelector (com.wildma.pictureselector, not served by any registry).
 * The library opens the camera or the gallery, a device that is not here. This stand-in opens
 * nothing: selectPicture() takes the picture a test named with setNextPicturePath(String) (one
 * shot), or else writes a small placeholder PNG into the activity's cache dir, and hands it back
 * on the main thread through the activity's onActivityResult(requestCode, RESULT_OK, data) with
 * the PictureBean in the "picture_result" extra, as the library's own screen would.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PictureSelector {

    private static volatile String nextPicturePath;

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /** Test hook: the next selectPicture() answers with this file instead of a placeholder. */
    public static void setNextPicturePath(String path) {
        nextPicturePath = path;
    }

    public void selectPicture(boolean crop) {
        String path = nextPicturePath;
        nextPicturePath = null;
        File file = path != null ? new File(path) : writePlaceholder();
        final Intent data;
        final int resultCode;
        if (file == null) {
            data = null;
            resultCode = Activity.RESULT_CANCELED;
        } else {
            data = new Intent();
            data.putExtra("picture_result", new PictureBean(file.getAbsolutePath(), Uri.fromFile(file), crop));
            resultCode = Activity.RESULT_OK;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(resultCode, data);
            }
        });
    }

    private File writePlaceholder() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x8B, 0xC3, 0x4A));
        File file = new File(activity.getCacheDir(), "picture_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void deliver(int resultCode, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("PictureSelector stand-in could not deliver the picture", e);
        }
    }
}
