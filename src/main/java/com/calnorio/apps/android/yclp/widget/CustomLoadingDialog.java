/*
 * Builds a borderless dialog from the dialog_custom_loading layout, and lets callers change or
 * hide its text line through setMessage.
 */
package com.calnorio.apps.android.yclp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calnorio.apps.android.yclp.R;

/**
 * A small loading dialog: a spinner above a one-line message.
 */
public class CustomLoadingDialog extends Dialog {

    private TextView txtvMessage;

    public CustomLoadingDialog(Activity activity) {
        super(activity);
        // The no-title feature has to be requested before setContentView; asking for it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_loading);
        if (getWindow() != null) {
            // A transparent window background lets only the layout's own shapes show, without the
            // default dialog panel.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        txtvMessage = findViewById(R.id.txtvMessage4CustomLoading);
    }

    /**
     * An empty or null message hides the text line.
     */
    public void setMessage(String message) {
        if (message == null || message.length() == 0) {
            // GONE rather than INVISIBLE, so an empty message leaves no blank gap under the
            // spinner.
            txtvMessage.setVisibility(View.GONE);
        } else {
            txtvMessage.setText(message);
            txtvMessage.setVisibility(View.VISIBLE);
        }
    }
}
