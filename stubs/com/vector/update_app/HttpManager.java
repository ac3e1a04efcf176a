/*
 * Stand-in for UpdateAppManager's HttpManager (com.vector.update_app, not served by any
 * registry): the app's own HTTP bridge that the update check and the APK download go through.
 */
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    /** Answer of a version check: the body as text. */
    interface Callback {
        void onResponse(String result);
    }

    /** Progress and outcome of an APK download. */
    interface FileCallback {
        void onBefore();

        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
