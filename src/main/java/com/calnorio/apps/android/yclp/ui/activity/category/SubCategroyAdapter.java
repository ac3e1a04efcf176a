/*
 * Shows a list of sub-category names and highlights the selected one. A list of booleans runs
 * parallel to the categories and marks the selected index. onBindViewHolder colours that row green
 * and shows its indicator, and colours the others black with the indicator hidden. Rows report
 * taps to the listener by position; the caller changes the highlight through setSelectedAtIndex.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class SubCategroyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    private List<CategoryModel> list = new ArrayList<>();
    /**
     * Entry i is true when row i is highlighted; setSelectedAtIndex needs at least as many entries
     * as there are categories.
     */
    private List<Boolean> selectList = new ArrayList<>();
    private LayoutInflater inflater;
    private OnSubCategoryItemClickListener listener;

    /**
     * Copies the given categories instead of keeping the caller's list, then selects the first;
     * for example, three categories give the flags true, false, false.
     */
    public SubCategroyAdapter(Context context, Activity activity,List<CategoryModel> list) {
        super();
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        selectList.clear();
        int size = this.list.size();
        for(int index = 0; index < size; index++) {
            selectList.add(false);
        }
        this.inflater = LayoutInflater.from(context);
        if (this.list.size() > 0) {
            setSelectedAtIndex(0);
        }
    }

    /**
     * The flag list is only extended here, never shortened, so it always has at least as many
     * entries as the category list.
     */
    public void setList(List<CategoryModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        int size = this.list.size();
        for(int index = 0; index < size; index++) {
            selectList.add(false);
        }
        if (this.list.size() > 0) {
            setSelectedAtIndex(0);
        }

        notifyDataSetChanged();
    }

    /**
     * Clears the flags of all current rows and then sets the one at position, which must be within
     * 0 to size−1 or List.set throws IndexOutOfBoundsException. It refreshes every row itself, so
     * callers do not need to notify.
     */
    public void setSelectedAtIndex(int position) {
        int size = this.list.size();
        for(int index = 0; index < size; index++) {
            selectList.set(index, false);
        }
        selectList.set(position, true);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sub_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        CategoryModel model = list.get(position);
        viewHolder.txtvName.setText(model.getName());
        if (selectList.get(position)) {
            viewHolder.txtvName.setTextColor(context.getResources().getColor(R.color.colorGreen));
            viewHolder.viewIndicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtvName.setTextColor(context.getResources().getColor(R.color.colorBlack));
            viewHolder.viewIndicator.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the single item_sub_category layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnSubCategoryItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvName4ItemCategoryLeft)
        TextView txtvName;
        @BindView(R.id.viewIndicator4ItemCategoryLeft)
        View viewIndicator;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click handler is attached once per holder and reads the current layout position
            // at tap time, so a recycled holder reports the row it now shows; taps are ignored
            // until a listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int layoutPosition = getLayoutPosition();
                        listener.onSubCategoryItemClick(layoutPosition);
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped row's position; it does not change the highlight.
     */
    public interface OnSubCategoryItemClickListener {
        void onSubCategoryItemClick(int position);
    }
}
