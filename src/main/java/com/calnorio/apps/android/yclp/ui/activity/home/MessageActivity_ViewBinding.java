/*
 * Fills MessageActivity's four view fields from a root view and clears them again on unbind, in
 * the way ButterKnife does for @BindView fields. Each lookup uses Utils.findRequiredViewAsType,
 * which throws if the id is absent or the view has a different type.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.widget.LoadMoreRecyclerView;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    public MessageActivity_ViewBinding(MessageActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when a required view is missing.
        target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4Message, "field 'imgvBack'", ImageView.class);
        target.txtvRead = Utils.findRequiredViewAsType(source, R.id.txtvRead4Message, "field 'txtvRead'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout4Message, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4Message, "field 'recyclerView'", LoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing, since target was nulled
        // by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once bindings are
        // released.
        target.imgvBack = null;
        target.txtvRead = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
