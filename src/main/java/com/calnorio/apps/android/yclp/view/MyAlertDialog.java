/*
 * The constructor drops the window title, inflates the layout, caches its four views and hides
 * both buttons. The setters fill these views afterwards, so they may be called in any order before
 * or after show.
 */
package com.calnorio.apps.android.yclp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calnorio.apps.android.yclp.R;

/**
 * Confirm dialog with a title, a message and up to two buttons. A button shows only once its
 * listener is set; the listener decides whether the dialog closes.
 */
public class MyAlertDialog extends Dialog {

    private TextView txtvTitle;
    private TextView txtvMessage;
    private Button btnNegative;
    private Button btnPositive;

    public MyAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_alert);
        txtvTitle = findViewById(R.id.txtvTitle4MyAlert);
        txtvMessage = findViewById(R.id.txtvMessage4MyAlert);
        btnNegative = findViewById(R.id.btnNegative4MyAlert);
        btnPositive = findViewById(R.id.btnPositive4MyAlert);
        // Both buttons start hidden, so a dialog whose button setters are never called shows no
        // buttons.
        btnNegative.setVisibility(View.GONE);
        btnPositive.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        txtvTitle.setText(title);
        // A null or empty title hides the title view, leaving the message alone at the top.
        txtvTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        txtvMessage.setText(message);
    }

    public void setOnPositiveButton(String text, View.OnClickListener listener) {
        // A null or empty label falls back to a fixed default text; the same rule applies to the
        // negative button.
        btnPositive.setText(text == null || text.length() == 0 ? "确定" : text);
        btnPositive.setOnClickListener(listener);
        btnPositive.setVisibility(View.VISIBLE);
    }

    public void setOnNegativeButton(String text, View.OnClickListener listener) {
        btnNegative.setText(text == null || text.length() == 0 ? "取消" : text);
        btnNegative.setOnClickListener(listener);
        btnNegative.setVisibility(View.VISIBLE);
    }
}
