/*
 * Holds the app's custom permission name as a string constant for code that needs it.
 */
package com.calvilia.maxxisscan;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.calvilia.maxxisscan.permission.JPUSH_MESSAGE";
  }
}
