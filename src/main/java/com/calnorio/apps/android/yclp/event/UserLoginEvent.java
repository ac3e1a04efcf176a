package com.calnorio.apps.android.yclp.event;

/**
 * Bus message: the user logged in (or out); pages that show user data reload.
 */
public class UserLoginEvent {

    public UserLoginEvent() {
    }
}
