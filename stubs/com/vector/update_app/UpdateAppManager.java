/*
 * Stand-in for UpdateAppManager (com.vector.update_app, not served by any registry).
 * checkNewApp asks the update URL with the params through the app's HttpManager (GET), hands
 * the answer to the callback's parseJson, and calls hasNewApp when the bean says "Yes".
 * The APK download (silent updates) also goes through the HttpManager, into the app's cache.
 */
package com.vector.update_app;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {

    private final Activity activity;
    private final String updateUrl;
    private final Map<String, String> params;
    private final HttpManager httpManager;
    private final boolean hideDialogOnDownloading;

    private UpdateAppManager(Builder builder) {
        this.activity = builder.activity;
        this.updateUrl = builder.updateUrl;
        this.params = builder.params;
        this.httpManager = builder.httpManager;
        this.hideDialogOnDownloading = builder.hideDialogOnDownloading;
    }

    public void checkNewApp(final UpdateCallback callback) {
        if (callback == null || httpManager == null || updateUrl == null || activity == null
                || activity.isFinishing()) {
            return;
        }
        httpManager.asyncGet(updateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                UpdateAppBean bean = callback.parseJson(result);
                if (bean != null && bean.isUpdate()) {
                    callback.hasNewApp(bean, UpdateAppManager.this);
                }
            }
        });
    }

    /** Downloads the bean's APK into the app's cache dir through the HttpManager. */
    void download(UpdateAppBean bean, HttpManager.FileCallback callback) {
        String url = bean.getApkFileUrl();
        if (url == null || url.isEmpty()) {
            callback.onError("no APK address");
            return;
        }
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        String fileName = Uri.parse(url).getLastPathSegment();
        if (fileName == null || !fileName.endsWith(".apk")) {
            fileName = "update.apk";
        }
        httpManager.download(url, dir.getAbsolutePath(), fileName, callback);
    }

    public static class Builder {

        private Activity activity;
        private String updateUrl;
        private Map<String, String> params = new HashMap<>();
        private HttpManager httpManager;
        private boolean hideDialogOnDownloading;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** No progress dialog while the APK downloads (this stand-in shows none anyway). */
        public Builder hideDialogOnDownloading() {
            this.hideDialogOnDownloading = true;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params == null ? new HashMap<String, String>() : params;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
