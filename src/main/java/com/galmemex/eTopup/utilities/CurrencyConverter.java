package com.galmemex.eTopup.utilities;

public class CurrencyConverter {
    /**
     * Extract the amount to an int value in cents
     * e.g 1.23 = 123
     *
     * @param amount amount text, optionally with a "$" symbol
     * @return amount as integer, or -1 if it cannot be parsed
     */
    public static int FromStringToInt(String amount) {
        //remove currency symbol if exists
        int value = -1;
        try {
            // Removes every "$", scales to cents and rounds to the nearest cent: "$2.50" gives 250
            // and "1.15" gives 115. Null or unparseable text leaves -1.
            value = (int) Math.round(Double.parseDouble(amount.replace("$", "")) * 100);
        } catch (Exception e) {
        }
        return value;
    }
}
