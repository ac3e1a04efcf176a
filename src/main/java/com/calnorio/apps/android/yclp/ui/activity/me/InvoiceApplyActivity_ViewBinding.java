/*
 * Wires the invoice-apply screen's views into an InvoiceApplyActivity and later releases them. The
 * constructor looks up each view by id under a root view and stores it in the matching activity
 * field. unbind clears exactly the same fields, so both lists must change together when a view is
 * added or removed. Each binding may be unbound only once.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class InvoiceApplyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private InvoiceApplyActivity target;

  public InvoiceApplyActivity_ViewBinding(InvoiceApplyActivity target) {
    // Uses the window's decor view as the search root, so every id below must be in the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceApplyActivity_ViewBinding(InvoiceApplyActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class, and names the quoted field in the message. A layout change therefore fails
    // at bind time rather than later.
    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4InvoiceApply, "field 'imgvBack'", ImageView.class);
    target.txtvSave = Utils.findRequiredViewAsType(source, R.id.txtvSave4InvoiceApply, "field 'txtvSave'", TextView.class);
    target.editType = Utils.findRequiredViewAsType(source, R.id.editType4InvoiceApply, "field 'editType'", EditText.class);
    target.llayoutType = Utils.findRequiredViewAsType(source, R.id.llayoutType4InvoiceApply, "field 'llayoutType'", LinearLayout.class);
    target.editHeader = Utils.findRequiredViewAsType(source, R.id.editHeader4InvoiceApply, "field 'editHeader'", EditText.class);
    target.editTextNo = Utils.findRequiredViewAsType(source, R.id.editTaxNo4InvoiceApply, "field 'editTextNo'", EditText.class);
    target.editBank = Utils.findRequiredViewAsType(source, R.id.editBank4InvoiceApply, "field 'editBank'", EditText.class);
    target.editBankAccount = Utils.findRequiredViewAsType(source, R.id.editBankAccount4InvoiceApply, "field 'editBankAccount'", EditText.class);
    target.editCompanyAddress = Utils.findRequiredViewAsType(source, R.id.editCompanyAddress4InvoiceApply, "field 'editCompanyAddress'", EditText.class);
    target.editCompanyPhone = Utils.findRequiredViewAsType(source, R.id.editCompanyPhone4InvoiceApply, "field 'editCompanyPhone'", EditText.class);
    target.imgvIsDefault = Utils.findRequiredViewAsType(source, R.id.imgvIsDefault4InvoiceApply, "field 'imgvIsDefault'", ImageView.class);
  }

  @Override
  public void unbind() {
    InvoiceApplyActivity target = this.target;
    // A second unbind call fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once unbound.
    target.imgvBack = null;
    target.txtvSave = null;
    target.editType = null;
    target.llayoutType = null;
    target.editHeader = null;
    target.editTextNo = null;
    target.editBank = null;
    target.editBankAccount = null;
    target.editCompanyAddress = null;
    target.editCompanyPhone = null;
    target.imgvIsDefault = null;
  }
}
