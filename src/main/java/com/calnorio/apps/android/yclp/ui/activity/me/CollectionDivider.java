/*
 * Builds per-position divider lines for a grid with a header at position 0 and two product columns
 * after it. Position 0 gets a divider with no lines. Other positions alternate between the first
 * and second column by (position - 1) % 2.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class CollectionDivider extends Y_DividerItemDecoration {

    public CollectionDivider(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;

        if (itemPosition == 0) {
            //头部
            divider = new Y_DividerBuilder()
                    .create();
        } else {
            // Example: position 1 gives 0, the left column; position 2 gives 1, the second column;
            // position 3 gives 0 again.
            switch ((itemPosition - 1) % 2) {
                case 0: //左边第一列
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setBottomSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .create();
                    break;
                case 1://第二列
                    // Second-column tiles add a right line to the left and bottom lines that both
                    // columns share, and every line uses the same colour and width 10.
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setRightSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setBottomSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .create();
                    break;
            }
        }
        return divider;
    }
}
