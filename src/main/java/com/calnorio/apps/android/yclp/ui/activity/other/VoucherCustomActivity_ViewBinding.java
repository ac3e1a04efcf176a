/*
 * Looks up the six views VoucherCustomActivity declares with @BindView and assigns them to its
 * fields, then clears those fields again on unbind. The one-argument constructor binds against the
 * activity's window decor view, so binding has to follow setContentView. Each lookup must find a
 * view of the stated type for binding to succeed.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;

/**
 * 自定义预购券组合
 */
public class VoucherCustomActivity_ViewBinding implements Unbinder {
  private VoucherCustomActivity target;

  public VoucherCustomActivity_ViewBinding(VoucherCustomActivity target) {
    // Binds against the decor view, which contains the layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public VoucherCustomActivity_ViewBinding(VoucherCustomActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is missing or has the wrong
    // view type.
    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4VoucherCustom, "field 'imgvBack'", ImageView.class);
    target.imgvClose = Utils.findRequiredViewAsType(source, R.id.imgvClose4VoucherCustom, "field 'imgvClose'", ImageView.class);
    target.editVouchers = Utils.findRequiredViewAsType(source, R.id.editVouchers4VoucherCustom, "field 'editVouchers'", EditText.class);
    target.btnRecommend = Utils.findRequiredViewAsType(source, R.id.btnRecommend4VoucherCustom, "field 'btnRecommend'", Button.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4VoucherCustom, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4VoucherCustom, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VoucherCustomActivity target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbinding is done.
    target.imgvBack = null;
    target.imgvClose = null;
    target.editVouchers = null;
    target.btnRecommend = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
