package com.brivevo.shoppingguide.util;

import android.os.CountDownTimer;

/**
 * A countdown to a rush's start: onTick every interval with the milliseconds left, onFinish at 0.
 */
public abstract class RushCountDown extends CountDownTimer {
    public RushCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
