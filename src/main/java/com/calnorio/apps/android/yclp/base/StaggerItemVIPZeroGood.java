/*
 * Spaces a three-way split of grid items, giving the first column a full left edge, the last a
 * full right edge, and middle columns half on both sides, plus bottomSpace under each item.
 */
package com.calnorio.apps.android.yclp.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StaggerItemVIPZeroGood extends RecyclerView.ItemDecoration {

    private int leftSpace;

    private int rightSpace;

    private int topSpace;

    private int bottomSpace;

    private int columns;

    public StaggerItemVIPZeroGood(int leftSpace, int rightSpace, int topSpace, int bottomSpace, int columns) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // With columns 3 and spaces 20, positions 0, 1 and 2 get 20/10, 10/10 and 10/20. With
        // columns 2 the last branch never runs, so the second column's right edge gets half.
        if (pos % columns == 0) {//在第一列
            outRect.left = leftSpace;
            outRect.right = rightSpace / 2;
        } else if(pos % columns == 1){//在第二列
            outRect.left = leftSpace / 2;
            outRect.right = rightSpace/2;
        } else {
            outRect.left = leftSpace / 2;
            outRect.right = rightSpace;
        }
        outRect.bottom = bottomSpace;
    }


}
