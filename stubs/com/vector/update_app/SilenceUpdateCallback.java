/*
 * Stand-in for UpdateAppManager's SilenceUpdateCallback (com.vector.update_app, not served by
 * any registry): when a newer version is there, downloads the APK quietly through the app's
 * HttpManager and then calls showDialog with the downloaded file.
 */
package com.vector.update_app;

import java.io.File;

public abstract class SilenceUpdateCallback extends UpdateCallback {

    @Override
    protected void hasNewApp(final UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
        updateAppManager.download(updateApp, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onResponse(File file) {
                if (file != null) {
                    showDialog(updateApp, updateAppManager, file);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    protected abstract void showDialog(UpdateAppBean updateApp, UpdateAppManager updateAppManager, File apkFile);
}
