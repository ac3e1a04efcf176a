/*
 * Binds category entries into rows that show an icon and a name, with row inflation and holder
 * reuse handled by the BaseRecyclerAdapter superclass, which calls convert for each item. A tap on
 * a row's root layout passes that category's parent id and id to the listener given at
 * construction.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.CategoryModel;
import com.calnorio.apps.android.yclp.utils.ImageUtils;

import java.util.List;

public class HomeRecommendMenuGoodMoreAdapter extends BaseRecyclerAdapter<CategoryModel> {

    private Context mContext;
    private OnItemClickListener listener = null;


    public HomeRecommendMenuGoodMoreAdapter(List<CategoryModel> data, Context context,
                                            OnItemClickListener lis) {
        // Every row uses the item_home_category_item layout, and the data list is handed to the
        // superclass, which owns it.
        super(R.layout.item_home_category_item, data);
        mContext = context;
        listener = lis;
    }

    @Override
    public void convert(BaseViewHolder helper, final CategoryModel item) {
        ImageView imgvPicture = (ImageView) helper.getView(R.id.imgvPicture4HomeCategoryItem);
        LinearLayout layoutRoot = (LinearLayout) helper.getView(R.id.root);
        TextView txtvTitle = (TextView) helper.getView(R.id.txtvTitle4HomeCategoryItem);

        // The icon is loaded by ImageUtils from the item's icon value into the picture view each
        // time the row is bound.
        ImageUtils.loadImage(mContext, item.getIcon(), imgvPicture);
        txtvTitle.setText(item.getName());

        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String parentId = item.getParentId();
                String id = item.getId();
                // The listener is called with no null check, so the constructor must receive a
                // non-null listener or a tap throws NullPointerException.
                listener.onItemClick(parentId, id);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(String parentId, String id);
    }
}
