/*
 * Stand-in for UpdateAppManager's AppUpdateUtils (com.vector.update_app, not served by any
 * registry). Installing an APK is a device act: this only asks the system to open the file as
 * a package (ACTION_VIEW); it answers false when nothing can.
 */
package com.vector.update_app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AppUpdateUtils {

    public static boolean installApp(Context context, File apkFile) {
        if (context == null || apkFile == null || !apkFile.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            // no installer here, or the file URI refused (FileUriExposedException)
            return false;
        }
    }
}
