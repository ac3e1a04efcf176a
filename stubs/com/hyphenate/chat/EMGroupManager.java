/*
 * Stand-in for Hyphenate chat (chat service, cannot run here): there are no groups to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** No local chat database here: nothing to load. */
    public void loadAllGroups() {
    }
}
