package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * An option of the history search (a tyre size ...).
 */
public class SearchType implements Serializable {
    /**
     * Null until set; isSelect starts false, so options start unpicked.
     */
    private String Text;
    /** Whether it is picked in the search screen. */
    public boolean isSelect;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        this.Text = text;
    }
}
