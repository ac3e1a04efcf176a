/*
 * Holds its own copy of the message list, which setList replaces in full before redrawing all
 * rows. Each row is bound to a title and a content view. On each bind the row gets a click handler
 * that reads the holder's position at tap time and passes it to the OnItemClickListener set
 * through setOnItemClickListener. With no listener set, taps do nothing.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list: each row shows a message's title and content. A tap reports the row position.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Context context;
    private Activity activity;
    private List<MessageModel> list = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public MessageAdapter(Context context, Activity activity, List<MessageModel> list) {
        this.context = context;
        this.activity = activity;
        if (list != null) {
            // The rows are copied into the adapter's own list, so later changes to the caller's
            // list do not affect what is shown until setList is called.
            this.list.addAll(list);
        }
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows; a null list empties the adapter.
     */
    public void setList(List<MessageModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        // The whole list was replaced, so every row is redrawn; there is no per-item change
        // notice.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MessageModel model = list.get(position);
        holder.txtvTitle.setText(model.getTitle());
        holder.txtvContent.setText(model.getContent());
        // A new handler replaces whatever a recycled row held from its previous binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from the bind, so a row that has
                // moved since binding reports its current index. NO_POSITION, as during a pending
                // removal, is ignored.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtvTitle;
        TextView txtvContent;

        ViewHolder(View itemView) {
            super(itemView);
            txtvTitle = itemView.findViewById(R.id.txtvTitle4ItemMessage);
            txtvContent = itemView.findViewById(R.id.txtvContent4ItemMessage);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
