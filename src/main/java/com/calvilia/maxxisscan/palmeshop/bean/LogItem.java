/*
 * An empty Serializable type with no fields or methods, so an instance carries no data.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class LogItem implements Serializable {
}
