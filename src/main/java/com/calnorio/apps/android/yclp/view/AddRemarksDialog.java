/*
 * Inflates the dialog layout and reads the title, the current remark and the tag array from the
 * arguments. The tags go into a grid backed by the inner TagAdapter, which reads the typeList
 * field. Tapping a tag calls appendTag, which edits the remark field in place. Confirm trims the
 * remark, hands it to the listener that getListener finds and dismisses; cancel only dismisses.
 */
package com.calnorio.apps.android.yclp.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.utils.Util;
import com.calnorio.apps.android.yclp.widget.WrapGridView;

/**
 * Remark editor. Arguments: "title", "message" (the current remark) and "type_list" (tags). A tap
 * on a tag appends it to the remark; the confirm button hands the remark to the listener.
 */
public class AddRemarksDialog extends DialogFragment {

    private OnGiftSendListener mOnGiftSendListener;

    /**
     * Empty by default, so without a "type_list" argument the adapter has no cells and the grid is
     * hidden.
     */
    private String[] typeList = new String[]{};

    private EditText editRemarks;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_remarks, container, false);
        TextView txtvTitle = view.findViewById(R.id.txtvTitle4AddRemarks);
        WrapGridView gridView = view.findViewById(R.id.grdvTags4AddRemarks);
        editRemarks = view.findViewById(R.id.editRemarks4AddRemarks);
        Button btnCancel = view.findViewById(R.id.btnCancel4AddRemarks);
        Button btnConfirm = view.findViewById(R.id.btnConfirm4AddRemarks);

        Bundle bundle = getArguments();
        String title = null;
        String message = null;
        if (bundle != null) {
            title = bundle.getString("title");
            message = bundle.getString("message");
            // typeList is replaced only when the argument holds an array, so a missing key keeps
            // the empty default.
            if (bundle.getStringArray("type_list") != null) {
                typeList = bundle.getStringArray("type_list");
            }
        }
        // A null title falls back to a fixed default heading.
        txtvTitle.setText(title == null ? "添加备注" : title);
        editRemarks.setText(message == null ? "" : message);
        // The cursor is placed at the end of the prefilled remark, so typing continues after it.
        editRemarks.setSelection(editRemarks.getText().length());

        gridView.setAdapter(new TagAdapter());
        gridView.setVisibility(typeList.length == 0 ? View.GONE : View.VISIBLE);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                appendTag(typeList[position]);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is trimmed and may be empty; the listener is still called with that
                // empty string.
                String remark = editRemarks.getText().toString().trim();
                OnGiftSendListener listener = getListener();
                if (listener != null) {
                    listener.clickItem(remark);
                }
                dismiss();
            }
        });
        return view;
    }

    private void appendTag(String tag) {
        String current = editRemarks.getText().toString();
        // A remark that is empty or only spaces is replaced by the tag. Otherwise the tag is
        // joined with one space: "less salt" plus "no ice" gives "less salt no ice".
        if (current.trim().length() == 0) {
            editRemarks.setText(tag);
        } else {
            editRemarks.setText(current + " " + tag);
        }
        // Setting the text moves the cursor, so it is put back at the end after each append.
        editRemarks.setSelection(editRemarks.getText().length());
    }

    /**
     * The listener set by the caller, or else the parent fragment when it listens (the set one is
     * lost when the dialog is recreated).
     */
    private OnGiftSendListener getListener() {
        if (mOnGiftSendListener != null) return mOnGiftSendListener;
        // This fallback lets a parent fragment receive the remark without an explicit setter call.
        if (getParentFragment() instanceof OnGiftSendListener) {
            return (OnGiftSendListener) getParentFragment();
        }
        return null;
    }

    public void setmOnGiftSendListener(OnGiftSendListener mOnGiftSendListener) {
        this.mOnGiftSendListener = mOnGiftSendListener;
    }

    private class TagAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return typeList.length;
        }

        @Override
        public String getItem(int position) {
            return typeList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Casting the recycled view is valid because this adapter only ever returns TextViews.
            TextView txtvTag = (TextView) convertView;
            if (txtvTag == null) {
                txtvTag = new TextView(parent.getContext());
                txtvTag.setGravity(Gravity.CENTER);
                txtvTag.setSingleLine(true);
                // 6dp of padding on each side, converted to pixels with the system display
                // density.
                txtvTag.setPadding(Util.dip2px(6), Util.dip2px(6), Util.dip2px(6), Util.dip2px(6));
                txtvTag.setTextSize(13);
                txtvTag.setTextColor(getResources().getColor(R.color.colorGreen));
                txtvTag.setBackgroundResource(R.drawable.shape_tag_add_remarks);
            }
            txtvTag.setText(getItem(position));
            return txtvTag;
        }
    }

    public interface OnGiftSendListener {
        void clickItem(String remark);
    }
}
