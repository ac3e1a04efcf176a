package com.calnorio.apps.android.yclp.event;

/**
 * Bus message: the number of items now in the cart.
 */
public class CartCountEvent {

    private int count;

    public CartCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
