/*
 * Shows cart items in a RecyclerView and keeps one selection flag per item in a list that runs
 * parallel to the item list. The constructor and setList copy the given items and reset every flag
 * to false, and deleteItem removes from both lists at the same index, so the two lists keep the
 * same length. Selection changes only through setItemSelected, setAllSelected and
 * setAllUnselected; the row's select icon just reports the wanted state to the listener. The add
 * and subtract buttons store the new quantity and redraw the row before they notify the listener.
 */
package com.calnorio.apps.android.yclp.ui.activity.cart;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.cart.CartItemModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CartItemModel> list;
    /**
     * Entry i is the selection of item i in list; it must stay the same size as list.
     */
    private List<Boolean> selectList;
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public CartAdapter(Context context, Activity activity, List<CartItemModel> list) {
        // The adapter fills its own ArrayList, so later adds or removes on the caller's list do
        // not reach it, but the item objects are shared.
        this.list = new ArrayList<>();
        this.selectList = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if(list!=null) {
            this.list.addAll(list);
        }
        this.selectList.clear();
        int size = this.list.size();
        for(int i=0;i<size;i++) {
            this.selectList.add(false);
        }
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * Returns the internal list itself rather than a copy, so its size should change only through
     * setList or deleteItem to keep selectList parallel.
     */
    public List<CartItemModel> getList() {return this.list;}
    /**
     * Replaces all items, clears every selection and redraws every row.
     */
    public void setList(List<CartItemModel> list) {
        this.list.clear();
        if(list!=null) {
            this.list.addAll(list);
        }
        this.selectList.clear();
        int size = this.list.size();
        for(int i=0;i<size;i++) {
            this.selectList.add(false);
        }
        notifyDataSetChanged();
    }
    /**
     * An out-of-range position leaves the flags unchanged, but notifyItemChanged is still called
     * with that position.
     */
    public void setItemSelected(int position, Boolean isSelected) {
        int size = this.selectList.size();
        if(position>=0&&position<size) {
            this.selectList.set(position,isSelected);
        }
        notifyItemChanged(position);
    }
    /**
     * The loop stops at the first false flag, and i reaches size only when none was false.
     * Example: flags [true, false, true] stop at i=1 and return false. An empty list returns true.
     */
    public boolean isAllSelected() {
        int size = this.selectList.size();
        boolean isAllSelected = false;
        int i=0;
        for(i=0;i<size;i++) {
            if(!this.selectList.get(i)) break;
        }
        if(i>=size) isAllSelected = true;
        return isAllSelected;
    }
    /**
     * Collects the items whose flag is true, in list order, into a new list. The local selectList
     * hides the field, which is reached through this.
     */
    public List<CartItemModel> getSelectedList() {
        List<CartItemModel> selectList = new ArrayList<>();
        int size = this.selectList.size();
        for(int i=0;i<size;i++) {
            if(this.selectList.get(i)) {
                selectList.add(this.list.get(i));
            }
        }
        return selectList;
    }
    /**
     * Marks every row selected and redraws all rows.
     */
    public void setAllSelected() {int size = selectList.size();for(int i=0;i<size;i++) {selectList.set(i, true);}notifyDataSetChanged();}


    /**
     * Replaces the item and keeps its selection flag. Out-of-range positions are ignored, but the
     * redraw still happens.
     */
    public void setItem(int position, CartItemModel item){
        int size = list.size();
        if(position>=0&&position<size) list.set(position,item);
        notifyDataSetChanged();
    }

    /**
     * Removes the item and its flag at the same index, so later rows shift down by one in both
     * lists. The item argument is not read.
     */
    public void deleteItem(int position, CartItemModel item){
        int size = list.size();
        if(position>=0&&position<size) {list.remove(position);selectList.remove(position);}
        notifyDataSetChanged();
    }
    public void setAllUnselected() {
        int size = selectList.size();
        for(int i=0;i<size;i++) {
            selectList.set(i, false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View v = inflater.inflate(R.layout.item_cart, parent, false);
        return new CartOrderHolder(v);
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        final CartAdapter.CartOrderHolder myHolder = (CartOrderHolder)holder;
        // The click listeners below capture this bind-time position and item. Every setter in this
        // class calls a notify method, so rows rebind with new values after a change.
        final CartItemModel item = list.get(position);

        myHolder.txtvName.setText(item.getProductName());
        myHolder.txtvNum.setText("X " + item.getQuantity());
        myHolder.editNum.setText("" + item.getQuantity());
        myHolder.txtvPrice.setText("￥"+item.getPrice());
        // A null spec shows a fixed default label.
        String spec = item.getSpec()!=null?item.getSpec():"约1.5kg/份";
        myHolder.txtvSpec.setText(spec);
        // Starts from the default picture so a reused row does not keep the previous item's
        // picture.
        myHolder.imgvPicture.setImageResource(R.drawable.ic_order_picture_default);
        // A non-null remark selects the edit styling, and null selects the add styling. Both
        // branches set text, colour and background so that a reused row has all three replaced.
        if (item.getRemark() != null) {
            myHolder.add_remarks.setText("备注编辑");
            myHolder.add_remarks.setTextColor(context.getResources().getColor(R.color.colorBlack666));
            myHolder.add_remarks.setBackground(context.getResources().getDrawable(R.drawable.back_ash_line));
        } else {
            myHolder.add_remarks.setText("添加备注");
            myHolder.add_remarks.setTextColor(context.getResources().getColor(R.color.main_color));
            myHolder.add_remarks.setBackground(context.getResources().getDrawable(R.drawable.back_main_cr_line));
        }

        GlideImageLoader g = new GlideImageLoader();
        g.onDisplayImage(context, myHolder.imgvPicture, item.getProductPic());
        // The select icon reflects the flag at this position.
        if(selectList.get(position)) {
            myHolder.imgvSelect.setImageResource(R.drawable.ic_select_on);
        } else {
            myHolder.imgvSelect.setImageResource(R.drawable.ic_select_off);
        }

        myHolder.imgvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current flag but does not change it; the listener has
                // to call setItemSelected. The listener is not null-checked here, so it must be
                // set before rows can be tapped.
                listener.onItemSelectedClick(position, !selectList.get(position));
            }
        });

        myHolder.imgvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a quantity of 3 becomes 4, the row is redrawn, and the listener
                // receives 4.
                int quantity = item.getQuantity()+1;
                list.get(position).setQuantity(quantity);
                notifyItemChanged(position);
                listener.onItemAddClick(position, quantity);
            }
        });

        myHolder.imgvSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown quantity never drops below 1. Example: 2 gives 1, and 1 also gives 1. The
                // listener gets the quantity before the click, and subtracts itself.
                int current = item.getQuantity();
                int quantity = current-1;
                if(quantity<=1) quantity=1;
                list.get(position).setQuantity(quantity);
                notifyItemChanged(position);
                listener.onItemSubtractClick(position, current);
            }
        });

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row and remark taps are ignored while no listener is set.
                if (listener != null)
                    listener.onItemClick(position, item);
            }
        });
        myHolder.add_remarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemAddRemarksClick(position, item);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {return super.getItemViewType(position);}

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated binding class.
     */
    class CartOrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgvSelect4CartOrder)
        ImageView imgvSelect;
        @BindView(R.id.imgvPicture4CartOrder)
        ImageView imgvPicture;
        @BindView(R.id.txtvName4CartOrder)
        TextView txtvName;
        @BindView(R.id.txtvNum4CartOrder)
        TextView txtvNum;
        @BindView(R.id.imgvSubtract4CartOrder)
        ImageView imgvSubtract;
        @BindView(R.id.editNum4CartOrder)
        TextView editNum;
        @BindView(R.id.imgvAdd4CartOrder)
        ImageView imgvAdd;
        @BindView(R.id.txtvPrice4CartOrder)
        TextView txtvPrice;
        @BindView(R.id.txtvSpec4CartOrder)
        TextView txtvSpec;
        @BindView(R.id.add_remarks)
        TextView add_remarks;
        CartOrderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * The add callback receives the new quantity; the subtract callback receives the quantity as
     * it was before the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, CartItemModel item);
        void onItemSelectedClick(int position, boolean isSelected);
        void onItemAddClick(int position, int quantity);
        void onItemSubtractClick(int position, int quantity);
        void onItemAddRemarksClick(int position, CartItemModel item);
    }
}
