/*
 * Keeps an EditText's text split into up to three hyphen-separated groups while the user types or
 * deletes one character at a time. onTextChanged first strips every hyphen and cuts the bare text
 * at the two split points. It then rebuilds the text with hyphens and writes it back while
 * detached from the field, so the write does not re-enter the watcher. Finally it moves the cursor
 * past or before a hyphen. Only when built with the registration constructor does afterTextChanged
 * act: it switches the hint on the next form row between mandatory and optional text, depending on
 * whether this field has content.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.adapters.DynamicFormAdapter;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.myaccount.model.data.ControlType_dataset;

import java.util.ArrayList;

public class PhoneNumberAddHyphenFilter implements TextWatcher {
    private static final String TAG = "PhoneNumberAddHyphenFilter";
    /**
     * The field this watcher rewrites; it should be the EditText the watcher is attached to,
     * because each rewrite detaches and reattaches the watcher on it.
     */
    EditText et;
    /**
     * Split points counted in hyphen-free characters: the first group ends at
     * addFirstHypenAfterdigit, the second at addSecondHypenAfterdigit, and the third takes the
     * rest, so with 3 and 6 "1234567" becomes "123-456-7". They need first ≤ second; otherwise
     * substring throws once the text reaches the second point, and the catch leaves the text as
     * typed.
     */
    int addFirstHypenAfterdigit, addSecondHypenAfterdigit;
    int count = -1;
    Context activity;
    /**
     * Registration-form state: the form's row list, this field's row index and the list that shows
     * it, used by afterTextChanged to reach the following row. With the five-argument constructor
     * these stay null or zero and are never read.
     */
    private ArrayList<ControlType_dataset> originalData;
    private int adapterTabPosition;
    private RecyclerView mRecyclerView;
    private String commonMandatory;
    private String commonOptional;
    /**
     * Gates afterTextChanged; only the registration constructor can set it to true.
     */
    private boolean isComeFromRegistration = false;
    /**
     * Optional label that is reset when the field becomes empty; a null label skips the reset.
     */
    private TextView textView;

    /**
     * This method is used for PhoneNumberAddHyphenFilter
     *
     * @param addFirstHypenAfterdigit  {@link int}
     * @param addSecondHypenAfterdigit {@link int}
     * @param et                       {@link EditText}
     */
    public PhoneNumberAddHyphenFilter(int addFirstHypenAfterdigit, int addSecondHypenAfterdigit, EditText et, Context activity, TextView textView) {
        // Plain formatting setup: no registration state is stored, so afterTextChanged does
        // nothing for this instance.
        this.addFirstHypenAfterdigit = addFirstHypenAfterdigit;
        this.addSecondHypenAfterdigit = addSecondHypenAfterdigit;
        this.et = et;
        this.textView = textView;
        this.activity = activity;
    }

    /**
     * Used by the dynamic registration form: originalData and adapterTabPosition locate this
     * field's row so afterTextChanged can reach the row after it, and commonMandatory and
     * commonOptional are the two hint texts it switches between.
     */
    public PhoneNumberAddHyphenFilter(int addFirstHypenAfterdigit, int addSecondHypenAfterdigit, EditText et, Context activity, boolean isComeFromRegistration, ArrayList<ControlType_dataset> originalData,
                                      int adapterTabPosition,
                                      RecyclerView mRecyclerView, String commonMandatory, String commonOptional) {
        this.addFirstHypenAfterdigit = addFirstHypenAfterdigit;
        this.addSecondHypenAfterdigit = addSecondHypenAfterdigit;
        this.et = et;
        this.textView = textView;
        this.activity = activity;
        this.isComeFromRegistration = isComeFromRegistration;
        this.originalData = originalData;
        this.adapterTabPosition = adapterTabPosition;
        this.mRecyclerView = mRecyclerView;
        this.commonMandatory = commonMandatory;
        this.commonOptional = commonOptional;
    }

    /**
     * This method is used for removeCharAt
     *
     * @param s            {@link String}
     * @param pos          {@link int}
     * @param currentIndex {@link int}
     */
    public static String removeCharAt(String s, int pos, int currentIndex) {
        // Drops the character at pos; the tail after pos is kept only when currentIndex > pos,
        // otherwise everything from pos on is cut. Example: s "12345", pos 2, currentIndex 4 gives
        // "12" + "45" = "1245", while currentIndex 2 gives "12". A negative pos throws, which the
        // callers' catch absorbs.
        String retValue = "";
        if (currentIndex > pos) {
            retValue = s.substring(pos + 1);
        }
        return s.substring(0, pos) + retValue;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (isComeFromRegistration) {
                // Index of the row directly after this field's row in the form.
                int position = adapterTabPosition + 1;
                if (originalData != null && originalData.size() > 0) {
                    // Skips the last row of the form, which has no following row.
                    if (position < originalData.size()) {
                        // the next form row is the phone type field; its hint follows whether a number was entered
                        if (originalData.get(position).getControlType() == 16) {
                            try {
                                // May be null when that row has no laid-out view, in which case
                                // the hint is left unchanged. A holder of another type throws
                                // ClassCastException, which the inner catch absorbs.
                                DynamicFormAdapter.SixtenHolder holder = ((DynamicFormAdapter.SixtenHolder) mRecyclerView.findViewHolderForAdapterPosition(position));
                                if (holder != null) {
                                    if (s.length() > 0) {
                                        holder.et_phoneType.setHint(commonMandatory);
                                    } else {
                                        holder.et_phoneType.setHint(commonOptional);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a single inserted character is reformatted; pastes and replacements of several
        // characters skip this branch. Example with split points 3 and 6: typing "4" after "123"
        // gives s "1234" and start 3, so value "1234" yields "123" and "4" and the field becomes
        // "123-4".
        if (before == 0 && count == 1) {

            try {
                String value = s.toString();
                if (value != null && value.length() > 0) {
                    // Hyphens are removed first so old separators never count toward the split
                    // points. A value of exactly addFirstHypenAfterdigit characters gets no
                    // trailing hyphen, because its second group is empty.
                    value = value.replace("-", "");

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
                        modifyValue.append("-");
                        modifyValue.append(secondField);
                    }

                    if (null != thirdfield && thirdfield.length() > 0) {
                        modifyValue.append("-");
                        modifyValue.append(thirdfield);
                    }

                    // setText notifies every attached watcher, so this watcher detaches first to
                    // avoid reformatting its own output recursively.
                    et.removeTextChangedListener(this);
                    et.setText(modifyValue.toString());

                    // The cursor skips an inserted hyphen. Example: "123" plus "4" at start 3
                    // moves the cursor to 5, the end of "123-4". Typing "7" at start 7 into
                    // "123-456" gives "123-456-7" and a cursor at 9.
                    if (start == addFirstHypenAfterdigit || start == 6 || start == 7) {
                        start = start + 2;
                    } else {
                        start = start + 1;
                    }
                    // setSelection beyond the text length throws, so the position is clamped to
                    // the end.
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A single deleted character, as from backspace, regroups the remaining text. Example with
        // split points 3 and 6: deleting "4" from "123-4" leaves "123-", which becomes "123" with
        // the cursor clamped to 3.
        if (before == 1 && count == 0) {

            try {
                String value = s.toString();
                if (value != null && value.length() > 0) {

                    value = value.replace("-", "");

                    // Deleting the hyphen right after the first group also removes the digit
                    // before it. Example: backspace on the hyphen in "123-456" gives s "123456"
                    // and start 3. removeCharAt(value, 2, 5) returns "12456", which regroups to
                    // "124-56", and the cursor goes to 2.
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
                        modifyValue.append("-");
                        modifyValue.append(secondField);
                    }

                    if (null != thirdfield && thirdfield.length() > 0) {
                        modifyValue.append("-");
                        modifyValue.append(thirdfield);
                    }



                    et.removeTextChangedListener(this);
                    et.setText(modifyValue.toString());
                    // After a hyphen deletion the cursor steps back one, onto where the removed
                    // digit was.
                    if (start == addFirstHypenAfterdigit || start == 7) {
                        start = start - 1;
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SLog.e(TAG, "phone text listener " + s.length());
        // Once the field is empty, the companion label is reset through getMultilingualText.
        if (textView != null && s.length() == 0) {
            textView.setText(GlobalAccess.getInstance().getMultilingualText(textView));
        }
    }
}
