/*
 * Binds PrivacyAlertActivity's views for ButterKnife.bind. The constructors look up five views by
 * id under a root view, the window decor view by default, and assign them to the activity's
 * package-private fields. A view that is missing or of the wrong type throws. unbind nulls those
 * fields and the stored target, and a second unbind throws IllegalStateException.
 */
package com.calnorio.apps.android.yclp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class PrivacyAlertActivity_ViewBinding implements Unbinder {

	private PrivacyAlertActivity target;

	public PrivacyAlertActivity_ViewBinding(PrivacyAlertActivity xTarget) {
		// The decor view holds the whole content layout, so this form works only after
		// setContentView has run.
		this(xTarget, xTarget.getWindow().getDecorView());
	}

	public PrivacyAlertActivity_ViewBinding(PrivacyAlertActivity xTarget, View xSource) {
		this.target = xTarget;
		// The quoted field name is used in the error message when the lookup fails.
		xTarget.imgvBack = Utils.findRequiredViewAsType(xSource, R.id.imgvBack4Privacy, "field 'imgvBack'", ImageView.class);
		xTarget.imgvClose = Utils.findRequiredViewAsType(xSource, R.id.imgvClose4Privacy, "field 'imgvClose'", ImageView.class);
		xTarget.txtvContent = Utils.findRequiredViewAsType(xSource, R.id.txtvContent4Privacy, "field 'txtvContent'", TextView.class);
		xTarget.btnCancel = Utils.findRequiredViewAsType(xSource, R.id.btnCancel4Privacy, "field 'btnCancel'", Button.class);
		xTarget.btnConfirm = Utils.findRequiredViewAsType(xSource, R.id.btnConfirm4Privacy, "field 'btnConfirm'", Button.class);
	}

	@Override
	public void unbind() {
		PrivacyAlertActivity xTarget = this.target;
		// A null target means unbind already ran.
		if (xTarget == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			xTarget.imgvBack = null;
			xTarget.imgvClose = null;
			xTarget.txtvContent = null;
			xTarget.btnCancel = null;
			xTarget.btnConfirm = null;
		}
	}
}
