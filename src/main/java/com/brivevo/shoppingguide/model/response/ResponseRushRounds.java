package com.brivevo.shoppingguide.model.response;

import com.brivevo.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * The server's answer with today's rush rounds: status 0 is success.
 */
public class ResponseRushRounds {
    private int status;
    private List<RushBuyRoundBean> data;

    public int getStatus() {
        return status;
    }

    public List<RushBuyRoundBean> getData() {
        return data;
    }
}
