package com.calnorio.apps.android.yclp.event;

/**
 * Bus message: the cart changed; the cart page reloads it.
 */
public class CartEvent {

    public CartEvent() {
    }
}
