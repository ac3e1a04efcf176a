/*
 * Holds one message as four strings filled by name from JSON, each null when its key is absent.
 */
package com.calnorio.apps.android.yclp.model;

/**
 * One message of the message list.
 */
public class MessageModel {

    private String messageId;
    /**
     * Plain text rather than an enum, so any type the server sends is kept without failing to
     * parse.
     */
    private String messageType;
    private String title;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
