/*
 * Holds one public string constant with a dotted package-style value.
 */
package com.calvilia.maxxisscan.utils;

/**
 * Describe:版本定义统一类
 */
public class VersionChannel {

    public static final String shande = "com.calvilia.palmeshop.shande";



}
