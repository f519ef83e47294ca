/*
 * Unit tests of the input rules: the three field validators of TopupFieldValidator,
 * CurrencyConverter's conversion from dollars to cents, and CurrencyTextListener's formatting as
 * keys are typed.
 */
package com.galmemex.eTopup.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.galmemex.eTopup.Activities.TopupActivityTest;
import com.galmemex.eTopup.Listeners.CurrencyTextListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * One shape for the static validator methods, so that error() can run any of them.
     */
    interface Validator {
        boolean validate(EditText field);
    }

    /** The error that the validator shows on a field holding the text, or null when it passes. */
    static String error(Validator validator, String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText(text);
        boolean valid = validator.validate(field);
        // The validator's result must agree with the field's error: true only with no error set,
        // false only with one.
        assertEquals(valid, field.getError() == null);
        return valid ? null : field.getError().toString();
    }

    @Test
    public void validatorsFlagEachBadFieldWithItsError() {
        Validator mobile = TopupFieldValidator::validateMobileNoInput;
        // Blank text counts as missing, so a single space gives the required error and six digits
        // give the length error.
        assertEquals("Mobile No. is required", error(mobile, " "));
        assertEquals("Invalid Mobile No. 7 digit mobile no. required", error(mobile, "123456"));
        assertNull(error(mobile, "1234567"));

        Validator amount = TopupFieldValidator::validateAmountInput;
        String outOfRange = "Amount should be between $1.00 and $300.00";
        assertEquals("Amount is required", error(amount, ""));
        // Both bounds are inclusive: $1.00 and $300.00 pass, and one cent beyond either fails;
        // unreadable text such as ten gives the range error, not the required one.
        assertEquals(outOfRange, error(amount, "$0.99"));
        assertNull(error(amount, "$1.00"));
        assertNull(error(amount, "$300.00"));
        assertEquals(outOfRange, error(amount, "$300.01"));
        assertEquals(outOfRange, error(amount, "ten"));

        assertEquals("Clerk code is required", error(TopupFieldValidator::validateClerkCodeInput, "  "));
    }

    @Test
    public void converterRoundsToTheCent() {
        // Results are in cents; 1.15 and 4.35 must give 115 and 435, and unreadable text gives -1.
        assertEquals(250, CurrencyConverter.FromStringToInt("$2.50"));
        assertEquals(115, CurrencyConverter.FromStringToInt("1.15"));
        assertEquals(435, CurrencyConverter.FromStringToInt("4.35"));
        assertEquals(-1, CurrencyConverter.FromStringToInt("ten"));
    }

    @Test
    public void typedDigitsShowAsDollarsAndCents() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.addTextChangedListener(new CurrencyTextListener(amount));
        // Each key shifts the digits as cents, so 123456 gives $1,234.56 with the cursor at the
        // end; deleting the last char drops the 6, leaving digits 12345, which show as $123.45.
        TopupActivityTest.type(amount, "123456");
        assertEquals("$1,234.56", amount.getText().toString());
        assertEquals(amount.length(), amount.getSelectionEnd());
        amount.getText().delete(amount.length() - 1, amount.length());
        assertEquals("$123.45", amount.getText().toString());
    }
}
