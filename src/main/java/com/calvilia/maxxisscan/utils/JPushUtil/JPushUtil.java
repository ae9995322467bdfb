/*
 * Holds the preference key under which a successfully set push alias is saved.
 */
package com.calvilia.maxxisscan.utils.JPushUtil;

/**
 * JPush推送工具类
 */
public class JPushUtil {
    public static final String JPushAlias = "JPushAlias";
}
