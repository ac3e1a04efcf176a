/*
 * Carries a code and message pair and converts it into a BaseResponse through toResponse.
 */
package com.calnorio.apps.android.yclp.model;

public class SimpleBaseResponse {
    private int code;
    private String message;

    /**
     * Builds a new raw BaseResponse on each call, copying only code and message, so later changes
     * to either object do not affect the other.
     */
    public BaseResponse toResponse() {
        BaseResponse baseResponse = new BaseResponse<>();
        baseResponse.setCode(code);
        baseResponse.setMessage(message);
        return baseResponse;
    }
}
