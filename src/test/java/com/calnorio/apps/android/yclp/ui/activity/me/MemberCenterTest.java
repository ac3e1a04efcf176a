/*
 * Logs a member in, opens the member centre and checks its rights grid. Once the adapter reports
 * seven items, each cell's title must match the expected list in order. Only the first cell has
 * its cover hidden; the other six keep it visible.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;

import org.junit.Test;

import java.time.Duration;

/**
 * The member centre's rights grid.
 */
public class MemberCenterTest extends ShopTestBase {

    @Test
    public void loadsAndShowsTheMemberRights() throws Exception {
        login("13400000001");
        MemberCenterActivity center = start(MemberCenterActivity.class, null);
        RecyclerView grid = center.findViewById(R.id.recyclerView4MemberCenter);
        waitFor(() -> grid.getAdapter().getItemCount() == 7);
        // Runs the tasks the main looper has queued for the next 50 ms, so the rows are bound
        // before their view holders are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        String[] titles = {"生日特权", "双倍积分", "新手福袋", "购物抵扣", "专享客服", "免费配送", "专享折扣"};
        for (int i = 0; i < titles.length; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) cell.findViewById(R.id.txtvTitle4ItemMemberCenter)).getText().toString());
            // Position 0 is the only cell whose cover is GONE; every later cell must show it.
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, cell.findViewById(R.id.viewCover4ItemMemberCenter).getVisibility());
        }
    }
}
