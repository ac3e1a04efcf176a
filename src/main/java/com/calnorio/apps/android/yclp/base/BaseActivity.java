package com.calnorio.apps.android.yclp.base;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calnorio.apps.android.yclp.R;

/**
 * Activity base: paints the status bar with the colour from setStatusBarColor. Subclasses set
 * their content view and call ButterKnife.bind themselves.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarColor();
    }

    /**
     * The colour value (not a resource id) of the status bar.
     */
    protected int setStatusBarColor() {
        return getResources().getColor(R.color.colorGreen);
    }

    private void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(setStatusBarColor());
        }
    }
}
