/*
 * Stand-in for Y_DividerItemDecoration (not served by any registry): Y_DividerBuilder, which
 * collects the side lines of an item; unset sides have no line. Own code, written from the app's
 * callers.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {

    private static final Y_SideLine NONE = new Y_SideLine(false, 0, 0, 0, 0);

    private Y_SideLine left = NONE;
    private Y_SideLine top = NONE;
    private Y_SideLine right = NONE;
    private Y_SideLine bottom = NONE;

    public Y_DividerBuilder setLeftSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        left = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        top = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(left, top, right, bottom);
    }
}
