/*
 * Exercises the search screen through its keyword field and search button. search types a keyword,
 * taps search and returns the result list, which is the same RecyclerView on every call, so a list
 * fetched earlier also sees later searches. rowOf scans the bound rows for a product name and
 * throws when none matches, and one test polls on that throw while results load.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.CatalogueTestBase;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Search: the keyword, the server's matches, the empty view, and adding a match to the cart.
 */
public class SearchTest extends CatalogueTestBase {

    /**
     * Returns right after the tap; callers wait on the list themselves because the matches arrive
     * asynchronously.
     */
    private static RecyclerView search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.editKeyword4Search)).setText(keyword);
        activity.findViewById(R.id.btnSearch4Search).performClick();
        return activity.findViewById(R.id.recyclerView4Search);
    }

    private static View rowOf(SearchActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recyclerView4Search);
        // Binds each adapter position through row, so only rows present after the caller's last
        // wait are searched.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(activity, list, i);
            if (name.equals(((TextView) row.findViewById(R.id.txtvName4ItemHomeRecommend)).getText().toString())) {
                return row;
            }
        }
        // Thrown rather than returning null, so a caller that polls must catch it, as the tomato
        // search below does.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aBlankKeywordShowsItsToastAndAKeywordListsTheMatchesOrTheEmptyView() {
        SearchActivity activity = start(SearchActivity.class, null);
        // Two spaces count as a blank keyword and bring the blank-keyword toast.
        search(activity, "  ");
        assertEquals("请输入查询关键字或商品名!", ShadowToast.getTextOfLatestToast());

        RecyclerView list = search(activity, "苹果");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(activity);
        String shown = texts(list);
        assertTrue(shown, shown.contains("红富士苹果\n"));
        assertTrue(shown, shown.contains("红富士苹果 家庭装\n"));
        // The empty view stays hidden while there are matches.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_data).getVisibility());

        rowOf(activity, "红富士苹果 家庭装").performClick();
        // The family pack row opens the detail page with its own id, 1002, not the base product
        // 1001.
        assertEquals("1002", waitForStarted(activity, CommodityDetailActivity.class).getStringExtra("commodityId"));

        search(activity, "榴莲");
        waitFor(() -> activity.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
        // list still refers to the screen's result view, now emptied by the search with no
        // matches.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void addingAMatchToTheCartAsksAGuestToLogInAndRefusesOutOfStock() throws Exception {
        SearchActivity guest = start(SearchActivity.class, null);
        RecyclerView found = search(guest, "葡萄");
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        rowOf(guest, "阳光玫瑰葡萄").findViewById(R.id.imgvCart4ItemHomeRecommend).performClick();
        // A guest's cart tap opens login instead of adding anything.
        waitForStarted(guest, LoginActivity.class);

        signIn("13800005301");
        SearchActivity activity = start(SearchActivity.class, null);
        RecyclerView list = search(activity, "葡萄");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        rowOf(activity, "阳光玫瑰葡萄").findViewById(R.id.imgvCart4ItemHomeRecommend).performClick();
        // Checked without waiting, so the out-of-stock toast is shown on the tap itself.
        assertEquals("抱歉, 该商品暂时缺货了!", ShadowToast.getTextOfLatestToast());

        search(activity, "番茄");
        // The grape result can still be listed until the tomato answer arrives, so the lookup is
        // retried until it stops throwing.
        waitFor(() -> {
            try {
                return rowOf(activity, "番茄") != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        rowOf(activity, "番茄").findViewById(R.id.imgvCart4ItemHomeRecommend).performClick();
        waitFor(() -> ShadowToast.showedToast("已添加到购物车"));
        assertEquals("1005", server.cartOf("13800005301").get(0).productId);
    }
}
