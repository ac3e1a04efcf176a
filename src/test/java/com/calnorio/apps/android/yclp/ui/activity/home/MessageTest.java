/*
 * Checks that the message screen fills its list right after start and layout, without waiting on a
 * server, and that its back image closes it.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.CatalogueTestBase;
import com.calnorio.apps.android.yclp.R;

import org.junit.Test;

/**
 * The message list.
 */
public class MessageTest extends CatalogueTestBase {

    @Test
    public void listsItsMessagesAndBackCloses() {
        MessageActivity activity = start(MessageActivity.class, null);
        layout(activity);
        RecyclerView list = activity.findViewById(R.id.recyclerView4Message);
        // Five rows are present with no waitFor. The system-message entries lead the shown text.
        assertEquals(5, list.getAdapter().getItemCount());
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("系统消息\n小助手为你服务\n系统消息\n"));
        activity.findViewById(R.id.imgvBack4Message).performClick();
        assertTrue(activity.isFinishing());
    }
}
