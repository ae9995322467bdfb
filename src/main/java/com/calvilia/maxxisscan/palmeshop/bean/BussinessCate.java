/*
 * Groups two lists of Bussiness entries, Service and Part; each entry pairs a Text and a Value
 * with an Include string array.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.util.List;

/**
 * 业务类别对应的Bean
 */

public class BussinessCate {
    private List<Bussiness> Service;
    private List<Bussiness> Part;

    public List<Bussiness> getService() {
        return Service;
    }

    public void setService(List<Bussiness> service) {
        this.Service = service;
    }

    public List<Bussiness> getPart() {
        return Part;
    }

    public void setPart(List<Bussiness> part) {
        Part = part;
    }

    /**
     * Bussiness is a non-static inner class, so each instance holds a reference to an enclosing
     * BussinessCate and must be created through one, as in cate.new Bussiness().
     */
    public class Bussiness {

        private String Text;
        private String[] Include;
        private String Value;

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String[] getInclude() {
            return Include;
        }

        public void setInclude(String[] include) {
            Include = include;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }
}
