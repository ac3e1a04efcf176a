/*
 * Fills a SpecItemHolder's txtvName from its item view and nulls it on unbind, which may run only
 * once.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class CommoditySpecAdapter$SpecItemHolder_ViewBinding implements Unbinder {
    private CommoditySpecAdapter.SpecItemHolder target;

    public CommoditySpecAdapter$SpecItemHolder_ViewBinding(CommoditySpecAdapter.SpecItemHolder target, View source) {
        this.target = target;
        
        // This throws if the item layout lacks the id or the view is not a TextView.
        target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4ItemSpecCommodity, "field 'txtvName'", TextView.class);
    }

    @Override
    public void unbind() {
        CommoditySpecAdapter.SpecItemHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtvName = null;
    }
}
