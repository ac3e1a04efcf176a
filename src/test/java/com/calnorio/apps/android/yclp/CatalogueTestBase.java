package com.calnorio.apps.android.yclp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.model.me.UserInfoModel;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;

import shopserver.Store;

/**
 * Helpers for the catalogue screens (home, categories, search, products): a member signed in as the
 * app keeps it after its login, tab pages, and laying out a screen so its lists make their rows.
 */
public abstract class CatalogueTestBase extends ShopTestBase {

    /** Logs the phone in and stores the member as the app's login does (token and user info). */
    protected Store.Member signIn(String phone) throws Exception {
        login(phone);
        Store.Member m = server.member(phone);
        UserInfoModel user = new UserInfoModel();
        user.setId(m.id);
        user.setUsername(m.phone);
        user.setCliType(m.cliType);
        SystemContext.getInstance().setUserInfo(user);
        return m;
    }

    /** The page of a tab of the launcher. */
    protected static Object page(MainActivity main, int index) {
        return main.getViewPager().getAdapter().instantiateItem(main.getViewPager(), index);
    }

    /** Measures and lays out the whole window, as a frame would, so lists create their rows. */
    protected static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The laid-out row of a RecyclerView at the adapter position. */
    protected static View row(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /** Taps the shown text as a finger would: the nearest view under it that takes clicks gets it. */
    protected static void tap(View root, String text) {
        View view = textView(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view != root) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View textView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
