/*
 * Stand-in for Hyphenate chat (chat service, cannot run here): the result callback of a chat call.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
