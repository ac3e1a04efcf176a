/*
 * Stand-in for Hyphenate chat (chat service, cannot run here): there are no conversations to load.
 */
package com.hyphenate.chat;

public class EMChatManager {

    EMChatManager() {
    }

    /** No local chat database here: nothing to load. */
    public void loadAllConversations() {
    }
}
