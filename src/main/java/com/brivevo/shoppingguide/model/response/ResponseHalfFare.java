package com.brivevo.shoppingguide.model.response;

import com.brivevo.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

/**
 * The server's answer with a goods list: status 0 is success.
 */
public class ResponseHalfFare {
    private int status;
    private List<EveryRushGoodsBean> data;

    public int getStatus() {
        return status;
    }

    public List<EveryRushGoodsBean> getData() {
        return data;
    }
}
