package com.brivevo.shoppingguide.model.response;

import java.util.List;

/**
 * The server's answer with a list of words (hot words, categories, suggestions): status 0 is success.
 */
public class ResponseSearchWords {
    private int status;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
