/*
 * Stand-in for Y_DividerItemDecoration (not served by any registry): Y_SideLine, one side line of
 * an item (shown or not, colour, width and the paddings at its two ends, in dp). Own code, written
 * from the app's callers.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_SideLine {

    final boolean isHave;
    final int color;
    final float widthDp;
    final float startPaddingDp;
    final float endPaddingDp;

    public Y_SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.isHave = isHave;
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }
}
