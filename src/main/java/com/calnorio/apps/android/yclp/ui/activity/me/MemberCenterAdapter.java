/*
 * Shows user-rights items as a grid of single-type rows, each with an icon, a title and a cover
 * view. It keeps its own copy of the items, which setList replaces whole before redrawing every
 * row. Owned items show black text with the cover hidden; others show grey text under a visible
 * cover. Row taps go to the registered listener with the tapped position.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.me.UserRightsModel;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Private copy; later changes to the caller's list appear only after setList.
     */
    private List<UserRightsModel> list = new ArrayList<>();

    private OnItemClickListener listener;

    public MemberCenterAdapter(Context context, Activity activity, List<UserRightsModel> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        // A null list leaves the adapter empty instead of throwing.
        if (list != null) {
            this.list.addAll(list);
        }

        inflater = LayoutInflater.from(context);

    }

    public void setList(List<UserRightsModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }

        // Redraws all rows, since no finer change is tracked.
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the view itself; parent still supplies
        // the layout params.
        View view = inflater.inflate(R.layout.item_member_center, parent, false);
        return new RightsItemHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates RightsItemHolder and
        // getItemViewType reports a single type.
        RightsItemHolder itemHolder = (RightsItemHolder) holder;

        UserRightsModel model = list.get(position);

        itemHolder.imgvPicture.setImageResource(model.getIcon());
        itemHolder.txtvTitle.setText(model.getTitle());

        // Example: with the activity's data only the first item is owned. It shows black with the
        // cover gone, while the other six appear grey under the cover.
        if (model.isOwned()) {

            itemHolder.viewCover.setVisibility(View.GONE);
            itemHolder.txtvTitle.setTextColor(context.getResources().getColor(R.color.colorBlack));
        } else {
            itemHolder.viewCover.setVisibility(View.VISIBLE);
            itemHolder.txtvTitle.setTextColor(context.getResources().getColor(R.color.colorBlack999));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, which gives every position the same type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    /**
     * Must be set before any row is tapped, since the click handler calls listener without a null
     * check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }


    class RightsItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgvPicture4ItemMemberCenter)
        ImageView imgvPicture;
        @BindView(R.id.txtvTitle4ItemMemberCenter)
        TextView txtvTitle;
        @BindView(R.id.viewCover4ItemMemberCenter)
        View viewCover;

        public RightsItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getLayoutPosition reports the position as currently laid out, which can
                    // differ from the adapter position just after a data change.
                    listener.onItemClick(getLayoutPosition());
                }
            });

        }
    }

}
