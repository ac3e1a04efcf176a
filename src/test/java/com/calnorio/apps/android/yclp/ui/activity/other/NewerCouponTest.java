/*
 * Checks the newcomer coupon dialog that the launcher starts for a signed-in member. The test
 * waits for that start, creates the dialog from its Intent, and then either fetches the coupons or
 * closes it. Results are read back from the test server, which records the member's coupons and
 * the events the member joined.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.CatalogueTestBase;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;

import org.junit.Test;

/**
 * The newcomer coupon dialog that the Home tab opens while an event is open for the member.
 */
public class NewerCouponTest extends CatalogueTestBase {

    @Test
    public void theOpenEventOpensTheDialogWhoseFetchTakesTheCouponsAndClosesIt() throws Exception {
        signIn("13800005101");
        MainActivity main = start(MainActivity.class, null);
        // Starting the launcher is enough; the dialog's start is recorded without any tap, and
        // waitForStarted returns its Intent.
        Intent intent = waitForStarted(main, NewerCouponActivity.class);

        NewerCouponActivity dialog = start(NewerCouponActivity.class, intent);
        layout(dialog);
        RecyclerView coupons = dialog.findViewById(R.id.recyclerView4NewerCoupon);
        assertEquals(2, coupons.getAdapter().getItemCount());
        assertTrue(texts(row(dialog, coupons, 0)).contains("无门槛\n"));
        assertTrue(texts(row(dialog, coupons, 1)).contains("满49元可用\n"));

        // Fetch grants both listed coupons, marks event 1 as joined and finishes the dialog, so
        // waiting on isFinishing puts the server checks after the request.
        dialog.findViewById(R.id.btnFetch4NewerCoupon).performClick();
        waitFor(dialog::isFinishing);
        assertEquals(2, server.couponsOf("13800005101").size());
        assertTrue(server.member("13800005101").joinedEvents.contains(1L));
    }

    @Test
    public void closeLeavesTheCouponsUntaken() throws Exception {
        signIn("13800005102");
        MainActivity main = start(MainActivity.class, null);
        NewerCouponActivity dialog = start(NewerCouponActivity.class, waitForStarted(main, NewerCouponActivity.class));
        View close = dialog.findViewById(R.id.btnClose4NewerCoupon);
        close.performClick();
        assertTrue(dialog.isFinishing());
        // Close finishes at once; the extra wait lets any queued request run before checking that
        // no coupon was granted.
        waitFor(() -> true);
        assertTrue(server.couponsOf("13800005102").isEmpty());
    }
}
