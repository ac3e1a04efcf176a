package com.calnorio.apps.android.yclp.event;

/**
 * Bus message: the stored-value card changed; the mine page reloads it.
 */
public class VoucherEvent {

    public VoucherEvent() {
    }
}
