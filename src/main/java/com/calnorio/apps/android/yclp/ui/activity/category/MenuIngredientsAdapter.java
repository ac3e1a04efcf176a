/*
 * Binds a list of MenuItemModel entries to grid cells inflated from item_menu_ingredient. Each new
 * cell's two text views are looked up once and kept in a ViewHolder stored as the cell's tag. A
 * recycled cell reuses that holder, and getView then only rewrites the name and amount for the new
 * position.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.MenuItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for a recipe's ingredients: each cell shows an ingredient's name and amount. A null
 * list shows no cells.
 */
public class MenuIngredientsAdapter extends BaseAdapter {
    private Activity activity;
    private Context context;
    private List<MenuItemModel> list = new ArrayList<>();
    private LayoutInflater inflater;

    public MenuIngredientsAdapter(Activity activity, Context context, List<MenuItemModel> list) {
        this.activity = activity;
        this.context = context;
        if (list != null) {
            // The caller's list object itself is kept, not copied, so any later change to it shows
            // in the grid once the adapter is told the data changed.
            this.list = list;
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MenuItemModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_menu_ingredient, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtvName = convertView.findViewById(R.id.txtvName4ItemMenuIngredient);
            viewHolder.txtvAmount = convertView.findViewById(R.id.txtvAmount4ItemMenuIngredient);
            convertView.setTag(viewHolder);
        } else {
            // This works only because every cell this adapter makes has its holder set as the tag
            // above.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MenuItemModel model = list.get(position);
        viewHolder.txtvName.setText(model.getName());
        // A null amount shows a fixed default text, so the cell is never left blank.
        viewHolder.txtvAmount.setText(model.getAmount() == null ? "适量" : model.getAmount());
        return convertView;
    }

    class ViewHolder {
        TextView txtvName;
        TextView txtvAmount;
    }
}
