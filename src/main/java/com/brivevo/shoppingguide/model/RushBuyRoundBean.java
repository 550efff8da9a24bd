package com.brivevo.shoppingguide.model;

import java.io.Serializable;

/**
 * One rush round of today: its tab text (round_show), its start (round_time) and its status (0
 * past, 1 on now, 2 to come).
 */
public class RushBuyRoundBean implements Serializable {
    private String round_show;
    private String round_time;
    private int status;

    public String getRound_show() {
        return round_show;
    }

    public void setRound_show(String round_show) {
        this.round_show = round_show;
    }

    public String getRound_time() {
        return round_time;
    }

    public void setRound_time(String round_time) {
        this.round_time = round_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
