/*
 * Checks passwords against character-class and length rules and builds the hint rows shown for a
 * password field. The static checks each test one rule, and validate requires all five.
 * initPasswordHintAdapter pairs localized labels from getPasswordValidatorListMultilingualList
 * with item ids 1 to 5 by position and installs a PasswordHintAdapter.
 * checkAndNotifyPasswordHintAdapter then passes typed text to that adapter, so the adapter must be
 * installed first.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.login.controller.PasswordHintAdapter;
import com.pelnelio.manitoba.login.model.data.PasswordHintAdapterItem;
import com.pelnelio.manitoba.utilities.customviews.NonScrollListView;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {
    private static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[.-{}#?!*$_%@^])(?=\\S+$).{8,16})";
    /**
     * Each pattern is wrapped in .* so that matches(), which tests the whole string, succeeds when
     * at least one such character appears anywhere.
     */
    private static final String LETTER_PATTERN = ".*[a-z]+.*";
    private static final String NUMBER_PATTERN = ".*[0-9]+.*";
    /**
     * The '-' just before ']' is a literal hyphen, so this class holds the eight symbols @ # $ % *
     * ! _ -.
     */
    private static final String SPECIAL_CHARACTER_PATTERN = ".*[@#$%*!_-]+.*";
    private static final String UPPER_CASE_PATTERN = ".*[A-Z]+.*";

    public PasswordValidator() {
    }

    /**
     * A null password makes matcher() throw NullPointerException, and the same holds for the other
     * three pattern checks.
     */
    public static boolean isAtLeastOneLetter(String password) {
        Pattern pattern = Pattern.compile(LETTER_PATTERN);
        Matcher matcher = pattern.matcher(password);

        return matcher.matches();
    }

    public static boolean isAtLeastOneNumber(String password) {
        Pattern pattern = Pattern.compile(NUMBER_PATTERN);
        Matcher matcher = pattern.matcher(password);

        return matcher.matches();
    }

    public static boolean isAtLeastOneSpecialCharacter(String password) {
        Pattern pattern = Pattern.compile(SPECIAL_CHARACTER_PATTERN);
        Matcher matcher = pattern.matcher(password);

        return matcher.matches();
    }

    public static boolean isAtLeastOneUpperCase(String password) {
        Pattern pattern = Pattern.compile(UPPER_CASE_PATTERN);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    public static boolean isPasswordLengthVerified(String password) {
        // Accepts 8 to 32 characters inclusive. A null or empty password gives false rather than
        // throwing.
        return password != null && !password.isEmpty() && (password.length() >= 8) && (password.length() <= 32);
    }

    public boolean validate(final String password) {
        // All five checks run before the results are combined, so a null password throws in the
        // number check instead of failing the length rule.
        boolean[] booleans = {isAtLeastOneNumber(password), isAtLeastOneLetter(password),
            isAtLeastOneUpperCase(password), isAtLeastOneSpecialCharacter(password), isPasswordLengthVerified(password)};

        return booleans[0] && booleans[1] && booleans[2] && booleans[3] && booleans[4];
    }

    /**
     * Both arrays need at least five entries. A row is added only when its flag is true, but each
     * id stays tied to its position, so flags {true,false,true,false,false} give rows with ids 1
     * and 3.
     */
    public static void initPasswordHintAdapter(Context context, NonScrollListView nonScrollableListView, String[] passwordHintLabels, boolean[] arrayOfCoditions) {

        ArrayList<PasswordHintAdapterItem> adaptedItems = new ArrayList<>();
        if (arrayOfCoditions[0])
            adaptedItems.add(getPasswordHintItem(passwordHintLabels[0], 1));

        if (arrayOfCoditions[1])
            adaptedItems.add(getPasswordHintItem(passwordHintLabels[1], 2));

        if (arrayOfCoditions[2])
            adaptedItems.add(getPasswordHintItem(passwordHintLabels[2], 3));

        if (arrayOfCoditions[3])
            adaptedItems.add(getPasswordHintItem(passwordHintLabels[3], 4));

        if (arrayOfCoditions[4])
            adaptedItems.add(getPasswordHintItem(passwordHintLabels[4], 5));

        PasswordHintAdapter passwordHintAdapter = new PasswordHintAdapter(context,
            adaptedItems);
        nonScrollableListView.setAdapter(passwordHintAdapter);
    }

    /**
     * If the list's adapter is null or not a PasswordHintAdapter, the exception is printed and
     * nothing is updated.
     */
    public static void checkAndNotifyPasswordHintAdapter(NonScrollListView nonScrollableListView, String password) {
        try {
            ((PasswordHintAdapter) nonScrollableListView.
                getAdapter()).checkAndVerifyPatternWithString(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static PasswordHintAdapterItem getPasswordHintItem(String passwordHintString, int itemId) {
        PasswordHintAdapterItem passwordHintAdapterItemConfirmPassword = new PasswordHintAdapterItem();
        passwordHintAdapterItemConfirmPassword.setHintText(passwordHintString);
        // Every row starts with its condition marked as not yet verified.
        passwordHintAdapterItemConfirmPassword.setHintConditionVerify(false);
        passwordHintAdapterItemConfirmPassword.setItemId(itemId);
        return passwordHintAdapterItemConfirmPassword;
    }

    /**
     * Returns true at the first character that is neither in this list nor a Unicode letter or
     * digit; for example, "ab c1" stops at the space. '&' and '.' are accepted here, though
     * isAtLeastOneSpecialCharacter does not count them.
     */
    public boolean isUnknownSpecialCharExists(final String password) {
        char specialCharacters[] = {'*', '$', '#', '%', '@', '&', '_', '!', '-', '.'};

        for (int i = 0; i < password.length(); i++) {
            boolean isContainedSpecialCharacter = false;
            char charAt = password.toCharArray()[i];
            for (char current : specialCharacters) {
                if (charAt == current) {
                    isContainedSpecialCharacter = true;
                    break;
                }

            }

            if (!isContainedSpecialCharacter && !Character.isLetterOrDigit(charAt))
                return true;
        }
        return false;
    }

    public static String[] getPasswordValidatorListMultilingualList(Context context) {
        ScmDBHelper DBNew = ScmDBHelper.getInstance(context);
        String languageCode = SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        // The localized prefix plus a space is put before each of the five labels. The label
        // positions match hint ids 1 to 5 in initPasswordHintAdapter.
        String preFixAtLteast = DBNew.getControlText(context.getString(R.string.ML_PasswordIndctr_Atleast),
            languageCode) + " ";
        String[] passwordHintLabels = {preFixAtLteast + DBNew.getControlText(context.getString(R.string.ML_PasswordIndctr_Letter),
            languageCode), preFixAtLteast + DBNew.getControlText(context.getString(R.string.ML_PasswordIndctr_CapsLetter),
            languageCode), preFixAtLteast + DBNew.getControlText(context.getString(R.string.ML_PasswordIndctr_Number),
            languageCode), preFixAtLteast + DBNew.getControlText(context.getString(R.string.ML_PasswordIndctr_SpclChar),
            languageCode),
            preFixAtLteast + DBNew.getControlText(context.getString(R.string.ML_PasswordIndctr_MinChar),
                languageCode)
        };

        return passwordHintLabels;


    }

}
