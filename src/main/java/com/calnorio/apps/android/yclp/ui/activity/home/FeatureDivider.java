/*
 * Chooses the divider lines drawn around each item of a RecyclerView from the item's position and
 * the type string given at construction. Two type strings each select their own rule, and any
 * other value, including null, selects a default rule. In all three rules the first items get
 * special treatment, and later items alternate by parity between a left-and-bottom divider and a
 * left-right-and-bottom divider. Every line uses the same colour and size arguments.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class FeatureDivider extends Y_DividerItemDecoration {
    /**
     * Stays null with the one-argument constructor, which selects the default rule.
     */
    private String type = null;

    public FeatureDivider(Context context) {
        super(context);
    }

    public FeatureDivider(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        // Calling equalsIgnoreCase on the literal keeps a null type from throwing; null simply
        // matches neither string.
        if ("sms_home_season_product".equalsIgnoreCase(type)) {
            // Positions 0 and 1 get a divider with no lines.
            if (itemPosition < 2) {
                divider = new Y_DividerBuilder().create();
            } else {
                // Counting from position 2: positions 2, 4 and 6 get left and bottom lines;
                // positions 3, 5 and 7 also get a right line.
                if ((itemPosition - 2) % 2 == 0) {
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setBottomSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .create();
                } else {
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setRightSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setBottomSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .create();
                }
            }
        } else if ("sms_home_new_product".equalsIgnoreCase(type)) {
            if (itemPosition < 2) {
                // Here the first two positions get a top line as well, and position 1 adds a right
                // line like the other odd positions.
                if (itemPosition == 0) {
                    divider = new Y_DividerBuilder()
                            .setTopSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setLeftSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setBottomSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .create();
                } else {
                    divider = new Y_DividerBuilder()
                            .setTopSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setLeftSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setRightSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setBottomSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .create();
                }
            } else {
                // Position is at least 2 here, so the remainder is 0 or 1 and one of the two
                // branches always assigns a divider.
                if (itemPosition % 2 == 0) {
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setBottomSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .create();
                } else if (itemPosition % 2 == 1) {
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setRightSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .setBottomSideLine(true, 0xfff2f2f2, 10, 0, 0)
                            .create();
                }
            }
        } else {
            // Default rule: position 0 gets no lines, and positions 1 and 2 get a top line too.
            // From position 3 on, parity is taken of position minus 1, so 3 gets left and bottom
            // lines and 4 adds a right line.
            if (itemPosition == 0) {
                divider = new Y_DividerBuilder().create();
            } else if (itemPosition == 1) {
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, 0xfff2f2f2, 10, 0, 0)
                        .setLeftSideLine(true, 0xfff2f2f2, 10, 0, 0)
                        .setBottomSideLine(true, 0xfff2f2f2, 10, 0, 0)
                        .create();
            } else if (itemPosition == 2) {
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, 0xfff2f2f2, 10, 0, 0)
                        .setLeftSideLine(true, 0xfff2f2f2, 10, 0, 0)
                        .setRightSideLine(true, 0xfff2f2f2, 10, 0, 0)
                        .setBottomSideLine(true, 0xfff2f2f2, 10, 0, 0)
                        .create();
            } else if ((itemPosition - 1) % 2 == 0) {
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, 0xfff2f2f2, 10, 0, 0)
                        .setBottomSideLine(true, 0xfff2f2f2, 10, 0, 0)
                        .create();
            } else if ((itemPosition - 1) % 2 == 1) {
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, 0xfff2f2f2, 10, 0, 0)
                        .setRightSideLine(true, 0xfff2f2f2, 10, 0, 0)
                        .setBottomSideLine(true, 0xfff2f2f2, 10, 0, 0)
                        .create();
            }
        }

        // For any non-negative position one branch above has assigned a divider, so null is not
        // returned for those.
        return divider;
    }
}
