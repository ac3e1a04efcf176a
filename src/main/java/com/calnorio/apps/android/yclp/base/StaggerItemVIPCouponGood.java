/*
 * Splits side spacing for grid items with no header: the column from layout position decides
 * whether the full space goes on the left or the right, and every item gets bottomSpace beneath
 * it.
 */
package com.calnorio.apps.android.yclp.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StaggerItemVIPCouponGood extends RecyclerView.ItemDecoration {

    private int leftSpace;

    private int rightSpace;

    private int topSpace;

    private int bottomSpace;

    private int columns;

    public StaggerItemVIPCouponGood(int leftSpace, int rightSpace, int topSpace, int bottomSpace, int columns) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // With columns 2 and spaces 20, even positions get left 20 and right 10, and odd positions
        // get left 10 and right 20, so each inner gap totals 20.
        if (pos % columns == 0) {//在第一列
            outRect.left = leftSpace;
            outRect.right = rightSpace / 2;
        } else {//在第二列
            outRect.left = leftSpace / 2;
            outRect.right = rightSpace;
        }
        outRect.bottom = bottomSpace;
    }


}
