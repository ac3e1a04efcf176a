/*
 * Item decoration that draws borders around grid cells, choosing them by position in groups of
 * three. Every cell gets left and bottom lines in one shared colour with value 10. The third cell
 * of each group also gets a right line.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class FootprintDivider  extends Y_DividerItemDecoration {

  /**
   * 构造
   */
  public FootprintDivider(Context context) {
    super(context);
  }

  /**
   * 设置分割线
   */
  @Override
  public Y_Divider getDivider(int itemPosition) {
    Y_Divider divider = null;
    // For example, position 4 gives 4 % 3 = 1 and only left and bottom lines, while position 5
    // gives 2 and adds the right line.
    int diviver = itemPosition % 3;
    switch (diviver) {
      case 0:
        // 第1个.显示左边和底边
        Y_DividerBuilder builder = new Y_DividerBuilder()
            .setLeftSideLine(true, 0xFFF2F2F2, 10, 0, 0)
            .setBottomSideLine(true, 0xFFF2F2F2, 10, 0, 0);
        divider = builder.create();
        break;
      case 1:
        // 第中间的.显示左边和底边
        Y_DividerBuilder builder1 = new Y_DividerBuilder()
            .setLeftSideLine(true, 0xFFF2F2F2, 10, 0, 0)
            .setBottomSideLine(true, 0xFFF2F2F2, 10, 0, 0);
        divider = builder1.create();
        break;
      case 2:
        // 第3个.显示左边、右边和底边

        Y_DividerBuilder builder2 = new Y_DividerBuilder()
            .setLeftSideLine(true, 0xFFF2F2F2, 10, 0, 0)
            .setRightSideLine(true, 0xFFF2F2F2, 10, 0, 0)
            .setBottomSideLine(true, 0xFFF2F2F2, 10, 0, 0);
        divider = builder2.create();
        break;
    }
    return divider;
  }

}
