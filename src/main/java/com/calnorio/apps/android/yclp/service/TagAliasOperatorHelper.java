package com.calnorio.apps.android.yclp.service;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends tag/alias requests to JPush. Callers increment {@link #sequence} before each request, so
 * each one carries a new number.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";

    /**
     * 设置别名
     */
    public static final int ACTION_SET = 2;

    /**
     * 请求序号, incremented by the callers.
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    /**
     * Runs the bean's action. Only setting the alias (action 2 with an alias action) is supported.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (context == null || tagAliasBean == null) {
            Log.w(TAG, "handleAction: no context or no bean");
            return;
        }
        if (tagAliasBean.action == ACTION_SET && tagAliasBean.isAliasAction) {
            if (tagAliasBean.alias == null || tagAliasBean.alias.trim().equalsIgnoreCase("")) {
                Log.w(TAG, "handleAction: empty alias, sequence " + sequence);
                return;
            }
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        } else {
            Log.w(TAG, "handleAction: unsupported action " + tagAliasBean.action + ", sequence " + sequence);
        }
    }

    /**
     * One tag/alias request.
     */
    public static class TagAliasBean {
        private int action;
        private String alias;
        private boolean isAliasAction;

        public TagAliasBean() {
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setAliasAction(boolean aliasAction) {
            isAliasAction = aliasAction;
        }
    }
}
