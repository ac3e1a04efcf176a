/*
 * Stand-in for OkGo 3.x (not served): saves the response body to a file in the temp directory (the app's cache
 * directory on Android, java.io.tmpdir on the JVM) and reports downloadProgress on the main thread.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileCallback() {
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty download body");
        }
        File dir = new File(System.getProperty("java.io.tmpdir", "."));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName(response));
        final long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(new Progress(done, total));
                }
            }
        }
        if (total <= 0) {
            // The size was not known beforehand: the last report still says done.
            postProgress(new Progress(done, done));
        }
        return file;
    }

    private void postProgress(final Progress progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }

    /** The last path segment of the (final) URL, or "download" when it has none. */
    private static String fileName(okhttp3.Response response) {
        List<String> segments = response.request().url().pathSegments();
        String name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        return name.trim().isEmpty() ? "download" : name;
    }
}
