/*
 * Looks up each of CookbookActivity's nine bound view fields by layout id, assigns them, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view, while the two-argument one searches whatever root it is given. A missing view, or one of
 * the wrong class, makes findRequiredViewAsType throw, with the field name in the message.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.widget.LoadMoreRecyclerView;

public class CookbookActivity_ViewBinding implements Unbinder {
    private CookbookActivity target;

    public CookbookActivity_ViewBinding(CookbookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CookbookActivity_ViewBinding(CookbookActivity target, View source) {
        this.target = target;

        target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4Cookbook, "field 'imgvBack'", ImageView.class);
        target.imgvShare = Utils.findRequiredViewAsType(source, R.id.imgvShare4Cookbook, "field 'imgvShare'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4Cookbook, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4Cookbook, "field 'recyclerView'", LoadMoreRecyclerView.class);
        target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btnCollect4Cookbook, "field 'btnCollect'", Button.class);
        target.btnService = Utils.findRequiredViewAsType(source, R.id.btnService4Cookbook, "field 'btnService'", Button.class);
        target.btnCart = Utils.findRequiredViewAsType(source, R.id.btnCart4Cookbook, "field 'btnCart'", Button.class);
        target.btnAddCart = Utils.findRequiredViewAsType(source, R.id.btnAddCart4Cookbook, "field 'btnAddCart'", Button.class);
        target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btnBuy4Cookbook, "field 'btnBuy'", Button.class);
    }

    @Override
    public void unbind() {
        CookbookActivity target = this.target;
        // unbind can succeed only once; after target is cleared, a second call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the activity's references to its views.
        target.imgvBack = null;
        target.imgvShare = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.btnCollect = null;
        target.btnService = null;
        target.btnCart = null;
        target.btnAddCart = null;
        target.btnBuy = null;
    }
}
