/*
 * Insets grid items so outer edges get the full left or right space and inner edges get half,
 * letting two neighbouring halves add up to one full gap, with bottomSpace under each item.
 */
package com.calnorio.apps.android.yclp.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StaggerItemDecorationBase extends RecyclerView.ItemDecoration {

    private int leftSpace;

    private int rightSpace;

    private int topSpace;

    private int bottomSpace;

    private int columns;

    public StaggerItemDecorationBase(int leftSpace, int rightSpace, int topSpace, int bottomSpace, int columns) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The column comes from layout position modulo columns, so columns must not be 0. With
        // columns 2 and both spaces 20, position 0 gets left 20 and right 10, and position 1 gets
        // left 10 and right 20.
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
