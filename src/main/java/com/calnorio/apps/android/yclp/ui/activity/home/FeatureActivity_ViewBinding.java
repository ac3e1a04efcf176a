/*
 * Fills the six view fields of FeatureActivity by id, using either the window decor view or a
 * given root, and clears them on unbind. findRequiredViewAsType checks that each view exists and
 * has the stated type, and the field name it is given appears in the failure message.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;

public class FeatureActivity_ViewBinding implements Unbinder {
    private FeatureActivity target;

    public FeatureActivity_ViewBinding(FeatureActivity target) {
        // The one-argument form searches the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FeatureActivity_ViewBinding(FeatureActivity target, View source) {
        this.target = target;
        target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4Feature, "field 'imgvBack'", ImageView.class);
        target.txtvShare = Utils.findRequiredViewAsType(source, R.id.txtvShare4Feature, "field 'txtvShare'", TextView.class);
        target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtvTitle4Feature, "field 'txtvTitle'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4Feature, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4Feature, "field 'recyclerView'", RecyclerView.class);
        target.empty_data = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'empty_data'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FeatureActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.imgvBack = null;
        target.txtvShare = null;
        target.txtvTitle = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.empty_data = null;
    }
}
