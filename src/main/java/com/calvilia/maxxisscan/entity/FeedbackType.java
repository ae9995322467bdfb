package com.calvilia.maxxisscan.entity;

/**
 * A selectable choice shown as a tab or a tag: its text and whether it is selected.
 */
public class FeedbackType {
    /**
     * Public and false by default, so a new choice starts unselected.
     */
    public boolean isSelect;
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
