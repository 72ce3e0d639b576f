package com.tuita.sdk;

/**
 * Stand-in for the tuita IM SDK's constants (the maker's own SDK, not served): the broadcast
 * actions its service sends, each with the extra "data".
 */
public final class SdkConstants {
    public static final String ACTION_CONTACTS_CHANGED = "com.tuita.sdk.action.CONTACTS_CHANGED";
    public static final String ACTION_GROUP_CHANGED = "com.tuita.sdk.action.GROUP_CHANGED";
    public static final String ACTION_GROUP_MEMBERS_CHANGED = "com.tuita.sdk.action.GROUP_MEMBERS_CHANGED";
    public static final String ACTION_GROUP_NOTICE = "com.tuita.sdk.action.GROUP_NOTICE";
    public static final String ACTION_MESSAGE_RECEIVED = "com.tuita.sdk.action.MESSAGE_RECEIVED";
    public static final String ACTION_MESSAGE_SENT = "com.tuita.sdk.action.MESSAGE_SENT";
    public static final String ACTION_MESSAGE_UPDATE = "com.tuita.sdk.action.MESSAGE_UPDATE";
    public static final String ACTION_MSG_REVOKED = "com.tuita.sdk.action.MSG_REVOKED";
    public static final String ACTION_RECENT_MESSAGE_CHANGED = "com.tuita.sdk.action.RECENT_MESSAGE_CHANGED";
    public static final String ACTION_RELOAD_CATE = "com.tuita.sdk.action.RELOAD_CATE";
    public static final String ACTION_RELOAD_LIST = "com.tuita.sdk.action.RELOAD_LIST";
    public static final String ACTION_RELOAD_RECENT = "com.tuita.sdk.action.RELOAD_RECENT";
    public static final String ACTION_RELOAD_SERVICE = "com.tuita.sdk.action.RELOAD_SERVICE";

    private SdkConstants() {
    }
}
