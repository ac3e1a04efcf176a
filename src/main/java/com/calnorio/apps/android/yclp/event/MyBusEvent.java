/*
 * Wraps one bus message as an int code, taken from the constants below, plus a payload typed as
 * Object. Receivers switch on event and must cast action to the type the sender used. Both fields
 * are public and mutable.
 */
package com.calnorio.apps.android.yclp.event;

public class MyBusEvent {
    public static final int PLAY = 0;
    public static final int STOP = 1;
    public static final int NETWORK_ENABLE = 9;
    public static final int STATE = 10;
    public static final int TO_GOOD = 11;
    public static final int TO_LIVE = 12;
    public static final int TO_USER = 13;
    public static final int SWITCH_FILTER_FRAGMENT = 14;//筛选界面消息通讯
    public static final int LIVE = 15;//点赞消息通讯
    public static final int CLOSE_MAIN = 16;//退出消息通讯
    public static final int FINGERPRINT = 17;
    /**
     * Codes jump from 17 to 4001; values only need to stay unique.
     */
    public static final int SIGN_OUT = 4001;
    public static final int ADD = 4002;
    public static final int REDUCE = 4003;
    public static final int SELECT = 4004;
    public int event;
    public Object action;

    public MyBusEvent(int event, Object action) {
        this.event = event;
        // The payload is stored as given, so it may be null.
        this.action = action;
    }

}
