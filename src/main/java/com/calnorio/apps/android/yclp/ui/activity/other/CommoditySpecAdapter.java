/*
 * Shows one grid cell per commodity with its spec text, and tracks a single highlighted cell in a
 * parallel Boolean list. The constructor and setList both copy the given list and rebuild
 * selectList as all false, so the two lists always have equal length. Clicks are passed by
 * position to the registered OnItemClickListener. The adapter does not highlight a cell on its
 * own; the listener has to call setItemSelected. Every setList call clears the selection.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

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
import com.calnorio.apps.android.yclp.model.category.CommodityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择Adapter
 */
public class CommoditySpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * The adapter's own copy: later changes to the caller's list are not seen until setList is
     * called again.
     */
    private List<CommodityModel> list = new ArrayList<>();
    /**
     * selectList.get(i) is the highlight state of list.get(i); at most one entry is true after
     * setItemSelected.
     */
    private List<Boolean> selectList = new ArrayList<>();
    private CommoditySpecAdapter.OnItemClickListener listener;

    public CommoditySpecAdapter(Context context, Activity activity, List<CommodityModel> list) {
        this.context = context;
        this.activity = activity;

        this.list.clear();
        if(list != null) {
            this.list.addAll(list);
        }

        this.selectList.clear();
        int count = this.list.size();
        for(int i = 0; i < count; i++) {
            this.selectList.add(false);         //初始化全部为没有选中状态的项
        }

        inflater = LayoutInflater.from(this.context);
    }

    public void setList(List<CommodityModel> list) {
        this.list.clear();
        if(list != null) {
            this.list.addAll(list);
        }

        this.selectList.clear();
        int count = this.list.size();
        for(int i = 0; i < count; i++) {
            this.selectList.add(false);     //初始化全部为没有选中状态的项
        }

        notifyDataSetChanged();
    }

    public void setItemSelected(int index) {
        // An out-of-range index such as -1 keeps the current highlight, but every row is still
        // redrawn.
        if(index >= 0 && index < this.list.size()) {
            int count = this.list.size();
            for (int i = 0; i < count; i++) {
                this.selectList.set(i, false);     //初始化全部为没有选中状态的项
            }

            this.selectList.set(index, true);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent supplies layout params; attachToRoot is false because RecyclerView
        // attaches the view itself.
        View convertView = inflater.inflate(R.layout.item_spec_commodity, viewGroup, false);
        return new CommoditySpecAdapter.SpecItemHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final CommoditySpecAdapter.SpecItemHolder holder = (CommoditySpecAdapter.SpecItemHolder)viewHolder;
        final CommodityModel commodity = list.get(i);
        final Boolean isSelect = selectList.get(i);

        holder.txtvName.setText(commodity.getSpec());
        // A selected cell gets the "on" drawable with white text; the others get the "off"
        // drawable with green text.
        if(isSelect) {
            holder.txtvName.setBackgroundResource(R.drawable.bg_button_select_on);
            holder.txtvName.setTextColor(context.getResources().getColor(R.color.colorWhite));

        } else {
            holder.txtvName.setBackgroundResource(R.drawable.bg_button_select_off);
            holder.txtvName.setTextColor(context.getResources().getColor(R.color.colorGreen));
        }

        // The listener is read at click time, so one registered after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(i);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(CommoditySpecAdapter.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the tapped cell.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    class SpecItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvName4ItemSpecCommodity)          TextView txtvName;

        public SpecItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
