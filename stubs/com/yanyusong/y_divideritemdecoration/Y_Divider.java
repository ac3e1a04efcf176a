/*
 * Stand-in for Y_DividerItemDecoration (not served by any registry): Y_Divider, the four side
 * lines of one item, made by Y_DividerBuilder. Own code, written from the app's callers.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {

    final Y_SideLine leftSideLine;
    final Y_SideLine topSideLine;
    final Y_SideLine rightSideLine;
    final Y_SideLine bottomSideLine;

    Y_Divider(Y_SideLine left, Y_SideLine top, Y_SideLine right, Y_SideLine bottom) {
        this.leftSideLine = left;
        this.topSideLine = top;
        this.rightSideLine = right;
        this.bottomSideLine = bottom;
    }
}
