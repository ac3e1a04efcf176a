/*
 * Assigns WebActivity's back icon, title text and WebView fields from the views with the matching
 * layout ids. When only the activity is given, the window's decor view is searched. unbind sets
 * the three fields and the stored target to null, and throws IllegalStateException if called
 * again.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the view to exist with the stated type.
   */
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4Web, "field 'imgvBack'", ImageView.class);
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle4Web, "field 'txtvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview4Web, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvBack = null;
    target.txtvTitle = null;
    target.mWebView = null;
  }
}
