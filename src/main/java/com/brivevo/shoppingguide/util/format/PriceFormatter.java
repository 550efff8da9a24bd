package com.brivevo.shoppingguide.util.format;

import java.math.BigDecimal;

public class PriceFormatter {
    /**
     * A number as text without trailing zeros ("19.90" gives "19.9", "20.00" gives "20"); text that
     * is no number is returned as it is.
     */
    public static String format(String number) {
        try {
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }

    public static int toInt(float value) {
        return Math.round(value);
    }
}
