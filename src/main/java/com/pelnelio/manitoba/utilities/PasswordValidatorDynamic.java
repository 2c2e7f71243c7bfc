/*
 * Validates passwords against a chosen subset of PasswordValidator's rules. The constructor
 * records which rules are required, validate runs only those checks and treats the rest as passed,
 * and getFilterDigits lists the characters the enabled classes allow. A regex combining the
 * enabled rules is also compiled at construction.
 */
package com.pelnelio.manitoba.utilities;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidatorDynamic {
    private Pattern pattern;
    private boolean[] booleans = new boolean[5];
    private Matcher matcher;


    public PasswordValidatorDynamic(Boolean lengthRequired, Boolean letterRequired,
                                    Boolean numberRequired, Boolean specialCharRequired,
                                    Boolean upperCaseRequired) {
        // The index order differs from the parameter order: 0 letter, 1 upper case, 2 number, 3
        // special, 4 length. A null argument throws on unboxing.
        booleans[0] = letterRequired;
        booleans[1] = upperCaseRequired;
        booleans[2] = numberRequired;
        booleans[3] = specialCharRequired;
        booleans[4] = lengthRequired;
        StringBuffer PASSWORD_PATTERN_DYNAMIC = new StringBuffer();
        PASSWORD_PATTERN_DYNAMIC.append("");
        if (booleans[2] && numberRequired)
            PASSWORD_PATTERN_DYNAMIC.append("(?=.*\\d)");

        if (booleans[0] && letterRequired)
            PASSWORD_PATTERN_DYNAMIC.append("(?=.*[a-z])");

        if (booleans[1] && upperCaseRequired)
            PASSWORD_PATTERN_DYNAMIC.append("(?=.*[A-Z])");

        if (booleans[3] && specialCharRequired)
            PASSWORD_PATTERN_DYNAMIC.append("(?=.*[.-{}#?!*$_%@^])");

        // Lookaheads are added in the order number, lower case, upper case, special. Length adds
        // an 8-to-32 character range, and a final lookahead rejects any whitespace.
        if (booleans[4] && lengthRequired)
            PASSWORD_PATTERN_DYNAMIC.append(String.format(Locale.getDefault(), ".{%d,%d}", 8, 32));
        PASSWORD_PATTERN_DYNAMIC.append("(?!.*\\s)");

        pattern = Pattern.compile(PASSWORD_PATTERN_DYNAMIC.toString());
    }

    /**
     * Concatenates the allowed sets in flag order, giving an empty string when no class is
     * enabled.
     */
    public String getFilterDigits() {
        String filterString = "";
        if (booleans[0])
            filterString = filterString + "abcdefghijklmnopqrstuvwxyz";
        if (booleans[1])
            filterString = filterString + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        if (booleans[2])
            filterString = filterString + "0123456789";
        if (booleans[3])
            filterString = filterString + "@#$%*!_-";
        return filterString;
    }

    public boolean validate(final String password) {
        // A disabled rule counts as met, so with every rule off any password passes, even null.
        boolean[] conditions = {false, false, false, false, false};


        if (booleans[2])
            conditions[0] = PasswordValidator.isAtLeastOneNumber(password);
        else
            conditions[0] = true;

        if (booleans[0])
            conditions[1] = PasswordValidator.isAtLeastOneLetter(password);
        else
            conditions[1] = true;

        if (booleans[1])
            conditions[2] = PasswordValidator.isAtLeastOneUpperCase(password);
        else
            conditions[2] = true;

        if (booleans[3])
            conditions[3] = PasswordValidator.isAtLeastOneSpecialCharacter(password);
        else
            conditions[3] = true;

        if (booleans[4])
            conditions[4] = PasswordValidator.isPasswordLengthVerified(password);
        else
            conditions[4] = true;

        return conditions[0] && conditions[1] && conditions[2] && conditions[3] && conditions[4];


    }

    /**
     * Returns the internal array itself, so changes to it alter later validate and getFilterDigits
     * results.
     */
    public boolean[] getBooleans() {
        return booleans;
    }

    public boolean isUnknownSpecialCharExists(String password) {
        // True when the password contains at least one of @ # $ % * ! _ -.
        return PasswordValidator.isAtLeastOneSpecialCharacter(password);
    }
}
