/*
 * Lays out a header at position 0 with no side or top inset, followed by grid items whose outer
 * edge gets the full side space and whose inner edge gets half.
 */
package com.calnorio.apps.android.yclp.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StaggerItemDecorationHomeGood extends RecyclerView.ItemDecoration {

    private int leftSpace;

    private int rightSpace;

    private int topSpace;

    private int bottomSpace;

    private int columns;

    public StaggerItemDecorationHomeGood(int leftSpace, int rightSpace, int topSpace, int bottomSpace, int columns) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The early return keeps the header out of the remainder test below.
        if (pos == 0) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = bottomSpace;
            outRect.top = 0;
            return;
        }

        // Only a remainder of 1 gets the full left edge. With columns 2 this matches a
        // header-offset two-column grid: position 1 gets 20/10 and position 2 gets 10/20 for
        // spaces 20. With columns 3, remainders 0 and 2 both take the other branch.
        if (pos % columns == 1) {//在第一列
            outRect.left = leftSpace;
            outRect.right = rightSpace / 2;
        } else {//在第二列
            outRect.left = leftSpace / 2;
            outRect.right = rightSpace;
        }

        outRect.bottom = bottomSpace;

    }


}
