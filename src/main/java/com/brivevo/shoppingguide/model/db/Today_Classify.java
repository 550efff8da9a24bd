/*
 * Plain holder pairing a category id (cid) with its title, both kept as the strings the server
 * sent.
 */
package com.brivevo.shoppingguide.model.db;

/**
 * One goods category of the today tab.
 */
public class Today_Classify {
    private String cid;
    private String title;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
