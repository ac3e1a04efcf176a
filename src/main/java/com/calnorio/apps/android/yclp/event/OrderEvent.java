package com.calnorio.apps.android.yclp.event;

/**
 * Bus message: an order changed; status is the order status it concerns.
 */
public class OrderEvent {

    private int status;

    public OrderEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
