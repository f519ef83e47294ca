package com.galmemex.eTopup.Listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shows what is typed in the field as dollars and cents: the digits are read as cents, so typing
 * 2, 5, 0, 0, 0 shows "$250.00" and "0" shows "$0.00".
 */
public class CurrencyTextListener implements TextWatcher {
    private final EditText editText;
    private final DecimalFormat format = new DecimalFormat("$#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public CurrencyTextListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("[^0-9]", "");
        String formatted = format.format(new BigDecimal("0" + digits).movePointLeft(2));
        if (formatted.equals(s.toString())) {
            return;
        }
        // Removed while setting the text, so that the change does not come back here.
        editText.removeTextChangedListener(this);
        editText.setText(formatted);
        editText.setSelection(formatted.length());
        editText.addTextChangedListener(this);
    }
}
