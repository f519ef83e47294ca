/*
 * Checks the clerk code, mobile number and amount fields of the top-up form. Each public method
 * reads one EditText and returns whether its input passed. When the input is rejected, it also
 * sets an error message on that field, so the message appears beside the field itself.
 */
package com.galmemex.eTopup.utilities;

import android.widget.EditText;

public class TopupFieldValidator {
    public static boolean validateClerkCodeInput(EditText tb) {
        String clerkVal = tb.getText().toString();
        boolean validData = true;
        // Whitespace-only input counts as empty.
        if (clerkVal.trim().length() == 0) {
            tb.setError("Clerk code is required");
            validData = false;
        }
        return validData;
    }

    public static boolean validateMobileNoInput(EditText tb) {
        boolean validity = false;
        String mobileNo = tb.getText().toString();
        // Only the trimmed length is checked, so any seven characters pass.
        if (mobileNo.trim().length() == 0)
            tb.setError("Mobile No. is required");
        else if (mobileNo.trim().length() != 7)
            tb.setError("Invalid Mobile No. 7 digit mobile no. required");
        else
            validity = true;
        return validity;
    }

    /**
     * @param amount amount text to check
     * @return true if the amount is between $1.00 and $300.00
     */
    private static boolean isValidCurrencyAmount(String amount) {
        //check if it is a valid convertable to cent, currency value
        int intVal = CurrencyConverter.FromStringToInt(amount);
        // Accepts 100 to 30000 cents. "0.99" gives 99 and is rejected, "$300.00" gives 30000 and
        // passes, and "300.01" gives 30001 and is rejected.
        if (intVal != -1 && intVal >= 100 && intVal <= 30000)
            return true;
        else
            return false;
    }

    public static boolean validateAmountInput(EditText tb) {
        boolean validity = false;
        String amountVal = tb.getText().toString();
        if (amountVal.trim().length() == 0)
            tb.setError("Amount is required");
        else if (!isValidCurrencyAmount(amountVal))
            tb.setError("Amount should be between $1.00 and $300.00");
        else {
            try {
                // Converts again from the trimmed text. A result below zero also covers
                // unparseable text, because FromStringToInt returns -1 then.
                int amount = CurrencyConverter.FromStringToInt(amountVal.trim());
                if (amount < 0) //negative or unparseable amount
                    tb.setError("Amount should be between $1.00 and $300.00");
                else
                    validity = true;
            } catch (NumberFormatException e) {
                tb.setError("Invalid amount");
            }
        }
        return validity;
    }
}
