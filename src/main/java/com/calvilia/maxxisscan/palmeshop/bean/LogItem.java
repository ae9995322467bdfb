package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

/**
 * One entry of a check order's log ("Logs" in the order the server returns). The app keeps the
 * list with the order and reads none of its fields.
 */
public class LogItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
