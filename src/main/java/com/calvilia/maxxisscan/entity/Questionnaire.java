package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * The disclaimer questionnaire the user must answer: its name, the page that shows it, and whether
 * it is done (field names are the server's keys).
 */
public class Questionnaire implements Serializable {
    private String Name;
    private String Url;
    /**
     * False until set, so a questionnaire reads as not done unless marked.
     */
    private boolean IsDone;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public boolean isDone() {
        return IsDone;
    }

    /**
     * The setter and getter drop the "Is" of the field's name.
     */
    public void setDone(boolean done) {
        IsDone = done;
    }
}
