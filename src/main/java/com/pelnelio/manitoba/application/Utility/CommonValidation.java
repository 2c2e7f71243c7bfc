/*
 * Validates address, email, phone, account, bank and card fields entered in EditText views, taking
 * length limits and localized alert texts from ScmDBHelper by language code. Each method returns
 * true when the input fails. On failure it shows an alert through Constant.Companion.showAlert and
 * usually moves focus to the field, so callers stop on true and go on when it returns false.
 * Checks run in a fixed order and return at the first failure, so the first failing check decides
 * the message. The card check is the one place where two alerts can appear in one call. All
 * methods are static and share no state.
 */
package com.pelnelio.manitoba.application.Utility;

import android.content.Context;
import android.widget.EditText;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.room.db.ScmDBHelper;

/**
 * Class contains common input validation methods
 */
public class CommonValidation {

    public CommonValidation() {
    }

    /**
     * Returns true and alerts with the caller's message when the field is empty or passes
     * Constant.Companion.isAllZero; both cases use the same message. Emptiness is tested on the
     * untrimmed text, so a field holding only spaces passes this check.
     */
    public static boolean validateEmpty(Context context, EditText editText, String message) {
        if (editText.getText().toString().isEmpty()) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, message);
            return true;
        } else if (editText.getText().toString() != null && Constant.Companion.isAllZero(editText.getText().toString())) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, message);
            return true;
        }
        return false;
    }

    public static boolean validateZipcode(Context context, String languageCode, ScmDBHelper dbhelper,
                                          EditText editText) {
        // Limits come from the database by field key. A limit that parses to 0 is treated as unset
        // and replaced by 5, so with no stored limits the ZIP must be exactly 5 characters.
        int iMin = SCMUtils.parseInt(dbhelper.getMinLength("ZipCode"));
        int iMax = SCMUtils.parseInt(dbhelper.getMaxLength("ZipCode"));
        if (iMin == 0) iMin = 5;
        if (iMax == 0) iMax = 5;
        String strEnter_zip = dbhelper.getControlText(context.getString(R.string.ML_ZIPCode), languageCode);
        String strInvalid_zip = dbhelper.getInvalidErrorMessage("ZipCode", languageCode);
        String strZipCode = dbhelper.getErrorMessageText(context.getString(R.string.ML_ZIPCode), languageCode);
        // Empty is tested on the raw text but length on the trimmed text. Input of three spaces
        // skips the empty alert, trims to length 0 < 5 and gets the invalid-ZIP alert. Length is
        // checked before isAllZero, so the all-zero message only appears for input of a valid
        // length.
        if (editText.getText().toString().isEmpty()) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strEnter_zip);
            return true;
        } else if (editText.getText().toString() != null
                && (editText.getText().toString().trim().length() < iMin || editText
                .getText().toString().trim().length() > iMax)) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strInvalid_zip);
            return true;
        } else if (editText.getText().toString() != null
                && Constant.Companion.isAllZero(editText.getText().toString())) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strZipCode);
            return true;
        }
        return false;

    }

    public static boolean validatePOBox(Context context, String languageCode, ScmDBHelper dbhelper,
                                        EditText editText) {
        // The empty case and the isAllZero case both show the same localized PO box message.
        String strPObox = dbhelper.getErrorMessageText(context.getString(R.string.MyAccount_Address_POBox), languageCode);
        if (editText.getText().toString().isEmpty()) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strPObox);
            return true;
        } else if (editText.getText().toString() != null
                && Constant.Companion.isAllZero(editText.getText().toString())) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strPObox);
            return true;
        }
        return false;
    }

    public static boolean validateCity(Context context, String languageCode,
                                       ScmDBHelper dbhelper, EditText editText) {

        // The empty case uses the Enter_City text and the isAllZero case the Valid_City text; both
        // are looked up as error messages.
        String strCity = dbhelper.getErrorMessageText(context.getString(R.string.Enter_City), languageCode);
        String strValidCity = dbhelper.getErrorMessageText(context.getString(R.string.Valid_City), languageCode);


        if (editText.getText().toString().isEmpty()) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strCity);
            return true;
        } else if (editText.getText().toString() != null
                && Constant.Companion.isAllZero(editText.getText().toString())) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strValidCity);
            return true;
        }
        return false;
    }

    public static boolean validateState(Context context, String languageCode,
                                        ScmDBHelper dbhelper, EditText editText) {
        // Both alerts come from the Enter_STATE key: the empty case uses its error message text
        // and the isAllZero case uses its control text.
        String strState = dbhelper.getErrorMessageText(context.getString(R.string.Enter_STATE), languageCode);
        String strValidState = dbhelper.getControlText(context.getString(R.string.Enter_STATE), languageCode);


        if (editText.getText().toString().isEmpty()) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strState);
            return true;
        } else if (editText.getText().toString() != null
                && Constant.Companion.isAllZero(editText.getText().toString())) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strValidState);
            return true;
        }
        return false;
    }

    // type  0-> email Id,1-> alternate email id

    public static boolean validateEmailid(Context context, String languageCode, ScmDBHelper dbhelper, EditText editText, int type) {

        // Defaults of 2 and 50 apply when a stored limit parses to 0.
        int iMin = SCMUtils.parseInt(dbhelper.getMinLength("Email"));
        int iMax = SCMUtils.parseInt(dbhelper.getMaxLength("Email"));
        if (iMin == 0) iMin = 2;
        if (iMax == 0) iMax = 50;
        String strEmail;
        // A type of 0 picks the primary email prompt for the empty case; any other value picks the
        // alternate email prompt.
        if (type == 0) {
            strEmail = dbhelper.getErrorMessageText(context.getString(R.string.ML_EMAILID), languageCode);
        } else {
            strEmail = dbhelper.getErrorMessageText(context.getString(R.string.Reg_AltEmail), languageCode);
        }
        String strValidEmail = dbhelper.getInvalidErrorMessage("Email", languageCode);
        // The format check runs up front on the untrimmed text, but its result is only used after
        // the empty and length checks pass. For example, with limits 2..50, "a" fails on length
        // before its format is considered.
        Boolean b = Utils.validateEmail(editText.getText().toString());

        if (editText.getText().toString().isEmpty()) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strEmail);
            return true;
        } else if (editText.getText().toString() != null
                && (editText.getText().toString().trim().length() < iMin || editText
                .getText().toString().trim().length() > iMax)) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strValidEmail);
            return true;
        } else if (!editText.getText().toString().trim().isEmpty() && !b) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strValidEmail);
            return true;
        }
        return false;
    }

    // type  0-> email Id,1-> alternate email id

    public static boolean validatePreLoginEmailid(Context context, String languageCode, ScmDBHelper dbhelper, EditText editText, int type) {

        // Follows the same flow as validateEmailid and differs only in the type 0 prompt, which
        // comes from the login support email key.
        int iMin = SCMUtils.parseInt(dbhelper.getMinLength("Email"));
        int iMax = SCMUtils.parseInt(dbhelper.getMaxLength("Email"));
        if (iMin == 0) iMin = 2;
        if (iMax == 0) iMax = 50;
        String strEmail;
        if (type == 0) {
            strEmail = dbhelper.getErrorMessageText(context.getString(R.string.ML_LoginSupport_txtbx_Email_ID), languageCode);
        } else {
            strEmail = dbhelper.getErrorMessageText(context.getString(R.string.Reg_AltEmail), languageCode);
        }
        String strValidEmail = dbhelper.getInvalidErrorMessage("Email", languageCode);
        Boolean b = Utils.validateEmail(editText.getText().toString());

        if (editText.getText().toString().isEmpty()) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strEmail);
            return true;
        } else if (editText.getText().toString() != null
                && (editText.getText().toString().trim().length() < iMin || editText
                .getText().toString().trim().length() > iMax)) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strValidEmail);
            return true;
        } else if (!editText.getText().toString().trim().isEmpty() && !b) {
            editText.requestFocus();
            Constant.Companion.showAlert(context, strValidEmail);
            return true;
        }
        return false;
    }

    public static boolean primaryPhoneValidation(Context actContext, String languageCode,
                                                 ScmDBHelper dbhelper, EditText edt) {

        // Defaults of 10 and 10 apply when a stored limit parses to 0, which means exactly 10
        // digits.
        int iMin = SCMUtils.parseInt(dbhelper.getMinLength("Phone"));
        int iMax = SCMUtils.parseInt(dbhelper.getMaxLength("Phone"));
        if (iMin == 0) iMin = 10;
        if (iMax == 0) iMax = 10;

        String strInvalidMobile = dbhelper.getControlText(actContext.getString(R.string.ConnectMe_MailPhoneVal), languageCode);
        String strPrimaryFone = dbhelper.getControlText(actContext.getString(R.string.ML_ServiceRequest_Alert_PrimaryPhone), languageCode);
        // Hyphens and surrounding spaces are stripped before the length and digit checks, so
        // "555-123-4567" becomes "5551234567" with length 10. The empty check still looks at the
        // raw text.
        String phoneNum = edt.getText().toString().trim().replace("-", "");
        if (edt.getText().toString().isEmpty()) {
            edt.requestFocus();
            Constant.Companion.showAlert(actContext, strPrimaryFone);
            return true;
        } else if (edt.getText().toString() != null
                && ((phoneNum.trim().length() < iMin) || (phoneNum
                .trim().length() > iMax))) {
            edt.requestFocus();
            Constant.Companion.showAlert(actContext, strInvalidMobile);
            return true;
        } else if (!phoneNum.isEmpty() && Constant.Companion.isAllZero(phoneNum)) {
            edt.requestFocus();
            Constant.Companion.showAlert(actContext, strInvalidMobile);
            return true;
        } else if (!phoneNum.isEmpty() && !Constant.Companion.isdigit(phoneNum)) { // if entered no is char type then show Msg
            edt.requestFocus();
            Constant.Companion.showAlert(actContext, strInvalidMobile);
            return true;
        } else {
            // This is reached only after the length, isAllZero and digit checks pass. The first
            // three digits must exceed 100: "1005551234" gives 100 and fails, while "1015551234"
            // gives 101 and passes.
            int validMobNum = Integer.parseInt(phoneNum.trim().substring(0, 3));
            if (validMobNum > 100) {

            } else {
                edt.requestFocus();
                Constant.Companion.showAlert(actContext, strInvalidMobile);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same checks and order as primaryPhoneValidation; only the alert texts differ. The
     * empty case uses the secondary phone control text, and every other failure uses the alternate
     * number error text.
     */
    public static boolean SecondryPhoneValidation(Context actContext, String languageCode, ScmDBHelper dbhelper, EditText edt) {
        int iMin = SCMUtils.parseInt(dbhelper.getMinLength("Phone"));
        int iMax = SCMUtils.parseInt(dbhelper.getMaxLength("Phone"));
        if (iMin == 0) iMin = 10;
        if (iMax == 0) iMax = 10;
        String strInvalidMobile = dbhelper.getErrorMessageText(actContext.getString(R.string.MyAccount_Profile_AlternateNo), languageCode);
        String strPrimaryFone = dbhelper.getControlText(actContext.getString(R.string.ML_SECNDRY_PHONE), languageCode);
        String phoneNum = edt.getText().toString().trim().replace("-", "");

        if (edt.getText().toString().isEmpty()) {
            edt.requestFocus();
            Constant.Companion.showAlert(actContext, strPrimaryFone);
            return true;
        } else if (edt.getText().toString() != null
                && ((phoneNum.trim().length() < iMin) || (phoneNum
                .trim().length() > iMax))) {
            edt.requestFocus();
            Constant.Companion.showAlert(actContext, strInvalidMobile);
            return true;

        } else if (!phoneNum.isEmpty() && Constant.Companion.isAllZero(phoneNum)) {
            edt.requestFocus();
            Constant.Companion.showAlert(actContext, strInvalidMobile);
            return true;
        } else if (!phoneNum.isEmpty() && !Constant.Companion.isdigit(phoneNum)) { // if entered no is char type then show Msg
            edt.requestFocus();
            Constant.Companion.showAlert(actContext, strInvalidMobile);
            return true;
        } else {
            int valid_mob_num = Integer.parseInt(phoneNum.trim().substring(0, 3));
            if (valid_mob_num > 100) {

            } else {
                edt.requestFocus();
                Constant.Companion.showAlert(actContext, strInvalidMobile);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other length checks, the stored Account limits are parsed with Integer.parseInt
     * and get no default when they are zero.
     */
    public static boolean accountValidation(Context actContext, String languageCode, ScmDBHelper dbhelper, EditText edt) {
        int iMin = Integer.parseInt(dbhelper.getMinLength("Account"));
        int iMax = Integer.parseInt(dbhelper.getMaxLength("Account"));
        String strInvalid_no = dbhelper.getControlText(actContext.getString(R.string.ML_Mobile_Msg_for_account), languageCode);
        if (edt.getText().toString().isEmpty()) {
            edt.requestFocus();
            Constant.Companion.showAlert(actContext, dbhelper.getErrorMessageText(actContext.getString(R.string.Reg_ValidAccNo), languageCode));
            return true;
        } else if (edt.getText().toString().equalsIgnoreCase("null")) {
            Constant.Companion.showAlert(actContext, strInvalid_no);
            return true;
        } else if (edt.getText().toString() != null
                && (edt.getText().toString().trim().length() < iMin
                || edt.getText().toString().trim().length() > iMax)) {
            edt.requestFocus();
            Constant.Companion.showAlert(actContext, strInvalid_no);
            return true;
        } else if (!edt.getText().toString().isEmpty() && Constant.Companion.isAllZero(edt.getText().toString())) {
            edt.requestFocus();
            Constant.Companion.showAlert(actContext, strInvalid_no);
            return true;
        }
        return false;
    }

    /**
     * \\W matches every character other than letters, digits and underscore, so "12-34 5_a"
     * becomes "12345_a". A null argument makes replaceAll throw; the exception is caught and null
     * is returned.
     */
    public static String removeSpecialCharacter(String str) {
        try {

            str = str.replaceAll("\\W", ""); //remove special character and space
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * Checks the three fields in order and stops at the first failure. The routing number must be
     * non-empty, the account number must be exactly 9 characters, and the confirmation field must
     * have at least 4 characters and not pass isAllZero. Only that last case also clears the
     * confirmation field.
     */
    public static boolean isBankAccountValidationFail(Context context, String languageCode, ScmDBHelper dbHelper, EditText edText_RoutingNumber, EditText edText_BankAccountNo, EditText edText_ConfirmBAccountNo) {
        if (edText_RoutingNumber.getText().toString().equalsIgnoreCase("")) {
            edText_RoutingNumber.requestFocus();
            Constant.Companion.showAlert(context,
                    dbHelper.getControlText(context.getString(R.string.OTP_RoutingValid), languageCode));
            return true;
        } else if (edText_BankAccountNo.getText().toString().length() != 9) {
            edText_BankAccountNo.requestFocus();
            Constant.Companion.showAlert(context,
                    dbHelper.getControlText(context.getString(R.string.OTP_RoutingBlank), languageCode));
            return true;
        } else if (edText_ConfirmBAccountNo.getText().toString().length() < 4) {
            edText_ConfirmBAccountNo.requestFocus();
            Constant.Companion.showAlert(context,
                    dbHelper.getControlText(context.getString(R.string.OTP_BankAccNoValid), languageCode));
            return true;
        } else if (!edText_ConfirmBAccountNo.getText().toString().equalsIgnoreCase("")
                && Constant.Companion.isAllZero(edText_ConfirmBAccountNo.getText().toString())) {
            edText_ConfirmBAccountNo.requestFocus();
            edText_ConfirmBAccountNo.setText("");
            Constant.Companion.showAlert(context,
                    dbHelper.getControlText(context.getString(R.string.OTP_BankAccNoValid), languageCode));
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method is responsible for validating credit card details.
     */
    public static boolean isCreditCardvalidationFail(Context context, String languageCode, ScmDBHelper dbHelper,
                                                     EditText edt_cardNumber, EditText edt_CVVNumber, boolean status, String cardtyp) {

        // The card length ignores all whitespace: "4111 1111 1111 1111" counts 16 and passes the 8
        // to 19 range.
        int creditNum = edt_cardNumber.getText().toString().replaceAll("\\s+", "").length();
        String cvcNum = edt_CVVNumber.getText().toString();
        boolean result = true;
        // A length failure shows an alert but does not request focus.
        if (!(creditNum >= 8 && creditNum <= 19)) {
            result = true;
            Constant.Companion.showAlert(context,
                    dbHelper.getControlText(context.getString(R.string.OTP_CardNoBlank), languageCode));
        } else {
            // Only these two card type names, in any letter case, require a trimmed CVV of exactly
            // 4 characters; for every other type the CVV is not checked.
            if (cardtyp.equalsIgnoreCase("American Express")
                    && cvcNum.trim().length() != 4) {
                result = true;
                edt_CVVNumber.requestFocus();
                Constant.Companion.showAlert(context,
                        dbHelper.getControlText(context.getString(R.string.OTP_FourDigitSecurityCode_BLank), languageCode));
            } else if (cardtyp.equalsIgnoreCase("Amex")
                    && cvcNum.trim().length() != 4) {
                result = true;
                edt_CVVNumber.requestFocus();
                Constant.Companion.showAlert(context,
                        dbHelper.getControlText(context.getString(R.string.OTP_FourDigitSecurityCode_BLank), languageCode));
            } else {
                result = false;
            }
        }

        // status is applied after the other checks and forces a failure. If the length check
        // already failed, this shows a second card-number alert, and then focus moves to the card
        // field.
        if (!status) {
            edt_cardNumber.requestFocus();
            result = true;
            Constant.Companion.showAlert(context,
                    dbHelper.getControlText(context.getString(R.string.OTP_CardNoBlank), languageCode));
        }

        return result;
    }
}
