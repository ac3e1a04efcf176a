/*
 * Fills the activity's @BindView fields with views looked up by id, and nulls them again on
 * unbind. unbind works only once; a second call throws IllegalStateException.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnorio.apps.android.yclp.R;

public class CommoditySpecActivity_ViewBinding implements Unbinder {
    private CommoditySpecActivity target;

    public CommoditySpecActivity_ViewBinding(CommoditySpecActivity target) {
        // The window's decor view is used as the root, so every id in the content view set by
        // setContentView can be found.
        this(target, target.getWindow().getDecorView());
    }

    public CommoditySpecActivity_ViewBinding(CommoditySpecActivity target, View source) {
        this.target = target;
        
        // Each lookup throws, naming the quoted field, if the id is missing or the view is not of
        // the requested class.
        target.imgvBack = Utils.findRequiredViewAsType(source, R.id.imgvBack4CommoditySpec, "field 'imgvBack'", ImageView.class);
        target.imgvClose = Utils.findRequiredViewAsType(source, R.id.imgvClose4CommoditySpec, "field 'imgvClose'", ImageView.class);
        target.imgvPicture = Utils.findRequiredViewAsType(source, R.id.imgvPicture4CommoditySpec, "field 'imgvPicture'", ImageView.class);
        target.txtvName = Utils.findRequiredViewAsType(source, R.id.txtvName4CommoditySpec, "field 'txtvName'", TextView.class);
        target.txtvSubTitle = Utils.findRequiredViewAsType(source, R.id.txtvSubTitle4CommoditySpec, "field 'txtvSubTitle'", TextView.class);
        target.txtvPrice = Utils.findRequiredViewAsType(source, R.id.txtvPrice4CommoditySpec, "field 'txtvPrice'", TextView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView4CommoditySpec, "field 'recyclerView'", RecyclerView.class);

        target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btnBuy4CommoditySpec, "field 'btnBuy'", Button.class);
        target.btnAddToCart = Utils.findRequiredViewAsType(source, R.id.btnAdd4CommoditySpec, "field 'btnAddToCart'", Button.class);

        target.imgvAdd = Utils.findRequiredViewAsType(source, R.id.imgvAdd4CommoditySpec, "field 'imgvAdd'", ImageView.class);
        target.imgvSubtract = Utils.findRequiredViewAsType(source, R.id.imgvSubtract4CommoditySpec, "field 'imgvSubtract'", ImageView.class);
        target.editNum = Utils.findRequiredViewAsType(source, R.id.editNum4CommoditySpec, "field 'editNum'", EditText.class);
    }

    @Override
    public void unbind() {
        CommoditySpecActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are, so any later unbind hits the exception
        // above.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.imgvBack = null;
        target.imgvClose = null;
        target.imgvPicture = null;
        target.txtvName = null;
        target.txtvSubTitle = null;
        target.txtvPrice = null;

        target.recyclerView = null;

        target.btnBuy = null;
        target.btnAddToCart = null;

        target.imgvAdd = null;
        target.imgvSubtract = null;
        target.editNum = null;
    }
}
