package com.calnorio.apps.android.yclp.event;

/**
 * Bus message: the user's location changed; pages that depend on it reload.
 */
public class LocationChangedEvent {

    public LocationChangedEvent() {
    }
}
