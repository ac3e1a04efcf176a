/*
 * Gives position 0 a full-width slot with no side or top inset, then splits side spaces between
 * grid columns so outer edges get the full value and inner edges half.
 */
package com.calnorio.apps.android.yclp.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StaggerItemDecorationHome extends RecyclerView.ItemDecoration {

    private int leftSpace;

    private int rightSpace;

    private int topSpace;

    private int bottomSpace;

    private int columns;

    public StaggerItemDecorationHome(int leftSpace, int rightSpace, int topSpace, int bottomSpace, int columns) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only position 0 is treated as the header, and it keeps bottomSpace so the grid starts
        // below it.
        if (pos == 0) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = bottomSpace;
            outRect.top = 0;
            return;
        }

        // A zero remainder means the item sits at the right edge once the header is counted. With
        // columns 2 and spaces 20, position 2 gets left 10 and right 20.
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
