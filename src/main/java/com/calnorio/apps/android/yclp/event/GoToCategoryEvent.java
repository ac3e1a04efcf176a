package com.calnorio.apps.android.yclp.event;

/**
 * Bus message: show the category page.
 */
public class GoToCategoryEvent {

    public GoToCategoryEvent() {
    }
}
