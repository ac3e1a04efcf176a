/*
 * Stand-in for Y_DividerItemDecoration (not served by any registry): a RecyclerView item
 * decoration that asks getDivider(position) for each item's side lines, leaves room for them
 * around the item and draws them in their colours (a null divider means no lines). Own code,
 * written from the app's callers.
 */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(Y_SideLine line) {
        return line != null && line.isHave ? (int) (line.widthDp * density + 0.5f) : 0;
    }

    private int px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        Y_Divider divider = position == RecyclerView.NO_POSITION ? null : getDivider(position);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(px(divider.leftSideLine), px(divider.topSideLine),
                px(divider.rightSideLine), px(divider.bottomSideLine));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            Y_Divider divider = getDivider(position);
            if (divider == null) continue;

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin + (int) child.getTranslationX();
            int top = child.getTop() - lp.topMargin + (int) child.getTranslationY();
            int right = child.getRight() + lp.rightMargin + (int) child.getTranslationX();
            int bottom = child.getBottom() + lp.bottomMargin + (int) child.getTranslationY();

            Y_SideLine line = divider.leftSideLine;
            if (line != null && line.isHave) {
                drawRect(c, line, left - px(line), top - px(divider.topSideLine) + px(line.startPaddingDp),
                        left, bottom + px(divider.bottomSideLine) - px(line.endPaddingDp));
            }
            line = divider.rightSideLine;
            if (line != null && line.isHave) {
                drawRect(c, line, right, top - px(divider.topSideLine) + px(line.startPaddingDp),
                        right + px(line), bottom + px(divider.bottomSideLine) - px(line.endPaddingDp));
            }
            line = divider.topSideLine;
            if (line != null && line.isHave) {
                drawRect(c, line, left + px(line.startPaddingDp), top - px(line),
                        right - px(line.endPaddingDp), top);
            }
            line = divider.bottomSideLine;
            if (line != null && line.isHave) {
                drawRect(c, line, left + px(line.startPaddingDp), bottom,
                        right - px(line.endPaddingDp), bottom + px(line));
            }
        }
    }

    private void drawRect(Canvas c, Y_SideLine line, int left, int top, int right, int bottom) {
        if (right <= left || bottom <= top) return;
        paint.setColor(line.color);
        c.drawRect(left, top, right, bottom, paint);
    }
}
