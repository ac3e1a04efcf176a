/*
 * Tests the order comment screen against the shop server: rating, picture upload, text and the
 * anonymous switch. The first test opens it from a received order in the list, submits, then
 * checks the stored fields and that the uploaded picture can be fetched back as a PNG. The second
 * opens it from the order detail without a rating and checks that the server refuses it and leaves
 * the order as it was.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.model.me.OrderModel;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Commenting a received order: a rating, a picture picked and uploaded, a text.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentTest extends ShopTestBase {

    @Test
    public void aReceivedOrderIsCommentedWithARatingAnUploadedPictureAndAText() throws Exception {
        OrderTest.Shop shop = new OrderTest.Shop(server, "13900000711", login("13900000711"));
        // The shop helper returns the id of a received order, which is status 4 until a comment is
        // accepted.
        String id = shop.received("1003", 2);

        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("orderStatus", 4));
        OrderFragment toComment = OrderTest.fragment(list, 4);
        waitFor(() -> toComment.recyclerView.getChildCount() == 1);
        clickText(OrderTest.row(toComment, 0), "订单评价");
        Intent intent = waitForStarted(list, CommentActivity.class);

        CommentActivity comment = start(CommentActivity.class, intent);
        String shown = texts(comment.getWindow().getDecorView());
        assertTrue(shown, shown.contains("共1件\n37.6\n含运费 ￥6.0\n"));
        // Tapping the fourth star (index 3) is stored on the server as match "4".
        comment.ratingBar.getChildAt(3).performClick();
        // The drawable is compared by reference, so the wait ends as soon as the picked picture
        // replaces the placeholder.
        Drawable before = comment.imgvPicture.getDrawable();
        comment.imgvPicture.performClick();
        waitFor(() -> comment.imgvPicture.getDrawable() != before);
        // The upload runs behind a loading dialog; waiting for it to close keeps the submit from
        // going out before the picture URL is known.
        waitUntilNoDialogShows();
        comment.editComment.setText("很新鲜, 下次还买");
        // After one tap of the anonymous button, the server stores anonymity "0".
        comment.btnAnonymous.performClick();
        comment.btnSubmit.performClick();

        // Status 5 is what a commented order becomes; the screen finishes after the success toast.
        waitFor(() -> server.order(id).userStatus == 5 && comment.isFinishing());
        assertEquals("提交订单评论成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> stored = server.order(id).comment;
        assertEquals("4", stored.get("match"));
        assertEquals("0", stored.get("anonymity"));
        assertEquals("很新鲜, 下次还买", stored.get("comment"));
        assertTrue(stored.get("pic"), stored.get("pic").matches("http://127\\.0\\.0\\.1:\\d+/files/\\w+\\.png"));
        // Fetches the stored URL to prove the server really holds the file as a PNG;
        // try-with-resources closes the response.
        try (Response picture = new OkHttpClient().newCall(new Request.Builder().url(stored.get("pic")).build()).execute()) {
            assertEquals(200, picture.code());
            assertEquals("image/png", picture.header("Content-Type"));
        }
    }

    @Test
    public void theDetailOpensTheCommentAndACommentWithoutRatingIsRefused() throws Exception {
        OrderTest.Shop shop = new OrderTest.Shop(server, "13900000712", login("13900000712"));
        String id = shop.received("1005", 1);

        OrderDetailActivity detail = OrderTest.detail(id);
        clickText(detail.btnAction4.getRootView(), "订单评价");
        Intent intent = waitForStarted(detail, CommentActivity.class);
        // The detail passes the whole order as a parcelable, not just its id.
        assertEquals(id, ((OrderModel) intent.getParcelableExtra("order")).getId());

        CommentActivity comment = start(CommentActivity.class, intent);
        comment.editComment.setText("还行");
        comment.btnSubmit.performClick();
        // Without a rating the screen still closes, but with a failure toast. The order keeps
        // status 4 and has no comment.
        waitFor(comment::isFinishing);
        assertEquals("提交订单评论失败", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.order(id).userStatus);
        assertEquals(null, server.order(id).comment);
    }

    /** Waits until the loading dialog of the running request has closed. */
    static void waitUntilNoDialogShows() {
        // A null latest dialog means none was ever shown, which also counts as no dialog showing.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
    }
}
