package com.calnorio.apps.android.yclp.event;

/**
 * Bus message: show the cart page.
 */
public class GoToCartEvent {

    public GoToCartEvent() {
    }
}
