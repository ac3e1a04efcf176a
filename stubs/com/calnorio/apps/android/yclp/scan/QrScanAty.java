/*
 * Stand-in for the QR scanner activity: scanning needs a camera, a device that can't be had here.
 * It "scans" at once and hands back, as the "result" extra, the code a test set with
 * setNextCode, else the "url" extra it was started with.
 */
package com.calnorio.apps.android.yclp.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class QrScanAty extends Activity {

    private static String nextCode;

    public static void setNextCode(String code) {
        nextCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = nextCode != null ? nextCode : getIntent().getStringExtra("url");
        nextCode = null;
        setResult(RESULT_OK, new Intent().putExtra("result", code));
        finish();
    }
}
