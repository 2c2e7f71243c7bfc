/*
 * Reduces each edit of the number field to digits and classifies the card by prefix. When the type
 * changes, it updates the icon text and the security code length limit, then calls
 * onCardTypeChange. After every edit it calls onValidCardChange with the result of the length and
 * Luhn checks. Nothing runs until startCardNumberTextChangeListener attaches this watcher.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelio.manitoba.R;

/**
 * Watches a card number field: finds the card type from the leading digits (Visa, MasterCard,
 * American Express, Discover), shows its icon, limits the security code (4 digits for American
 * Express, else 3) and reports whether the number is complete and passes the Luhn check.
 */
public abstract class CreditCardNumberTextChangeListener implements TextWatcher {
    private final Context context;
    private final EditText etNumber;
    private final TextView tvIcon;
    private final EditText etCvv;
    /**
     * The last type reported. It starts empty, so an unrecognised prefix fires no type callback at
     * first.
     */
    private String cardType = "";

    public CreditCardNumberTextChangeListener(Context context, EditText etNumber, TextView tvIcon, EditText etCvv) {
        this.context = context;
        this.etNumber = etNumber;
        this.tvIcon = tvIcon;
        this.etCvv = etCvv;
    }

    public abstract void onCardTypeChange(String cardType);

    public abstract void onValidCardChange(boolean isValid);

    public void startCardNumberTextChangeListener() {
        etNumber.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Separators are dropped, so "4111 1111" is checked as "41111111".
        String number = s.toString().replaceAll("[^0-9]", "");
        String type = getCardType(number);
        if (!type.equals(cardType)) {
            cardType = type;
            int icon = type.equals("Visa") ? R.string.scm_cc_visa : type.equals("MasterCard") ? R.string.scm_cc_mastercard
                    : type.equals("American Express") ? R.string.scm_cc_amex : type.equals("Discover") ? R.string.scm_cc_discover : R.string.scm_card_icon;
            if (tvIcon != null) tvIcon.setText(context.getString(icon));
            if (etCvv != null)
                etCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(type.equals("American Express") ? 4 : 3)});
            onCardTypeChange(type);
        }
        onValidCardChange(isValid(number));
    }

    static String getCardType(String number) {
        // Order matters: a leading 4 is Visa before any pattern runs. The MasterCard pattern
        // covers prefixes 51 to 55 and 222 through 2720.
        if (number.startsWith("4")) return "Visa";
        if (number.matches("^(5[1-5]|2(2[2-9]|[3-6][0-9]|7[01]|720)).*")) return "MasterCard";
        if (number.matches("^3[47].*")) return "American Express";
        if (number.matches("^(6011|65|64[4-9]).*")) return "Discover";
        return "";
    }

    static boolean isValid(String number) {
        String type = getCardType(number);
        int length = number.length();
        boolean lengthOk = type.equals("American Express") ? length == 15 : type.equals("Visa") ? (length == 13 || length == 16) : length == 16;
        if (type.isEmpty() || !lengthOk) return false;
        int sum = 0;
        // Luhn check from the right, doubling every second digit and subtracting 9 when the result
        // passes 9. For 4111111111111111, the eight undoubled 1s give 8, the seven doubled 1s give
        // 14 and the doubled 4 gives 8, so the sum is 30 and the number passes.
        for (int i = 0; i < length; i++) {
            int digit = number.charAt(length - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
