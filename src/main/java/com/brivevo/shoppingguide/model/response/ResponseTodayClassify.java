package com.brivevo.shoppingguide.model.response;

import com.brivevo.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * The server's answer with the today tab's categories: status 0 is success.
 */
public class ResponseTodayClassify {
    private int status;
    private List<Today_Classify> data;

    public int getStatus() {
        return status;
    }

    public List<Today_Classify> getData() {
        return data;
    }
}
