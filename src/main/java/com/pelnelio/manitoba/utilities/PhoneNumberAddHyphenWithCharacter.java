/*
 * Formats an EditText into up to three groups, joined by a caller-chosen separator string, on each
 * single-character insert or delete. It also adjusts a payment screen. When the hosting activity
 * is a PreBillingActivity whose prelogin_paybill_step3 is set, typing centers the text and hides
 * that screen's txtDoller view. afterTextChanged left-aligns the text and shows the view again
 * when the field holds exactly the currency symbol from Utils. For any other activity the casts
 * throw ClassCastException, which is caught, so only the formatting runs.
 */
package com.pelnelio.manitoba.utilities;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.pelnelio.manitoba.Billing.controller.PreBillingActivity;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;

public class PhoneNumberAddHyphenWithCharacter implements TextWatcher {
    private static final String TAG = "PhoneNumberAddHyphenWithCharacter";
    EditText et;
    int addFirstHypenAfterdigit, addSecondHypenAfterdigit;
    /**
     * Separator placed between groups. Every occurrence of it is stripped before regrouping, so
     * separators the user types are discarded.
     */
    String strCharacter = "";
    int count = -1;
    Activity activity;

    /**
     * This method is used for PhoneNumberAddHyphenWithCharacter
     *
     * @param strCharacter             {@link String}
     * @param addFirstHypenAfterdigit  {@link int}
     * @param addSecondHypenAfterdigit {@link int}
     * @param et                       {@link EditText}
     * @param activity                 {@link Activity}
     */
    public PhoneNumberAddHyphenWithCharacter(String strCharacter, int addFirstHypenAfterdigit, int addSecondHypenAfterdigit, EditText et, Activity activity) {
        // activity is expected to be a PreBillingActivity for the gravity and label changes; with
        // any other activity those steps are skipped.
        this.addFirstHypenAfterdigit = addFirstHypenAfterdigit;
        this.addSecondHypenAfterdigit = addSecondHypenAfterdigit;
        this.strCharacter = strCharacter;
        this.et = et;
        this.activity = activity;
    }

    /**
     * This method is used for removeCharAt
     *
     * @param s            {@link String}
     * @param pos          {@link int}
     * @param currentIndex {@link int}
     */
    public static String removeCharAt(String s, int pos, int currentIndex) {
        // Like the hyphen watcher's removeCharAt, except that a negative pos returns s unchanged
        // instead of throwing. That happens when addFirstHypenAfterdigit is 0 and the cursor check
        // matches, giving pos = start - 1 = -1.
        String retValue = "";
        if (pos >= 0) {
            if (currentIndex > pos) {
                retValue = s.substring(pos + 1);
            }
            s = s.substring(0, pos) + retValue;
        }
        return s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        SLog.d(TAG, "s" + s);
        // Matches the currency symbol ignoring case, so deleting back to just the symbol restores
        // left alignment and the txtDoller label; nothing happens unless step3 is set.
        if (s.toString().equalsIgnoreCase(Utils.getCurrencySymbol())) {
            try {
                if (((PreBillingActivity) activity).prelogin_paybill_step3 != null) {
                    et.setGravity(Gravity.LEFT);
                    ((PreBillingActivity) activity).prelogin_paybill_step3.txtDoller.setVisibility(View.VISIBLE);
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        SLog.d(TAG, "s" + s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // This insert path has no catch around the regrouping, so split points with first > second
        // make substring throw out of onTextChanged once the text reaches the second point.
        if (before == 0 && count == 1) {
            try {
                // Typing centers the text; a PreBillingActivity without step3 gets left alignment,
                // and a non-PreBillingActivity throws here and keeps its gravity.
                if (((PreBillingActivity) activity).prelogin_paybill_step3 != null)
                    et.setGravity(Gravity.CENTER);
                else {
                    et.setGravity(Gravity.LEFT);
                }
            } catch (ClassCastException e) {

            }
            try {
                if (((PreBillingActivity) activity).prelogin_paybill_step3 != null) {
                    ((PreBillingActivity) activity).prelogin_paybill_step3.txtDoller.setVisibility(View.GONE);
                }
            } catch (ClassCastException e) {

            }
            String value = s.toString();
            if (value != null && value.length() > 0) {
                // Every separator is removed, so only the bare characters count toward the split
                // points.
                value = value.replace(strCharacter, "");

                String firstField = "";
                String secondField = "";
                String thirdfield = "";

                if (value.length() >= addFirstHypenAfterdigit) {
                    firstField = value.substring(0, addFirstHypenAfterdigit);
                } else if (value.length() < addFirstHypenAfterdigit) {
                    firstField = value.substring(0, value.length());
                }

                if (value.length() >= addSecondHypenAfterdigit) {
                    secondField = value.substring(addFirstHypenAfterdigit, addSecondHypenAfterdigit);
                    thirdfield = value.substring(addSecondHypenAfterdigit, value.length());
                } else if (value.length() > addFirstHypenAfterdigit && value.length() < addSecondHypenAfterdigit) {
                    secondField = value.substring(addFirstHypenAfterdigit, value.length());
                }

                StringBuffer modifyValue = new StringBuffer();
                if (null != firstField && firstField.length() > 0) {
                    modifyValue.append(firstField);
                }

                if (null != secondField && secondField.length() > 0) {
                    modifyValue.append(strCharacter);
                    modifyValue.append(secondField);
                }

                if (null != thirdfield && thirdfield.length() > 0) {
                    modifyValue.append(strCharacter);
                    modifyValue.append(thirdfield);
                }

                et.removeTextChangedListener(this);
                et.setText(modifyValue.toString());

                // The cursor skips an inserted separator only at the first split point or at index
                // 7. Example with separator " " and points 3 and 6: typing "4" after "123" at
                // start 3 gives "123 4" and cursor 5. Typing "6" into "123 45" at start 6 gives
                // "123 456" and cursor 7.
                if (start == addFirstHypenAfterdigit || start == 7) {
                    start = start + 2;
                } else {
                    start = start + 1;
                }
                if (start <= et.getText().toString().length())
                    et.setSelection(start);
                else
                    et.setSelection(et.getText().toString().length());

                et.addTextChangedListener(this);
            } else {
                et.removeTextChangedListener(this);
                et.setText("");
                et.addTextChangedListener(this);
            }
        }

        // A single deleted character regroups the rest. Example with separator " " and points 3
        // and 6: deleting the space in "123 456" leaves "123456" at start 3.
        if (before == 1 && count == 0) {
            String value = s.toString();
            if (value != null && value.length() > 0) {

                value = value.replace(strCharacter, "");

                // Deleting the separator also removes the character before it, so "123456" becomes
                // "12456", which regroups to "124 56" with the cursor at 2.
                if (start == addFirstHypenAfterdigit) {
                    value = removeCharAt(value, start - 1, s.toString().length() - 1);
                } else if (start == 7) {
                    value = removeCharAt(value, start - 2, s.toString().length() - 2);
                }


                String firstField = "";
                String secondField = "";
                String thirdfield = "";

                if (value.length() >= addFirstHypenAfterdigit) {
                    firstField = value.substring(0, addFirstHypenAfterdigit);
                } else if (value.length() < addFirstHypenAfterdigit) {
                    firstField = value.substring(0, value.length());
                }

                if (value.length() >= addSecondHypenAfterdigit) {
                    secondField = value.substring(addFirstHypenAfterdigit, addSecondHypenAfterdigit);
                    thirdfield = value.substring(addSecondHypenAfterdigit, value.length());
                } else if (value.length() > addFirstHypenAfterdigit && value.length() < addSecondHypenAfterdigit) {
                    secondField = value.substring(addFirstHypenAfterdigit, value.length());
                }

                StringBuffer modifyValue = new StringBuffer();

                if (firstField != null && firstField.length() > 0) {
                    modifyValue.append(firstField);
                }
                if (null != secondField && secondField.length() > 0) {
                    modifyValue.append(strCharacter);
                    modifyValue.append(secondField);
                }

                if (null != thirdfield && thirdfield.length() > 0) {
                    modifyValue.append(strCharacter);
                    modifyValue.append(thirdfield);
                }

                et.removeTextChangedListener(this);
                et.setText(modifyValue.toString());

                // Errors while placing the cursor are swallowed so the watcher is still reattached
                // below.
                try {
                    if (start == addFirstHypenAfterdigit || start == 7) {
                        start = start - 1;
                    }
                    if (start <= et.getText().toString().length())
                        et.setSelection(start);
                    else
                        et.setSelection(et.getText().toString().length());
                } catch (Exception e) {

                }
                et.addTextChangedListener(this);
            } else {
                et.removeTextChangedListener(this);
                et.setText("");
                et.addTextChangedListener(this);
            }
        }
    }
}
