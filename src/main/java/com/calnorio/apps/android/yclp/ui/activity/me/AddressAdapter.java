/*
 * Renders AddressModel rows from item_address, keeping its own list that setList replaces as a
 * whole. Each row shows a flag icon, receiver, phone number, the combined address and a badge for
 * the default address. Clicks go to the optional OnItemClickListener: a row tap calls onItemClick
 * with the layout position at click time, while the edit button calls onEditItemClick with the
 * bound position and model. With no listener set, clicks are ignored.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.me.AddressModel;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A private copy; later changes to the caller's list are not seen until setList is called
     * again.
     */
    private List<AddressModel> list = new ArrayList<>();

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;

    public AddressAdapter(Context context, Activity activity, List<AddressModel> list) {
        this.context = context;
        this.activity = activity;

        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }

        inflater = LayoutInflater.from(context);
    }

    public void setList(List<AddressModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }

        // Redraws every row because the whole list was replaced.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;

        final AddressModel address = list.get(position);

        // Null, blank or "1" shows the home icon, "2" the company icon, and any other value, e.g.
        // "3", the school icon.
        if (address.getFlag() == null || address.getFlag().trim().equalsIgnoreCase("") || address.getFlag().equalsIgnoreCase("1")) {
            addressViewHolder.imgvFlag.setImageResource(R.drawable.ic_address_flag_home);
        } else if (address.getFlag().equalsIgnoreCase("2")) {
            addressViewHolder.imgvFlag.setImageResource(R.drawable.ic_address_flag_company);
        } else {
            addressViewHolder.imgvFlag.setImageResource(R.drawable.ic_address_flag_school);
        }

        addressViewHolder.txtvReceiver.setText(address.getName());
        addressViewHolder.txvtMobile.setText(address.getPhoneNumber());

        // Joined with no separator, e.g. "A" and "B" show as "AB".
        String prettyAddress = address.getAddress() + address.getDetailAddress();
        if (address.getDefaultStatus() == 1) {
            addressViewHolder.txtvFlag.setVisibility(View.VISIBLE);
            // For the default address the badge is made visible and the text is prefixed with a
            // run of spaces, which offsets the address text while the badge is shown.
            prettyAddress = String.format("              %s", prettyAddress);
        } else {
            addressViewHolder.txtvFlag.setVisibility(View.GONE);
        }
        addressViewHolder.txtvAddress.setText(prettyAddress);
        // The listener is reset on each bind and keeps the position and model from this bind,
        // whereas the row click reads the position when tapped.
        addressViewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditItemClick(position, address);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so there is only one view type and the cast in
        // onBindViewHolder always holds.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 自定义接口
    public interface OnItemClickListener {
        /**
         * Called with the adapter position of the tapped row; callers index their own list with
         * it.
         */
        void onItemClick(int position);
        /**
         * Gives the model as well as the position, so the caller need not look it up.
         */
        void onEditItemClick(int position, AddressModel addressModel);
    }

    // 声明自定义接口
    private OnItemClickListener listener;

    // 定义方法并传给外面的使用者
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener; passing null turns off both click callbacks.
        this.listener = listener;
    }

    /**
     * Holds one row's views, bound by ButterKnife, and sets up the whole-row click once per holder
     * rather than on every bind.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgvFlag4ItemAddress) ImageView imgvFlag;
        @BindView(R.id.txtvReceiver4ItemAddress) TextView txtvReceiver;
        @BindView(R.id.txtvMobile4ItemAddress) TextView txvtMobile;
        @BindView(R.id.txtvFlag4ItemAddress) TextView txtvFlag;
        @BindView(R.id.txtvAddress4ItemAddress) TextView txtvAddress;
        @BindView(R.id.btnEdit4ItemAddress) Button btnEdit;

        AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

}
