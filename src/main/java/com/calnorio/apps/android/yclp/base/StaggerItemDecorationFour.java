/*
 * Insets grid items with full outer and half inner side spaces, but treats position 0 as a
 * full-width header with no side or top inset. The items after it count their column one position
 * later.
 */
package com.calnorio.apps.android.yclp.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StaggerItemDecorationFour extends RecyclerView.ItemDecoration {

    private int leftSpace;

    private int rightSpace;

    private int topSpace;

    private int bottomSpace;

    private int columns;

    public StaggerItemDecorationFour(int leftSpace, int rightSpace, int topSpace, int bottomSpace, int columns) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The header returns early, so it never reaches the modulo branch and takes only
        // bottomSpace.
        if (pos == 0) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = bottomSpace;
            outRect.top = 0;
            return;
        }

        // The header shifts positions by one, so with columns 2, position 1 gets full left and
        // half right, and position 2 gets half left and full right.
        if (pos % columns == 0) {//在第二列
            outRect.left = leftSpace / 2;
            outRect.right = rightSpace;
        } else {//在第一列
            outRect.left = leftSpace;
            outRect.right = rightSpace / 2;
        }

        outRect.bottom = bottomSpace;
    }


}
