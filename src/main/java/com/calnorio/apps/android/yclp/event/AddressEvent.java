package com.calnorio.apps.android.yclp.event;

/**
 * Bus message: an address or the user's profile changed; subscribers reload it.
 */
public class AddressEvent {

    public AddressEvent() {
    }
}
