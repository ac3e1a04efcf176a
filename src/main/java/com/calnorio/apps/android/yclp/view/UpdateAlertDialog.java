package com.calnorio.apps.android.yclp.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calnorio.apps.android.yclp.R;

/**
 * New-version dialog: version, change notes, an update button and, for updates that are not
 * forced, a cancel button. Without a cancel button the dialog cannot be dismissed by the user.
 */
public class UpdateAlertDialog extends Dialog {

    private TextView txtvVersion;
    private TextView txtvMessage;
    private Button btnNegative;
    private Button btnPositive;

    public UpdateAlertDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_alert);
        txtvVersion = findViewById(R.id.txtvVersion4UpdateAlert);
        txtvMessage = findViewById(R.id.txtvMessage4UpdateAlert);
        btnNegative = findViewById(R.id.btnNegative4UpdateAlert);
        btnPositive = findViewById(R.id.btnPositive4UpdateAlert);
        btnNegative.setVisibility(View.GONE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setVersionNo(String versionNo) {
        txtvVersion.setText(versionNo == null ? "发现新版本" : "发现新版本 " + versionNo);
    }

    public void setMessage(String message) {
        txtvMessage.setText(message);
    }

    public void setOnNegativeButton(View.OnClickListener listener) {
        btnNegative.setOnClickListener(listener);
        btnNegative.setVisibility(View.VISIBLE);
        setCancelable(true);
    }

    /**
     * The update button runs the listener; an update that is not forced (a cancel button was set)
     * then closes the dialog, a forced one keeps it up.
     */
    public void setOnPositiveButton(final View.OnClickListener listener) {
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                if (btnNegative.getVisibility() == View.VISIBLE) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Replaces the update button's text, e.g. with the download state.
     */
    public void setOnPositiveButton(String text) {
        btnPositive.setText(text);
    }
}
