package com.calvilia.maxxisscan.utils;

/**
 * Keys of the outside services the app registers with (analytics, WeChat).
 */
public class Constants {
    /** Analytics app key, given to UMConfigure.init. */
    public static final String AppKey = "";
    /** Secret of the one-tap phone sign-in service. */
    public static final String AppSecret = "";
}
