/*
 * Renders a list of form controls, described by ControlType_dataset rows, in a RecyclerView and
 * collects what the user enters in them. onCreateViewHolder picks a row layout from the control
 * type that getItemViewType returns. onBindViewHolder fills that layout and sets its input
 * filters, hints and keyboard actions, then attaches listeners. Each bound editable or checkbox
 * row gets a working ControlType_dataset in controlValueMap, keyed by its position as a string.
 * Text watchers, checkbox listeners and the phone-type and security-question dialogs write into
 * those entries, and getControlValueMap hands the map to the caller. Labels, hints and messages
 * come from ScmDBHelper.getControlText using the language code read from shared preferences.
 */
package com.pelnelio.manitoba.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.fontawesome.TextAwesome;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.login.controller.Registration_Screen;
import com.pelnelio.manitoba.myaccount.model.data.ControlType_dataset;
import com.pelnelio.manitoba.myaccount.model.data.Phonetype_dataset;
import com.pelnelio.manitoba.myaccount.model.data.Securityquestion_dataset;
import com.pelnelio.manitoba.utilities.BidirectionalMap;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.CustomEditText;
import com.pelnelio.manitoba.utilities.DelayAutoCompleteTextView;
import com.pelnelio.manitoba.utilities.DynamicTextWatcher;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.PasswordValidator;
import com.pelnelio.manitoba.utilities.PasswordValidatorDynamic;
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter;
import com.pelnelio.manitoba.utilities.PostalCodeTextWatcher;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.customviews.NonScrollListView;
import com.pelnelio.manitoba.utilities.inputfilters.WhitespaceInputFilter;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import androidx.core.content.ContextCompat;

/**
 * Row positions in originaldata are also the keys of controlValueMap and the tags stored on views.
 * The list must therefore keep its order and size while the adapter holds entries, or old entries
 * would be paired with different rows.
 */
public class DynamicFormAdapter extends RecyclerView.Adapter<DynamicFormAdapter.SimpleViewHolder> {
    /**
     * These view-type constants equal control type numbers, because getItemViewType returns each
     * row's control type unchanged. Type 29 has no constant and is matched as a literal in both
     * switch statements.
     */
    private static final int TYPE_FOURTEEN = 14;
    private static final int TYPE_TWO = 2;
    private static final String TAG = "DynamicFormAdapter";
    private static final int TYPE_THREE = 3;
    private static final int TYPE_THIRTEEN = 13;
    private static final int TYPE_SIXTEEN = 16;
    private final int TYPE_ONE = 1;
    /**
     * Every label, hint, dialog title and message in this adapter is fetched through
     * getControlText with a key and languageCode, so both must be loaded before any bind.
     */
    public ScmDBHelper DBNew = null;
    /**
     * Full set of questions offered by the security question dialog; each is shown by its
     * localized question text and identified by getQuestionId.
     */
    ArrayList<Securityquestion_dataset> questionset;
    GlobalAccess globalvariables;
    /**
     * The localized requirement lines and the heading above them are loaded once in the
     * constructor and reused on every password-row bind.
     */
    private String[] multilingualList = null;
    private String mustMeetFollowingRequirementText = null;
    String languageCode;
    /**
     * The caller's list, held by reference: checkbox rows write isCheckBoxisChecked back into it,
     * and getOriginaldata returns this same list.
     */
    private ArrayList<ControlType_dataset> originaldata = null;
    private Context context;
    SharedprefStorage sharedpref;
    /**
     * Index chosen in whichever single-choice dialog is open. Both dialogs share it and reset it
     * to -1 before building their list, and -1 leaves no item pre-checked. The OK handlers read it
     * as an index into the matching item array.
     */
    int selected = -1;
    /**
     * Item arrays rebuilt each time a dialog opens; the indexes kept in selected refer to these
     * arrays, not to the source lists.
     */
    String[] QuestionSizeList_item = null;
    String[] PhoneTypeList_item = null;
    /**
     * Maps question id to localized text for the questions shown in the current dialog, so the OK
     * handler can turn the chosen text back into its id with getKey.
     */
    BidirectionalMap<String, String> QuestionList = null;
    EditText et_datetime;
    private ArrayList<Phonetype_dataset> phoneTypeSet;
    private RecyclerView mRecyclerView;
    /**
     * Localized question text last confirmed for the rows with control ID 84 and 88 respectively.
     * Each row's dialog leaves out the text held for the other row, so the two rows offer
     * different choices.
     */
    String SecurityQues1 = "", SecurityQues2 = "";
    /**
     * Working copy of each bound row, keyed by String.valueOf(position). An entry is created on a
     * row's first bind (case 29 rebuilds it on every bind), then updated by watchers, listeners
     * and dialogs. The caller reads it through getControlValueMap.
     */
    HashMap<String, Object> controlValueMap = new HashMap<>();
    /**
     * Reloaded on every showInfoPopup call and started on the popup's content layout.
     */
    Animation animtrans = null;
    /**
     * Whether the password row toggled last was masked by that tap.
     */
    boolean isChecked = false;

    /**
     * Stores the rows, question list, phone types and host RecyclerView, then loads the database
     * helper and language code. A failure inside the try is printed and construction continues.
     * The application context must be a GlobalAccess; otherwise the cast throws and the
     * assignments after it in the try are skipped.
     */
    public DynamicFormAdapter(Context context, ArrayList<ControlType_dataset> originaldata, ArrayList<Securityquestion_dataset> securityQuestions, ArrayList<Phonetype_dataset> phonetype, RecyclerView mRecyclerView) {
        this.context = context;
        this.originaldata = originaldata;
        try {
            globalvariables = (GlobalAccess) context.getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(context);
            DBNew = ScmDBHelper.getInstance(context);
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            this.questionset = securityQuestions;
            this.phoneTypeSet = phonetype;
            this.mRecyclerView = mRecyclerView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fetched after the try so they can use the helper and language code loaded there; both
        // serve every password row this adapter binds.
        mustMeetFollowingRequirementText = DBNew.getControlText(context.getResources().getString(R.string.ML_PasswordIndctr_heading), languageCode);
        multilingualList = PasswordValidator.getPasswordValidatorListMultilingualList(context);
    }

    /**
     * Drops focus from whatever view holds it in the host activity. The context must be an
     * Activity. When nothing is focused, getCurrentFocus returns null and the resulting exception
     * is caught and printed.
     */
    private void clearFocusFromView() {
        try {
            ((Activity) context).getCurrentFocus().clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every row after pos. Once a row of type 1, 2, 14 or 16 is seen, the flag latches true
     * and later rows cannot clear it, so the result is true when any later row has one of those
     * types. For example, types [1, 3, 13] with pos 0 give false, while [1, 3, 2] give true.
     */
    private boolean hasMoreEditFields(int pos) {
        boolean isNotNull = false;
        for (int i = pos + 1; i < originaldata.size(); i++) {
            int type = originaldata.get(i).getControlType();
            if (isNotNull || type == 1 || type == 2 || type == 14 || type == 16) {
                isNotNull = true;

            } else {
                isNotNull = false;
            }
        }
        return isNotNull;
    }

    /**
     * The given fields get the keyboard's Done action when pos is the last row or no later row is
     * editable, and Next otherwise. Type 14 rows pass two fields, and both get the same action.
     */
    private void setImeOption(int pos, EditText... editTexts) {
        try {
            int size = originaldata.size();
            if ((size - 1 == pos) || !hasMoreEditFields(pos)) {

                for (EditText alphaNumericEditText : editTexts) {
                    alphaNumericEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }

            } else {

                for (EditText alphaNumericEditText : editTexts) {
                    alphaNumericEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True shows the bar; false makes it GONE, so it takes no layout space.
     */
    private void setProgressbarVisibility(ProgressBar progressBar, boolean visibility) {
        if (visibility)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Opens a full-window dialog with the title in a TextView and the body rendered as HTML in a
     * WebView. The content slides in with the bottom-to-top animation, and the cross button closes
     * the dialog. Only Resources.NotFoundException is caught here; any other exception raised
     * while building the dialog reaches the caller.
     */
    private void showInfoPopup(String title, String body) {
        try {
            animtrans = AnimationUtils.loadAnimation(context, R.anim.translate_bottom_to_top);
            final Dialog popopInfoDialog = new Dialog(context);
            // ColorDrawable(0) is fully transparent, so only the inflated layout draws behind the
            // content.
            popopInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Window features must be requested before setContentView; Android rejects a feature
            // request once content has been added.
            popopInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popopInfoDialog.setContentView(R.layout.dialog_info_popup);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Starts from the dialog's current window attributes, so only width, height and
            // margins change below.
            params.copyFrom(popopInfoDialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            params.horizontalMargin = -10;
            params.verticalMargin = -10;

            popopInfoDialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
            View rel_top = popopInfoDialog.findViewById(R.id.rel_topbar);
            // The top bar takes the theme colour saved in preferences. The lookup may return null,
            // in which case the colour step is skipped.
            if (rel_top != null) {
                rel_top.setBackgroundColor(Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor()));
            }
            Button iv_cross = (Button) popopInfoDialog.findViewById(R.id.iv_cross);
            WebView tv_content = (WebView) popopInfoDialog.findViewById(R.id.tv_content);
            tv_content.setVerticalScrollBarEnabled(false);
            TextView tv_title = (TextView) popopInfoDialog.findViewById(R.id.tv_title);
            LinearLayout ll_info_popup = (LinearLayout) popopInfoDialog.findViewById(R.id.ll_info_popup);
            ll_info_popup.startAnimation(animtrans);
            tv_title.setText(title);
            WebSettings webSettings = tv_content.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setAllowFileAccess(true);
            tv_content.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            tv_content.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            // With a null base URL the HTML is loaded as data against about:blank, and the body
            // string is rendered as given.
            tv_content.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popopInfoDialog.dismiss();
                }
            });

            popopInfoDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a single-choice list of phone type names, pre-checking the one that matches the
     * field's current text, ignoring case. OK writes the chosen name into the field and into the
     * row's map entry, which is also marked mandatory; Cancel only dismisses. If OK is pressed
     * with nothing checked, selected is -1, the array lookup throws, and the catch leaves the
     * field unchanged.
     */
    void PhoneTypedialog(final EditText et_ques, final int viewposition) {
        try {
            selected = -1;
            PhoneTypeList_item = new String[phoneTypeSet.size()];
            for (int i = 0; i < phoneTypeSet.size(); i++) {
                PhoneTypeList_item[i] = phoneTypeSet.get(i).getName();
                // When two names match the field ignoring case, the later one wins, because the
                // loop keeps overwriting selected.
                if (et_ques.getText().toString().equalsIgnoreCase(PhoneTypeList_item[i]))
                    selected = i;
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(DBNew.getControlText(context.getResources().getString(R.string.ML_MYACCOUNT_ContactNum_ContactType), languageCode));
            alertDialog.setSingleChoiceItems(SCMUtils.getSingleChoiceAdapter(context, PhoneTypeList_item), selected, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    selected = which;
                }
            });
            alertDialog.setPositiveButton(DBNew.getControlText(context.getResources().getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        et_ques.setText(PhoneTypeList_item[selected]);
                        ControlType_dataset dataset = (ControlType_dataset) controlValueMap.get("" + viewposition);
                        if (dataset != null) {
                            // After a pick the row counts as mandatory, whatever its configured
                            // flag was.
                            dataset.setControlIsMandatory(true);
                            dataset.setEditTextValue(phoneTypeSet.get(selected).getName());
                            controlValueMap.put("" + viewposition, dataset);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton(DBNew.getControlText(context.getResources().getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the question list for a security question row, leaving out sec_qus, the text already
     * confirmed in the other row. The answer field is cleared first, even if the user then
     * cancels. On OK, the chosen text goes into et_ques, its id and text into the row's map entry,
     * and into SecurityQues1 or SecurityQues2 depending on the row's control ID.
     */
    void SecurityQuesdialog(final EditText et_ques, final String sec_qus, final int viewposition, EditText et_ans) {
        try {
            if (et_ans != null) {
                et_ans.setText("");
            }
            int j = 0;
            QuestionList = new BidirectionalMap<String, String>();
            // The list is one shorter when a question is to be left out, which fits when exactly
            // one question's localized text equals sec_qus. For example, five questions with the
            // other row set to the second one give an array of four, filled at j = 0 to 3.
            if (sec_qus != null && !sec_qus.equalsIgnoreCase("")) {
                QuestionSizeList_item = new String[questionset.size() - 1];
            } else {
                QuestionSizeList_item = new String[questionset.size()];
            }
            selected = -1;
            for (int i = 0; i < questionset.size(); i++) {

                // Each question not equal to sec_qus is copied to the next free slot j. Indexes in
                // the shown list therefore fall one behind questionset after the skipped question.
                if (!sec_qus.equalsIgnoreCase(DBNew.getControlText(questionset.get(i).getQuestion(), languageCode))) {

                    QuestionSizeList_item[j] = DBNew.getControlText(questionset.get(i).getQuestion(), languageCode);
                    QuestionList.put(questionset.get(i).getQuestionId(), DBNew.getControlText(questionset.get(i).getQuestion(), languageCode));
                    if (et_ques.getText().toString().equalsIgnoreCase(DBNew.getControlText(questionset.get(i).getQuestion(), languageCode))) {
                        // selected is the index in the shortened list, matching what
                        // setSingleChoiceItems displays.
                        selected = j;
                    }
                    j = j + 1;
                }
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(DBNew.getControlText(context.getResources().getString(R.string.Reg_SecurityQuestion), languageCode));
            alertDialog.setSingleChoiceItems(SCMUtils.getSingleChoiceAdapter(context, QuestionSizeList_item), selected, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    selected = which;
                }
            });

            // A final copy lets the anonymous OK handler reach the answer field, since the
            // parameter is not declared final.
            final EditText finalEt_ans = et_ans;
            alertDialog.setPositiveButton(DBNew.getControlText(context.getResources().getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        et_ques.setText(QuestionSizeList_item[selected]);
                        // Once a question is chosen, the answer hint becomes the mandatory text
                        // regardless of the row's configured flag.
                        finalEt_ans.setHint((DBNew.getControlText(context.getResources().getString(R.string.Common_Mandatory), languageCode)));
                        // Recording the choice by control ID lets the other row's click pass it in
                        // as sec_qus.
                        if (originaldata.get(viewposition).getControlId() == 84) {
                            SecurityQues1 = QuestionSizeList_item[selected];
                        }
                        if (originaldata.get(viewposition).getControlId() == 88) {
                            SecurityQues2 = QuestionSizeList_item[selected];
                        }
                        ControlType_dataset dataset = (ControlType_dataset) controlValueMap.get("" + viewposition);
                        if (dataset != null) {
                            dataset.setControlIsMandatory(true);
                            // getKey turns the chosen text back into the question id that becomes
                            // the row's stored value.
                            dataset.setSecurityQuestionValue(QuestionList.getKey(QuestionSizeList_item[selected]));
                            dataset.setSecurityQuestionText(QuestionSizeList_item[selected]);
                            controlValueMap.put("" + viewposition, dataset);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton(DBNew.getControlText(context.getResources().getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps letters and digits, and keeps whitespace only when the edit does not start at offset
     * 0; every other character is dropped. dstart is the insertion offset of the whole chunk, so a
     * space anywhere in text pasted at the start is dropped, while a space typed later in the
     * field is kept.
     */
    public class AlphaNumericInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);

                if (Character.isLetterOrDigit(c)) {
                    builder.append(c);
                } else if (Character.isWhitespace(source.charAt(i))) {
                    if (dstart != 0) {
                        builder.append(c);
                    }
                }
            }

            // Under the InputFilter contract, null accepts the source unchanged and a returned
            // string replaces it. The source is kept only when nothing was dropped: typing 'a-b'
            // as one chunk yields 'ab', while 'ab' yields null.
            boolean keepOriginal = true;
            int sourceLength = end - start;
            if (builder.length() == sourceLength) {
                keepOriginal = true;
            } else {
                keepOriginal = false;
            }
            if (keepOriginal) {
                return null;
            } else {
                return builder.toString();
            }

        }
    }

    /**
     * Each listed control ID has its own allowlist of characters; any other ID keeps every other
     * character. Whitespace is on none of the lists and is handled separately after them.
     */
    public class AlphaNumericWithSpecialCharacterInputFilter implements InputFilter {
        /**
         * Selects which allowlist applies; set once from the row's control ID.
         */
        int ControlID = 0;

        public AlphaNumericWithSpecialCharacterInputFilter(int ControlID) {
            this.ControlID = ControlID;
        }

        /**
         * Walks the inserted chunk and appends each character allowed for ControlID, then applies
         * the whitespace offset rule of AlphaNumericInputFilter. For ID 27 the chunk 'K1A-9Z?'
         * becomes 'K1A-9Z', since '?' is not on that list.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (ControlID == 95) {
                    //PassWord
                    if (Character.isLetterOrDigit(c)
                            || (c == '@') || (c == '#') || (c == '$') || (c == '%') || (c == '*') || (c == '!')
                            || (c == '_') || (c == '-') || (c == '.') || (c == '&')) {
                        // Character.isLetterOrDigit counts the Greek letter π as a letter, so this
                        // check is what keeps it out; the same check repeats in each allowlist
                        // branch below.
                        if (c == 'π')
                            continue;
                        builder.append(c);
                    }
                } else if (ControlID == 27) {
                    //PostalCode
                    if (Character.isLetterOrDigit(c)
                            || (c == '-')) {
                        if (c == 'π')
                            continue;
                        builder.append(c);
                    }
                } else if ((ControlID == 11) || (ControlID == 26) || (ControlID == 4) || (ControlID == 31)) {
                    //Phone,FaxNumber, PhoneNumber,AccountNUmber
                    if (Character.isLetterOrDigit(c)
                            || (c == '/') || (c == '-')) {
                        if (c == 'π')
                            continue;
                        builder.append(c);
                    }
                } else if (ControlID == 30) {
                    //AddressLine2
                    if (Character.isLetterOrDigit(c)
                            || (c == '-') || (c == '#') || (c == '/') || (c == '(') || (c == ')') || (c == ',') || (c == '&'
                            || (c == '.'))) {
                        if (c == 'π')
                            continue;
                        builder.append(c);
                    }
                } else if (ControlID == 84 || ControlID == 88) {
                    //Secondary Security Question 1 & 2
                    if (Character.isLetterOrDigit(c)
                            || (c == '!') || (c == '#') || (c == '$') || (c == '%') ||
                            (c == '&') || (c == '*') || (c == '+') || (c == '-') ||
                            (c == '/') || (c == '=') || (c == '?') || (c == '^') ||
                            (c == '_') || (c == '`') || (c == '{') || (c == '|') ||
                            (c == '}') || (c == '~') || (c == '.') || (c == '\'') ||
                            (c == '@') || (c == '\\')) {
                        if (c == 'π')
                            continue;
                        builder.append(c);
                    }
                } else if (!Character.isWhitespace(c)) {
                    builder.append(c);
                }

                //Code to restrict user from entering space before string
                if (Character.isWhitespace(source.charAt(i))) {
                    if (dstart != 0) {
                        builder.append(c);
                    }
                }
            }

            // Same null-or-replacement rule as AlphaNumericInputFilter: null when every character
            // of the chunk survived.
            boolean keepOriginal = true;
            int sourceLength = end - start;
            if (builder.length() == sourceLength) {
                keepOriginal = true;
            } else {
                keepOriginal = false;
            }
            if (keepOriginal) {
                return null;
            } else {
                return builder.toString();
            }

        }
    }

    /**
     * Gives an optional label the Houshka_Regular font and the saved theme colour; a null label is
     * ignored.
     */
    void initLabel(TextView mLabel) {

        if (mLabel == null) {
            return;
        }

        setTypeFace(mLabel, "Houshka_Regular");
        setTextColor(mLabel, Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor()));
    }

    /**
     * Sets the field's filters, replacing any set before. inputType 1 adds
     * AlphaNumericInputFilter, 2 adds the control-specific allowlist filter, and any other value
     * leaves only the length limit. A later setFilters call on the same field discards these.
     */
    void setMaxLength(EditText edittext, int length, int inputType, int controlID) {

        if (inputType == 1) {
            edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length), new AlphaNumericInputFilter()});
        } else if (inputType == 2) {
            edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length), new AlphaNumericWithSpecialCharacterInputFilter(controlID)});
        } else {
            edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    /**
     * Replaces all filters with a bare length limit, dropping any character filter set earlier.
     */
    void setMaxLength(EditText edittext, int length) {
        edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Creates a new Typeface from assets/fonts/<name>.otf on each call; a missing file makes
     * createFromAsset throw.
     */
    void setTypeFace(TextView view, String name) {
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".otf"));
    }

    void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    /**
     * Binds one row. The switch runs on the holder's view type, and each case checks the row's
     * control type again together with isControlShowMobile; a row failing that check keeps its
     * inflated layout with nothing bound. Editable cases create the row's map entry on first bind,
     * fill the field from it so values survive rebinding, and attach watchers that write input
     * back. Only Resources.NotFoundException and NumberFormatException are caught; any other
     * exception leaves this method.
     */
    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        try {
            int i = holder.getItemViewType();
            switch (i) {

                case TYPE_ONE:
                    if (originaldata.get(position).getControlType() == 1 && originaldata.get(position).isControlShowMobile()) {
                        // This holder is not reused for another position, so the watchers added
                        // below stay with the row they were created for.
                        holder.setIsRecyclable(false);
                        final FirstHolder firstHolder = (FirstHolder) holder;

                        // A one-element array lets the anonymous postal watcher below reassign
                        // dataset[0], because Java inner classes can only capture effectively
                        // final locals.
                        final ControlType_dataset dataset[] = {new ControlType_dataset()};
                        firstHolder.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                        firstHolder.tv_label.setText(DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode));
                        firstHolder.iv_helpicon.setTag(position);

                        if (originaldata.get(position).isControlIsMandatory()) {
                            firstHolder.et_single_line.setHint((DBNew.getControlText(context.getResources().getString(R.string.Common_Mandatory), languageCode)));
                        } else {
                            firstHolder.et_single_line.setHint((DBNew.getControlText(context.getResources().getString(R.string.Common_Optional), languageCode)));
                        }

                        // Controls 31, 137 and 138 are shown but cannot be edited.
                        if (31 == originaldata.get(position).getControlId() || 137 == originaldata.get(position).getControlId() || 138 == originaldata.get(position).getControlId()) {
                            firstHolder.et_single_line.setEnabled(false);
                        }

                        // Applies the row's length limit and character filter; several branches
                        // below replace these filters for particular IDs.
                        setMaxLength(firstHolder.et_single_line, originaldata.get(position).getControlMaxValidation(), originaldata.get(position).getControlInputType(), originaldata.get(position).getControlId());
                        // Input type 0 means digits only: a numeric keyboard plus a key listener
                        // accepting 0 to 9.
                        if (originaldata.get(position).getControlInputType() == 0) {
                            firstHolder.et_single_line.setInputType(InputType.TYPE_CLASS_NUMBER);
                            firstHolder.et_single_line.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        } else {
                            firstHolder.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        // For IDs 38 and 11, the cap becomes the configured maximum plus two, and
                        // this bare length filter replaces the character filter above. With a
                        // maximum of 10, the field accepts 12 characters.
                        // PhoneNumberAddHyphenFilter receives 3 and 6, the Mandatory and Optional
                        // texts, the rows and the RecyclerView.
                        if (38 == originaldata.get(position).getControlId() || 11 == originaldata.get(position).getControlId()) {
                            setMaxLength(firstHolder.et_single_line, originaldata.get(position).getControlMaxValidation() + 2);
                            firstHolder.et_single_line.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                            firstHolder.et_single_line.setInputType(InputType.TYPE_CLASS_NUMBER);
                            String phone = (DBNew.getControlText(context.getResources().getString(R.string.Common_Mandatory), languageCode));
                            String email = (DBNew.getControlText(context.getResources().getString(R.string.Common_Optional), languageCode));
                            firstHolder.et_single_line.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, firstHolder.et_single_line, context, true, originaldata, position, mRecyclerView, phone, email));
                        }


                        if (originaldata.get(position).isHelpIcon()) {
                            firstHolder.iv_helpicon.setVisibility(View.VISIBLE);
                        }

                        // Rows with IDs 18 and 115 are masked and copy the password rule flags
                        // into the new dataset. Those flags reach the map only if this is the
                        // row's first bind. The text cleared here is refilled from the map entry
                        // further down.
                        if (originaldata.get(position).getControlId() == 18 || originaldata.get(position).getControlId() == 115) {
                            firstHolder.et_single_line.setTransformationMethod(new PasswordTransformationMethod());
                            firstHolder.et_single_line.setText("");
                            dataset[0].setSecurity_Level(originaldata.get(position).getSecurity_Level());
                            dataset[0].setPasswordSP_Character(originaldata.get(position).isPasswordSP_Character());
                            dataset[0].setPasswordCharacter(originaldata.get(position).isPasswordCharacter());
                            dataset[0].setPasswordNumber(originaldata.get(position).isPasswordNumber());
                            dataset[0].setPasswordUppercase(originaldata.get(position).isPasswordUppercase());
                            dataset[0].setPasswordminmax(originaldata.get(position).isPasswordminmax());

                            // Rejects the whole inserted chunk when any character in it is
                            // whitespace, by returning an empty string. Pasting 'ab c' inserts
                            // nothing, while 'abc' is accepted unchanged.
                            InputFilter filter = new InputFilter() {
                                @Override
                                public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                                    for (int i = start; i < end; ++i) {
                                        if (Character.isWhitespace(source.charAt(i))) {
                                            return "";
                                        }
                                    }
                                    return null;
                                }
                            };
                            InputFilter filters[] = null;
                            // These filters replace the ones from setMaxLength. With the min/max
                            // rule, set per row or through SCMUtils, the cap is 32 characters;
                            // otherwise no length cap remains.
                            if (originaldata.get(position).isPasswordminmax() || SCMUtils.isPasswordMinMaxEnabled()) {
                                filters = new InputFilter[]{new InputFilter.LengthFilter(32), filter};
                            } else {
                                filters = new InputFilter[]{filter};
                            }
                            firstHolder.et_single_line.setFilters(filters);

                        } else {
                            firstHolder.et_single_line.setTransformationMethod(new HideReturnsTransformationMethod());
                        }

                        // Creates the row's entry from originaldata only on first bind. Later
                        // binds keep the existing entry, including the value typed since and the
                        // focus field from the first bind.
                        if (controlValueMap.get("" + position) == null) {
                            dataset[0].setControlName(DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode));
                            dataset[0].setControlIsMandatory(originaldata.get(position).isControlIsMandatory());
                            dataset[0].setControlMultiLingualKey(originaldata.get(position).getControlMultiLingualKey());
                            dataset[0].setControlMinValidation(originaldata.get(position).getControlMinValidation());
                            dataset[0].setControlMaxValidation(originaldata.get(position).getControlMaxValidation());
                            dataset[0].setControlId(originaldata.get(position).getControlId());
                            dataset[0].setParameterName(originaldata.get(position).getParameterName());
                            dataset[0].setControlInputType(originaldata.get(position).getControlInputType());
                            dataset[0].setInvalidErrorMessage(String.valueOf(Constant.Companion.fromHtml(originaldata.get(position).getInvalidErrorMessage())));
                            dataset[0].setFocusEditText(firstHolder.et_single_line);
                            dataset[0].setEditTextValue(originaldata.get(position).getEditTextValue());
                            controlValueMap.put(String.valueOf(position), dataset[0]);

                        }

                        // The tag carries the position to the shared watcher class, which reads it
                        // back to find the map entry.
                        firstHolder.et_single_line.setTag(position);
                        // Restores the field from the map entry, so text typed before a rebind
                        // reappears.
                        firstHolder.et_single_line.setText(((ControlType_dataset) controlValueMap.get(String.valueOf(position))).getEditTextValue());
                        // For IDs 38 and 11, when originaldata holds a value, it is shown through
                        // utilityFormatPhoneNumber instead of the map text just set.
                        if(38 == originaldata.get(position).getControlId() || 11 == originaldata.get(position).getControlId()){
                            if(originaldata.get(position).getEditTextValue() !=null)
                                firstHolder.et_single_line.setText(Constant.Companion.utilityFormatPhoneNumber(originaldata.get(position).getEditTextValue()));
                        }
                        firstHolder.iv_helpicon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Reads the position from the view's tag rather than the bind
                                // parameter to pick the help text.
                                int position = (int) v.getTag();
                                Constant.Companion.showAlert(context,
                                        String.valueOf(Constant.Companion.fromHtml(originaldata.get(position).getHelpIconText())));

                            }
                        });

                        // Done when no later row is editable, Next otherwise.
                        setImeOption(position, firstHolder.et_single_line);
                        // Control 27 gets its own input path: the text is shown with a space after
                        // the third character, the length cap is one higher to hold that space,
                        // and two watchers are added. The stored value has the space removed, so
                        // 'A1B2C3' is shown as 'A1B 2C3' and saved as 'A1B2C3'.
                        if (originaldata.get(position).getControlId() == 27) {
                            String strPostal = ((ControlType_dataset) controlValueMap.get(String.valueOf(position))).getEditTextValue();
                            if (strPostal != null && strPostal.length() > 3)
                                strPostal = strPostal.substring(0, 3) + " " + strPostal.substring(3, strPostal.length());
                            firstHolder.et_single_line.setText(strPostal);
                            firstHolder.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                            // This single length filter replaces every filter set earlier for this
                            // row, so the ID 27 allowlist does not apply here. With a maximum of
                            // 6, the field accepts 7 characters.
                            firstHolder.et_single_line.setFilters(new InputFilter[]{new InputFilter.LengthFilter(originaldata.get(position).getControlMaxValidation() + 1) {
                            }});
                            // Added before the validating watcher below, so it is notified of each
                            // change first.
                            firstHolder.et_single_line.addTextChangedListener(new PostalCodeTextWatcher((CustomEditText) firstHolder.et_single_line));

                            // Last accepted text; input that breaks the "A9A 9A9" pattern is reverted to it
                            final String[] postalArray = {""};
                            // Checks the text against the prefix of the pattern letter, digit,
                            // letter, space, digit, letter, digit that fits its length. A matching
                            // text becomes the new fallback; a mismatch restores the fallback and
                            // moves the cursor to its end. The watcher detaches itself around
                            // setText, because setText would call it again.
                            firstHolder.et_single_line.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                                }

                                @Override
                                public void afterTextChanged(Editable text) {

                                    // Example: typing '1' into an empty field gives length 1,
                                    // fails the letter pattern, and restores the empty fallback;
                                    // typing 'A' is kept.
                                    if (1 == text.length()) {
                                        Pattern mPattern = Pattern.compile("^[A-Za-z]{1}$");
                                        if (mPattern.matcher(text).matches()) {
                                            postalArray[0] = text.toString();
                                        } else {
                                            firstHolder.et_single_line.removeTextChangedListener(this);
                                            firstHolder.et_single_line.setText(postalArray[0]);
                                            firstHolder.et_single_line.setSelection(postalArray[0].length());
                                            firstHolder.et_single_line.addTextChangedListener(this);

                                        }
                                    } else if (2 == text.length()) {
                                        Pattern mPattern = Pattern.compile("^[A-Za-z]{1}[0-9]{1}$");
                                        if (mPattern.matcher(text).matches()) {
                                            postalArray[0] = text.toString();
                                        } else {
                                            firstHolder.et_single_line.removeTextChangedListener(this);
                                            firstHolder.et_single_line.setText(postalArray[0]);
                                            firstHolder.et_single_line.setSelection(postalArray[0].length());
                                            firstHolder.et_single_line.addTextChangedListener(this);

                                        }
                                    } else if (3 == text.length()) {
                                        Pattern mPattern = Pattern.compile("^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1}$");
                                        if (mPattern.matcher(text).matches()) {
                                            // At length 3 the fallback gets a trailing space. If
                                            // the fourth character is then rejected, the field
                                            // shows the first three characters followed by the
                                            // space, ready for the next digit.
                                            postalArray[0] = text + " ";
                                        } else {
                                            firstHolder.et_single_line.removeTextChangedListener(this);
                                            firstHolder.et_single_line.setText(postalArray[0]);
                                            firstHolder.et_single_line.setSelection(postalArray[0].length());
                                            firstHolder.et_single_line.addTextChangedListener(this);
                                        }
                                    } else if (4 == text.length()) {
                                        Pattern mPattern = Pattern.compile("^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1} $");
                                        if (mPattern.matcher(text).matches()) {
                                            postalArray[0] = text.toString();
                                        } else {
                                            firstHolder.et_single_line.removeTextChangedListener(this);
                                            firstHolder.et_single_line.setText(postalArray[0]);
                                            firstHolder.et_single_line.setSelection(postalArray[0].length());
                                            firstHolder.et_single_line.addTextChangedListener(this);

                                        }
                                    } else if (5 == text.length()) {
                                        Pattern mPattern = Pattern.compile("^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1} [0-9]{1}$");
                                        if (mPattern.matcher(text).matches()) {
                                            postalArray[0] = text.toString();
                                        } else {
                                            firstHolder.et_single_line.removeTextChangedListener(this);
                                            firstHolder.et_single_line.setText(postalArray[0]);
                                            firstHolder.et_single_line.setSelection(postalArray[0].length());
                                            firstHolder.et_single_line.addTextChangedListener(this);

                                        }
                                    } else if (6 == text.length()) {
                                        Pattern mPattern = Pattern.compile("^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1} [0-9]{1}[A-Za-z]{1}$");
                                        if (mPattern.matcher(text).matches()) {
                                            postalArray[0] = text.toString();
                                        } else {
                                            firstHolder.et_single_line.removeTextChangedListener(this);
                                            firstHolder.et_single_line.setText(postalArray[0]);
                                            firstHolder.et_single_line.setSelection(postalArray[0].length());
                                            firstHolder.et_single_line.addTextChangedListener(this);

                                        }
                                    } else if (7 == text.length()) {
                                        Pattern mPattern = Pattern.compile("^[A-Za-z]{1}[0-9]{1}[A-Za-z]{1} [0-9]{1}[A-Za-z]{1}[0-9]{1}$");
                                        if (mPattern.matcher(text).matches()) {
                                            postalArray[0] = text.toString();
                                        } else {
                                            firstHolder.et_single_line.removeTextChangedListener(this);
                                            firstHolder.et_single_line.setText(postalArray[0]);
                                            firstHolder.et_single_line.setSelection(postalArray[0].length());
                                            firstHolder.et_single_line.addTextChangedListener(this);

                                        }
                                    } else {
                                        postalArray[0] = "";
                                        firstHolder.et_single_line.removeTextChangedListener(this);
                                        firstHolder.et_single_line.setText(postalArray[0]);
                                        firstHolder.et_single_line.setSelection(postalArray[0].length());
                                        firstHolder.et_single_line.addTextChangedListener(this);
                                    }

                                    try {

                                        // Saves the field text with all spaces removed and
                                        // trimmed, after any revert above, so the map holds no
                                        // display space.
                                        dataset[0] = (ControlType_dataset) controlValueMap.get("" + position);
                                        if (dataset[0] != null) {
                                            dataset[0].setEditTextValue((firstHolder.et_single_line.getText().toString().replace(" ", "")).trim());
                                            controlValueMap.put("" + position, dataset[0]);
                                        }
                                        SLog.d(TAG, "" + position);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        } else {
                            // Other single-line rows copy each change into the row's map entry
                            // unaltered, finding the entry through the field's tag.
                            firstHolder.et_single_line.addTextChangedListener(new DynamicTextWatcher(firstHolder.et_single_line) {

                                @Override
                                public void afterTextChanged(Editable text) {
                                    try {
                                        int position = (int) et.getTag();
                                        ControlType_dataset dataset = (ControlType_dataset) controlValueMap.get("" + position);
                                        if (dataset != null) {
                                            dataset.setEditTextValue(text.toString());
                                            controlValueMap.put("" + position, dataset);
                                        }
                                        SLog.d(TAG, "" + position);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                        }


                    }
                    break;
                case TYPE_TWO:
                    // Password row with a strength bar, a show/hide toggle and a requirement list
                    // shown while the field has focus.
                    if (originaldata.get(position).getControlType() == 2 && originaldata.get(position).isControlShowMobile()) {
                        final SecondHolder secondHolder = (SecondHolder) holder;

                        ControlType_dataset dataset = new ControlType_dataset();
                        // Tints the bar's progress drawable white; the text watcher recolours the
                        // bar by strength level.
                        secondHolder.pb_password_indiactor.getProgressDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
                        secondHolder.tv_dynamic.setText(DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode));
                        // This length filter is replaced by the whitespace filter set further
                        // down.
                        setMaxLength(secondHolder.et_dyanamic, originaldata.get(position).getControlMaxValidation());
                        secondHolder.et_dyanamic.setTag(position);
                        secondHolder.iv_helpicon.setTag(position);
                        secondHolder.iv_password_showhide.setTag(position);

                        if (originaldata.get(position).isControlIsMandatory())
                            secondHolder.et_dyanamic.setHint((DBNew.getControlText(context.getResources().getString(R.string.Common_Mandatory), languageCode)));
                        else
                            secondHolder.et_dyanamic.setHint(DBNew.getControlText(context.getResources().getString(R.string.Common_Optional), languageCode));


                        if (originaldata.get(position).isHelpIcon()) {
                            secondHolder.iv_helpicon.setVisibility(View.VISIBLE);
                        }

                        secondHolder.et_dyanamic.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        // First bind only: the entry also carries the password rule flags from
                        // originaldata.
                        if (controlValueMap.get("" + position) == null) {
                            dataset.setControlName(DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode));
                            dataset.setControlIsMandatory(originaldata.get(position).isControlIsMandatory());
                            dataset.setControlMultiLingualKey(originaldata.get(position).getControlMultiLingualKey());
                            dataset.setControlMinValidation(originaldata.get(position).getControlMinValidation());
                            dataset.setControlMaxValidation(originaldata.get(position).getControlMaxValidation());
                            dataset.setControlId(originaldata.get(position).getControlId());
                            dataset.setParameterName(originaldata.get(position).getParameterName());
                            dataset.setControlInputType(originaldata.get(position).getControlInputType());
                            dataset.setInvalidErrorMessage(String.valueOf(Constant.Companion.fromHtml(originaldata.get(position).getInvalidErrorMessage())));
                            dataset.setFocusEditText(secondHolder.et_dyanamic);
                            dataset.setEditTextValue(originaldata.get(position).getEditTextValue());
                            dataset.setSecurity_Level(originaldata.get(position).getSecurity_Level());
                            dataset.setPasswordSP_Character(originaldata.get(position).isPasswordSP_Character());
                            dataset.setPasswordCharacter(originaldata.get(position).isPasswordCharacter());
                            dataset.setPasswordNumber(originaldata.get(position).isPasswordNumber());
                            dataset.setPasswordUppercase(originaldata.get(position).isPasswordUppercase());
                            dataset.setPasswordminmax(originaldata.get(position).isPasswordminmax());
                            controlValueMap.put(String.valueOf(position), dataset);
                        }
                        // Restores the field from the map entry, so text typed before a rebind
                        // reappears.
                        secondHolder.et_dyanamic.setText(((ControlType_dataset) controlValueMap.get(String.valueOf(position))).getEditTextValue());
                        // Built from the row's five rule flags. Its validate method drives the
                        // strength text, and getBooleans feeds the requirement list.
                        final PasswordValidatorDynamic passwordValidatorDynamic = new PasswordValidatorDynamic(originaldata.get(position).isPasswordminmax(), originaldata.get(position).isPasswordCharacter(), originaldata.get(position).isPasswordNumber(), originaldata.get(position).isPasswordSP_Character(), originaldata.get(position).isPasswordUppercase());
                        secondHolder.iv_helpicon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                Constant.Companion.showAlert(context,
                                        String.valueOf(Constant.Companion.fromHtml(originaldata.get(position).getHelpIconText())));

                            }
                        });
                        secondHolder.iv_password_showhide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                // The row's own field decides: a shown password is masked, a
                                // masked one (as every bind leaves it) is shown.
                                if (!(secondHolder.et_dyanamic.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                                    isChecked = true;
                                    secondHolder.et_dyanamic.setTransformationMethod(PasswordTransformationMethod.getInstance());

                                } else {
                                    isChecked = false;
                                    secondHolder.et_dyanamic.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                }
                            }
                        });
                        // From here the field filters only whitespace, with no length cap, unless
                        // the row has the min/max rule.
                        WhitespaceInputFilter filter = new WhitespaceInputFilter();
                        secondHolder.et_dyanamic.setFilters(new InputFilter[]{filter});
                        // setMaxLength with 32 is replaced on the next line, so the cap that holds
                        // is the row's configured maximum together with the whitespace filter.
                        if (originaldata.get(position).isPasswordminmax()) {
                            setMaxLength(secondHolder.et_dyanamic, 32);
                            secondHolder.et_dyanamic.setFilters(new InputFilter[]{new InputFilter.LengthFilter(originaldata.get(position).getControlMaxValidation()), filter});
                        }
                        // Updates the strength display on each change and stores the text
                        // afterwards.
                        secondHolder.et_dyanamic.addTextChangedListener(new DynamicTextWatcher(secondHolder.et_dyanamic) {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                try {
                                    // A text the validator rejects shows no bar when empty, and
                                    // otherwise an orange 30% bar with the invalid message. A
                                    // valid text is graded by length: under 8 orange 30%, 8 to 10
                                    // yellow 60%, 11 to 13 green 90%, 14 to 32 cyan 100%. A valid
                                    // 12-character text shows the green bar with the strong
                                    // message; a valid text over 32 characters matches no branch
                                    // and leaves the previous state.
                                    if (!passwordValidatorDynamic.validate(s.toString())) {

                                        if (s.length() <= 0) {
                                            secondHolder.tv_password_indiactor_value.setText("");
                                            SCMUtils.setProgressBarColor(secondHolder.pb_password_indiactor, Color.WHITE);
                                            secondHolder.pb_password_indiactor.setProgress(0);
                                            setProgressbarVisibility(secondHolder.pb_password_indiactor, false);
                                        } else {
                                            secondHolder.tv_password_indiactor_value.setText(DBNew.getControlText("ML_Msg_Invalid_Password", languageCode));
                                            SCMUtils.setProgressBarColor(secondHolder.pb_password_indiactor, ContextCompat.getColor(context, R.color.Orange));
                                            secondHolder.pb_password_indiactor.setProgress(30);
                                            setProgressbarVisibility(secondHolder.pb_password_indiactor, true);
                                        }
                                    } else if ((s.length() < 8)) {
                                        SCMUtils.setProgressBarColor(secondHolder.pb_password_indiactor, ContextCompat.getColor(context, R.color.Orange));
                                        secondHolder.tv_password_indiactor_value.setText(DBNew.getControlText("ML_Msg_Invalid_Password", languageCode));
                                        secondHolder.pb_password_indiactor.setProgress(30);
                                        setProgressbarVisibility(secondHolder.pb_password_indiactor, true);
                                    } else if ((s.length() >= 8) && (s.length() <= 10)) {
                                        SCMUtils.setProgressBarColor(secondHolder.pb_password_indiactor, Color.YELLOW);
                                        secondHolder.tv_password_indiactor_value.setText(DBNew.getControlText("ML_Msg_PasswordCheck_Reasonable", languageCode));
                                        secondHolder.pb_password_indiactor.setProgress(60);
                                        setProgressbarVisibility(secondHolder.pb_password_indiactor, true);
                                    } else if ((s.length() >= 11) && (s.length() <= 13)) {
                                        SCMUtils.setProgressBarColor(secondHolder.pb_password_indiactor, Color.GREEN);
                                        secondHolder.tv_password_indiactor_value.setText(DBNew.getControlText("ML_Msg_PasswordCheck_Strong", languageCode));
                                        secondHolder.pb_password_indiactor.setProgress(90);
                                        setProgressbarVisibility(secondHolder.pb_password_indiactor, true);
                                    } else if ((s.length() >= 14) && (s.length() <= 32)) {
                                        SCMUtils.setProgressBarColor(secondHolder.pb_password_indiactor, ContextCompat.getColor(context, R.color.cyan));
                                        secondHolder.tv_password_indiactor_value.setText(DBNew.getControlText("ML_Msg_PasswordCheck_VeryStrong", languageCode));
                                        secondHolder.pb_password_indiactor.setProgress(100);
                                        setProgressbarVisibility(secondHolder.pb_password_indiactor, true);
                                    }
                                } catch (Resources.NotFoundException e2) {
                                    e2.printStackTrace();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    int position = (int) et.getTag();
                                    ControlType_dataset dataset = (ControlType_dataset) controlValueMap.get("" + position);
                                    if (dataset != null) {
                                        SLog.e(TAG, "password saved");
                                        dataset.setEditTextValue(secondHolder.et_dyanamic.getText().toString());
                                        controlValueMap.put("" + position, dataset);
                                    }
                                    SLog.d(TAG, "" + position);
                                    PasswordValidator.checkAndNotifyPasswordHintAdapter(secondHolder.nonScrollListView, secondHolder.et_dyanamic.getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Gaining focus refreshes the requirement list from the stored value and
                        // shows the popup layout; losing focus hides both the popup and the
                        // strength bar. Unlike the watchers, this listener uses the bind position
                        // captured in the closure.
                        secondHolder.et_dyanamic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {

                                if (hasFocus) {

                                    ControlType_dataset dataset = (ControlType_dataset) controlValueMap.get("" + position);
                                    if (dataset != null) {
                                        PasswordValidator.checkAndNotifyPasswordHintAdapter(secondHolder.nonScrollListView, dataset.getEditTextValue());
                                    }
                                    secondHolder.rlPopUpWidowLayout.setVisibility(View.VISIBLE);
                                } else {

                                    secondHolder.rlPopUpWidowLayout.setVisibility(View.GONE);
                                    secondHolder.pb_password_indiactor.setVisibility(View.GONE);
                                }
                            }
                        });

                        // The heading and the requirement list are set up on every bind, before
                        // any typing, using this row's validator flags.
                        secondHolder.txtPasswordMeetRequirement.setText(mustMeetFollowingRequirementText);
                        PasswordValidator.initPasswordHintAdapter(context, secondHolder.nonScrollListView, multilingualList, passwordValidatorDynamic.getBooleans());
                        setImeOption(position, secondHolder.et_dyanamic);

                    }
                    break;
                case TYPE_THREE:
                    // Type 3 only sets the checkbox label. No map entry is created, so its state
                    // is not in getControlValueMap.
                    if (originaldata.get(position).getControlType() == 3 && originaldata.get(position).isControlShowMobile()) {
                        final ThirdHolder thirdHolder = (ThirdHolder) holder;
                        thirdHolder.cb_check.setText((DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode)));
                    }

                    break;
                case TYPE_THIRTEEN:
                    // Checkbox row. For ID 62, the box carries the localized Common_IAgree text
                    // and the row label sits in tv_dynamic. Other IDs put the label on the box and
                    // leave tv_dynamic empty.
                    if (originaldata.get(position).getControlType() == 13 && originaldata.get(position).isControlShowMobile()) {
                        final ThirteenHolder thirteenHolder = (ThirteenHolder) holder;
                        ControlType_dataset dataset = new ControlType_dataset();
                        thirteenHolder.cb_check.setTag(position);
                        if (originaldata.get(position).getControlId() == 62) {
                            thirteenHolder.cb_check.setText(DBNew.getControlText(context.getString(R.string.Common_IAgree), languageCode));
                            thirteenHolder.tv_dynamic.setText(DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode));

                        } else {
                            thirteenHolder.cb_check.setText((DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode)));
                            thirteenHolder.tv_dynamic.setText("");
                        }
                        if (62 == originaldata.get(position).getControlId()) {
                            originaldata.get(position).setCheckBoxisChecked(originaldata.get(position).isCheckBoxisChecked());
                        }
                        if (originaldata.get(position).isHelpIcon()) {
                            thirteenHolder.iv_helpicon.setVisibility(View.VISIBLE);
                        } else {
                            thirteenHolder.iv_helpicon.setVisibility(View.GONE);
                        }
                        // Uses the captured bind position rather than a tag.
                        thirteenHolder.iv_helpicon.setOnClickListener(v -> {
                            Constant.Companion.showAlert(context,
                                    String.valueOf(Constant.Companion.fromHtml(originaldata.get(position).getHelpIconText())));
                        });
                        // The entry's text value is always '1'; the checked state is kept in
                        // isCheckBoxisChecked.
                        if (controlValueMap.get("" + position) == null) {
                            dataset.setControlType(originaldata.get(position).getControlType());
                            dataset.setControlIsMandatory(originaldata.get(position).isControlIsMandatory());
                            dataset.setCheckBoxisChecked(originaldata.get(position).isCheckBoxisChecked());
                            dataset.setEditTextValue("1");
                            dataset.setControlMultiLingualKey(originaldata.get(position).getControlMultiLingualKey());
                            dataset.setInvalidErrorMessage(String.valueOf(Constant.Companion.fromHtml(originaldata.get(position).getInvalidErrorMessage())));
                            controlValueMap.put(String.valueOf(position), dataset);
                        }

                        // Opens the info popup with the row label as title and the row's value
                        // rendered as HTML.
                        thirteenHolder.tv_dynamic.setOnClickListener((v) -> {
                            showInfoPopup((DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode)), originaldata.get(position).getValue());
                        });
                        // The previous listener is removed before setChecked, because setChecked
                        // fires any attached listener and would write through one left from an
                        // earlier bind.
                        thirteenHolder.cb_check.setOnCheckedChangeListener(null);
                        // ID 136 is forced checked on each bind and recorded as checked in
                        // originaldata; other rows show originaldata's state.
                        if (136 == originaldata.get(position).getControlId()) {
                            thirteenHolder.cb_check.setChecked(true);
                            originaldata.get(position).setCheckBoxisChecked(true);
                        } else {
                            thirteenHolder.cb_check.setChecked(originaldata.get(position).isCheckBoxisChecked());
                        }

                        // Updates the map entry found by the box's tag and mirrors the state into
                        // originaldata at the captured position. When the row has no entry,
                        // originaldata is left unchanged too.
                        thirteenHolder.cb_check.setOnCheckedChangeListener((buttonView, isChecked1) -> {
                            int position1 = (int) buttonView.getTag();
                            if (buttonView.isChecked()) {
                                ControlType_dataset dataset1 = (ControlType_dataset) controlValueMap.get("" + position1);
                                if (dataset1 != null) {
                                    dataset1.setCheckBoxisChecked(true);
                                    controlValueMap.put("" + position1, dataset1);
                                    originaldata.get(position).setCheckBoxisChecked(true);
                                }
                            } else {
                                ControlType_dataset dataset2 = (ControlType_dataset) controlValueMap.get("" + position1);
                                if (dataset2 != null) {
                                    dataset2.setCheckBoxisChecked(false);
                                    controlValueMap.put("" + position1, dataset2);
                                    originaldata.get(position).setCheckBoxisChecked(false);
                                }
                            }

                        });

                    }
                    break;
                case TYPE_FOURTEEN:
                    // Security question row: the question comes from the dialog opened by tapping
                    // the row, and the answer is typed.
                    if (originaldata.get(position).getControlType() == 14 && originaldata.get(position).isControlShowMobile()) {
                        final FourteenHolder fourofurHolder = (FourteenHolder) holder;
                        ControlType_dataset dataset = new ControlType_dataset();

                        if (originaldata.get(position).isControlIsMandatory()) {
                            fourofurHolder.et_ques.setHint((DBNew.getControlText(context.getResources().getString(R.string.Common_Mandatory), languageCode)));
                            fourofurHolder.et_ans.setHint((DBNew.getControlText(context.getResources().getString(R.string.Common_Mandatory), languageCode)));
                        } else {
                            fourofurHolder.et_ques.setHint(DBNew.getControlText(context.getResources().getString(R.string.Common_Optional), languageCode));
                            fourofurHolder.et_ans.setHint(DBNew.getControlText(context.getResources().getString(R.string.Common_Optional), languageCode));
                        }
                        fourofurHolder.et_ans.setTag(position);
                        // The answer uses the allowlist filter for this row's control ID; for IDs
                        // 84 and 88 that is the security-question list.
                        setMaxLength(fourofurHolder.et_ans, originaldata.get(position).getControlMaxValidation(), 2, originaldata.get(position).getControlId());
                        fourofurHolder.tv_ques.setText(DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode));
                        fourofurHolder.tv_ans.setText(DBNew.getControlText(originaldata.get(position).getSecurity_AnswerText(), languageCode));

                        // First bind only: the entry also carries the answer name, answer text
                        // key, and the question value and text from originaldata.
                        if (controlValueMap.get("" + position) == null) {
                            dataset.setControlName(DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode));
                            dataset.setControlIsMandatory(originaldata.get(position).isControlIsMandatory());
                            dataset.setControlMultiLingualKey(originaldata.get(position).getControlMultiLingualKey());
                            dataset.setControlMinValidation(originaldata.get(position).getControlMinValidation());
                            dataset.setControlId(originaldata.get(position).getControlId());
                            dataset.setParameterName(originaldata.get(position).getParameterName());
                            dataset.setAnsName(originaldata.get(position).getAnsName());
                            dataset.setEditTextValue(originaldata.get(position).getEditTextValue());
                            dataset.setSecurity_AnswerText(originaldata.get(position).getSecurity_AnswerText());
                            dataset.setInvalidErrorMessage(String.valueOf(Constant.Companion.fromHtml(originaldata.get(position).getInvalidErrorMessage())));
                            dataset.setSecurityQuestionValue(originaldata.get(position).getSecurityQuestionValue());
                            dataset.setSecurityQuestionText(originaldata.get(position).getSecurityQuestionText());
                            dataset.setFocusEditText(fourofurHolder.et_ans);
                            controlValueMap.put(String.valueOf(position), dataset);
                        }


                        // Both fields come from the entry, so a picked question and a typed answer
                        // survive rebinding.
                        fourofurHolder.et_ans.setText(((ControlType_dataset) controlValueMap.get(String.valueOf(position))).getEditTextValue());
                        fourofurHolder.et_ques.setText(((ControlType_dataset) controlValueMap.get(String.valueOf(position))).getSecurityQuestionText());
                        // Hides the keyboard and opens the dialog, passing the question held for
                        // the other row. SecurityQues1 and SecurityQues2 are filled only by the
                        // dialog's OK, so a question restored from originaldata on bind is not
                        // left out of the other row's list.
                        fourofurHolder.rel_dynamic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Constant.Companion.keyboardhide((Activity) context);
                                // The question already chosen in the other security question is left out of the list
                                String ques1 = "";
                                if (originaldata.get(position).getControlId() == 84)
                                    ques1 = SecurityQues2;
                                if (originaldata.get(position).getControlId() == 88)
                                    ques1 = SecurityQues1;
                                SecurityQuesdialog(fourofurHolder.et_ques, ques1, position, fourofurHolder.et_ans);
                            }
                        });


                        // Stores each answer change in the entry found through the field's tag.
                        fourofurHolder.et_ans.addTextChangedListener(new DynamicTextWatcher(fourofurHolder.et_ans) {
                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    int position = (int) et.getTag();
                                    ControlType_dataset dataset = (ControlType_dataset) controlValueMap.get("" + position);
                                    if (dataset != null) {
                                        dataset.setEditTextValue(s.toString());
                                        controlValueMap.put("" + position, dataset);
                                    }

                                    SLog.d(TAG, "" + position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                        // Both fields get the same Done or Next action.
                        setImeOption(position, fourofurHolder.et_ans, fourofurHolder.et_ques);
                    }
                    break;
                case TYPE_SIXTEEN:
                    // Phone type row: the value comes from PhoneTypedialog, opened by tapping the
                    // row.
                    if (originaldata.get(position).getControlType() == 16 && originaldata.get(position).isControlShowMobile()) {
                        final SixtenHolder sixofurHolder = (SixtenHolder) holder;
                        ControlType_dataset dataset = new ControlType_dataset();
                        if (originaldata.get(position).isControlIsMandatory())
                            sixofurHolder.et_phoneType.setHint((DBNew.getControlText(context.getResources().getString(R.string.Common_Mandatory), languageCode)));
                        else
                            sixofurHolder.et_phoneType.setHint(DBNew.getControlText(context.getResources().getString(R.string.Common_Optional), languageCode));
                        sixofurHolder.tv_phoneType.setText(DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode));
                        if (controlValueMap.get("" + position) == null) {
                            dataset.setControlName(DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode));
                            dataset.setControlIsMandatory(originaldata.get(position).isControlIsMandatory());
                            dataset.setControlMultiLingualKey(originaldata.get(position).getControlMultiLingualKey());
                            dataset.setControlId(originaldata.get(position).getControlId());
                            dataset.setParameterName(originaldata.get(position).getParameterName());
                            dataset.setEditTextValue(originaldata.get(position).getEditTextValue());
                            dataset.setInvalidErrorMessage(String.valueOf(Constant.Companion.fromHtml(originaldata.get(position).getInvalidErrorMessage())));
                            controlValueMap.put(String.valueOf(position), dataset);
                        }

                        // Every bind refills the field from the row's map entry, which starts with
                        // originaldata's value and holds the type picked since.
                        sixofurHolder.et_phoneType.setText(((ControlType_dataset) controlValueMap.get(String.valueOf(position))).getEditTextValue());

                        sixofurHolder.rel_dynamic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The context must be a Registration_Screen for this cast; with
                                // any other host the click throws.
                                Constant.Companion.keyboardhide((Registration_Screen) context);
                                PhoneTypedialog(sixofurHolder.et_phoneType, position);
                            }
                        });

                        setImeOption(position, sixofurHolder.et_phoneType);

                    }
                    break;
                // Autocomplete row, bound only for control ID 27; type 29 rows with another ID
                // keep their layout unbound.
                case 29:

                    if (originaldata.get(position).getControlId() == 27) {
                        final AutoCompleteHolder autoCompleteHolder = (AutoCompleteHolder) holder;
                        autoCompleteHolder.iv_helpicon.setTag(position);
                        // As with type 1 rows, this holder is not reused for another position.
                        holder.setIsRecyclable(false);

                        // Unlike the other cases, the entry is rebuilt from originaldata on every
                        // bind, so this row shows originaldata's value again after a rebind.
                        ControlType_dataset dataset = new ControlType_dataset();

                        dataset.setControlName(DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode));
                        dataset.setControlIsMandatory(originaldata.get(position).isControlIsMandatory());
                        dataset.setControlMultiLingualKey(originaldata.get(position).getControlMultiLingualKey());
                        dataset.setControlMinValidation(originaldata.get(position).getControlMinValidation());
                        dataset.setControlMaxValidation(originaldata.get(position).getControlMaxValidation());
                        dataset.setControlId(originaldata.get(position).getControlId());
                        dataset.setParameterName(originaldata.get(position).getParameterName());
                        dataset.setControlInputType(originaldata.get(position).getControlInputType());
                        dataset.setInvalidErrorMessage(String.valueOf(Constant.Companion.fromHtml(originaldata.get(position).getInvalidErrorMessage())));
                        dataset.setEditTextValue(originaldata.get(position).getEditTextValue());
                        controlValueMap.put(String.valueOf(position), dataset);


                        autoCompleteHolder.tv_label.setText(DBNew.getControlText(originaldata.get(position).getControlMultiLingualKey(), languageCode));
                        autoCompleteHolder.autoCompleteView.setText(((ControlType_dataset) controlValueMap.get(String.valueOf(position))).getEditTextValue());
                        // Length cap from the configured maximum. For non-numeric input it is
                        // replaced, together with a character filter, further down.
                        setMaxLength(autoCompleteHolder.autoCompleteView, dataset.getControlMaxValidation());
                        if (originaldata.get(position).isHelpIcon()) {
                            autoCompleteHolder.iv_helpicon.setVisibility(View.VISIBLE);
                        } else {
                            autoCompleteHolder.iv_helpicon.setVisibility(View.GONE);
                        }
                        if (controlValueMap.get(position) != null) {
                            if (!SCMUtils.isEmptyString(((ControlType_dataset) controlValueMap.get((Integer) position)).getEditTextValue()))
                                autoCompleteHolder.autoCompleteView.setText(((ControlType_dataset) controlValueMap.get((Integer) position)).getEditTextValue());
                        }

                        if (originaldata.get(position).isControlIsMandatory()) {
                            autoCompleteHolder.autoCompleteView.setHint(DBNew.getControlText(context.getResources().getString(R.string.Common_Mandatory), languageCode));
                        } else {
                            autoCompleteHolder.autoCompleteView.setHint(DBNew.getControlText(context.getResources().getString(R.string.Common_Optional), languageCode));
                        }
                        // Picking a suggestion does nothing here beyond the widget's own text
                        // replacement, which the text watcher below stores.
                        autoCompleteHolder.autoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            }
                        });


                        autoCompleteHolder.iv_helpicon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                int position = (int) v.getTag();
                                Constant.Companion.showAlert(context,
                                        String.valueOf(Constant.Companion.fromHtml(originaldata.get(position).getHelpIconText())));

                            }
                        });

                        autoCompleteHolder.autoCompleteView.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }


                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            // Stores the text with all spaces removed and trimmed, as the type 1
                            // postal path does.
                            @Override
                            public void afterTextChanged(Editable text) {

                                try {
                                    ControlType_dataset dataset = (ControlType_dataset) controlValueMap.get("" + position);
                                    if (dataset != null) {
                                        dataset.setEditTextValue((autoCompleteHolder.autoCompleteView.getText().toString().replace(" ", "")).trim());
                                        controlValueMap.put("" + position, dataset);
                                    }
                                    SLog.d(TAG, "" + position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Done when no later row is editable, Next otherwise.
                        setImeOption(position, autoCompleteHolder.autoCompleteView);

                        // Numeric input keeps the length filter set above. Other input gets a
                        // filter that accepts an inserted chunk only when it is entirely letters
                        // and digits, plus the length cap.
                        if (originaldata.get(position).getControlInputType() == 0) {
                            autoCompleteHolder.autoCompleteView.setInputType(InputType.TYPE_CLASS_NUMBER);
                            autoCompleteHolder.autoCompleteView.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        } else {
                            autoCompleteHolder.autoCompleteView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                            autoCompleteHolder.autoCompleteView.setFilters(new InputFilter[]{
                                    (source, start, end, dest, dstart, dend) -> {
                                        if (source.equals("")) return source; // for backspace
                                        // Any chunk containing another character is dropped whole:
                                        // pasting 'A1 B' inserts nothing.
                                        if (source.toString().matches("[a-zA-Z0-9]+")) return source;
                                        else return "";
                                    },
                                    new InputFilter.LengthFilter(originaldata.get(position).getControlMaxValidation())});
                        }
                    }
                    break;

                // Unknown types are logged with the type as the log tag and left unbound;
                // onCreateViewHolder gives them the default layout.
                default:
                    //Default View
                    Log.e("" + originaldata.get(position).getControlType(), "Type not found");
                    break;
            }


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout for each control type and wraps it in the matching holder.
     * onBindViewHolder casts the holder back by the same type, so the two switch statements must
     * cover the same values.
     */
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {

            case TYPE_ONE:
                view = layoutInflater.inflate(R.layout.listview_text_edittext_dynamic, parent, false);
                return new FirstHolder(view);

            case TYPE_TWO:
                view = layoutInflater.inflate(R.layout.listview_text_edittext_progressbar_dynamic, parent, false);
                return new SecondHolder(view);

            case TYPE_THREE:
                view = layoutInflater.inflate(R.layout.listview_text_checkbox_dynamic, parent, false);
                return new ThirdHolder(view);

            case TYPE_THIRTEEN:
                view = layoutInflater.inflate(R.layout.listview_checkbox_textview_dynamic, parent, false);
                return new ThirteenHolder(view);

            case TYPE_FOURTEEN:
                view = layoutInflater.inflate(R.layout.listview_text_spinner_edittext_dynamic, parent, false);
                return new FourteenHolder(view);

            case TYPE_SIXTEEN:
                view = layoutInflater.inflate(R.layout.listview_text_spineer_dynamic, parent, false);
                return new SixtenHolder(view);
            case 29:
                view = layoutInflater.inflate(R.layout.listview_text_autocomplete, parent, false);
                return new AutoCompleteHolder(view);
            // Any other type gets an empty default row with no bound content.
            default:
                /*default view*/
                view = layoutInflater.inflate(R.layout.listview_default_dynamic, parent, false);
                return new DefaultHolder(view);


        }

    }

    /**
     * Returns the live map, not a snapshot. Keys are row positions as strings and values are
     * ControlType_dataset entries, present only for rows of types 1, 2, 13, 14, 16 and 29 that
     * have been bound.
     */
    public HashMap<String, Object> getControlValueMap() {
        return controlValueMap;
    }

    /**
     * One row per entry in originaldata, including rows whose isControlShowMobile is false; those
     * still get a layout.
     */
    @Override
    public int getItemCount() {
        return originaldata.size();
    }

    /**
     * The control type is the view type, so RecyclerView reuses holders only between rows of the
     * same control type.
     */
    @Override
    public int getItemViewType(int position) {
        return originaldata.get(position).getControlType();
    }

    /**************************************************************************************************************
     * FIRST
     *******************************************/
    public class FirstHolder extends SimpleViewHolder {

        /**
         * Label, single-line field and help icon of a type 1 row.
         */
        public TextView tv_label;
        public EditText et_single_line;
        TextAwesome iv_helpicon;

        public FirstHolder(View itemView) {
            super(itemView);
            tv_label = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            et_single_line = (EditText) itemView.findViewById(R.id.et_edittext_dynamic);
            iv_helpicon = itemView.findViewById(R.id.iv_helpicon);
        }
    }

    /**************************************************************************************************************
     * SECOND
     *******************************************/
    public class SecondHolder extends SimpleViewHolder {

        /**
         * Popup layout holding the requirement list; it is visible only while the password field
         * has focus.
         */
        private RelativeLayout rlPopUpWidowLayout = null;
        private NonScrollListView nonScrollListView = null;
        private TextView txtPasswordMeetRequirement = null;
        /**
         * iv_password_showhide and iv_helpicon are TextViews that act as clickable icons.
         */
        private TextView tv_dynamic, tv_password_indiactor_value, iv_password_showhide, iv_helpicon;
        private EditText et_dyanamic;
        private ProgressBar pb_password_indiactor;

        public SecondHolder(View itemView) {
            super(itemView);
            tv_dynamic = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            iv_helpicon = (TextView) itemView.findViewById(R.id.iv_helpicon);
            tv_password_indiactor_value = (TextView) itemView.findViewById(R.id.tv_password_indiactor_value);
            iv_password_showhide = (TextView) itemView.findViewById(R.id.iv_password_showhide);
            et_dyanamic = (EditText) itemView.findViewById(R.id.et_edittext_dynamic);
            pb_password_indiactor = (ProgressBar) itemView.findViewById(R.id.pb_password_indiactor);
            rlPopUpWidowLayout = (RelativeLayout) itemView.findViewById(R.id.rlPopUpWidowLayout);
            nonScrollListView = (NonScrollListView) itemView.findViewById(R.id.nonScrollListView);
            txtPasswordMeetRequirement = (TextView) itemView.findViewById(R.id.txtPasswordMeetRequirement);

        }
    }

    /**************************************************************************************************************
     * THIRD
     *******************************************/
    public class ThirdHolder extends SimpleViewHolder {

        private TextView tv_label;

        private CheckBox cb_check;

        public ThirdHolder(View itemView) {
            super(itemView);
            tv_label = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
        }
    }

    /**************************************************************************************************************
     * FOURTEEN
     *******************************************/
    public class FourteenHolder extends SimpleViewHolder {

        /**
         * rel_dynamic is the tappable area that opens the question dialog; et_ques shows the
         * chosen question and et_ans takes the answer.
         */
        private RelativeLayout rel_dynamic;
        private TextView tv_ques;
        private TextView tv_ans;
        private EditText et_ques;
        private EditText et_ans;

        public FourteenHolder(View itemView) {
            super(itemView);

            rel_dynamic = (RelativeLayout) itemView.findViewById(R.id.rel_dynamic);
            tv_ques = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            tv_ans = (TextView) itemView.findViewById(R.id.tv_answer_textview_dynamic);
            et_ques = (EditText) itemView.findViewById(R.id.et_single_line);
            et_ans = (EditText) itemView.findViewById(R.id.et_answer_line);
        }
    }

    /**************************************************************************************************************
     * SIXTEN
     *******************************************/
    public class SixtenHolder extends SimpleViewHolder {

        /**
         * rel_dynamic opens the phone type dialog; et_phoneType shows the chosen type.
         */
        public RelativeLayout rel_dynamic;
        public TextView tv_phoneType;
        public EditText et_phoneType;

        public SixtenHolder(View itemView) {
            super(itemView);

            rel_dynamic = (RelativeLayout) itemView.findViewById(R.id.rel_dynamic);
            tv_phoneType = (TextView) itemView.findViewById(R.id.tv_textview_dynamic);
            et_phoneType = (EditText) itemView.findViewById(R.id.et_single_line);
        }
    }

    /**************************************************************************************************************
     * DEFAULT
     *******************************************/
    public class DefaultHolder extends SimpleViewHolder {

        /**
         * Empty holder for the default layout.
         */
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    /**************************************************************************************************************
     * Thirteen
     *******************************************/
    public class ThirteenHolder extends SimpleViewHolder {

        /**
         * tv_dynamic shows the row label for ID 62 and opens the info popup when tapped.
         */
        private TextView tv_dynamic;

        private CheckBox cb_check;
        private TextAwesome iv_helpicon;


        public ThirteenHolder(View itemView) {
            super(itemView);

            cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
            tv_dynamic = (TextView) itemView.findViewById(R.id.tv_dynamic);

            iv_helpicon = (TextAwesome) itemView.findViewById(R.id.iv_helpicon);

        }
    }

    /**
     * Holder for type 29 rows. At creation the help icon is made visible, the label is styled
     * through initLabel, and the widget is set to request suggestions after one typed character.
     */
    private class AutoCompleteHolder extends SimpleViewHolder {

        TextView tv_label;
        ProgressBar progressBar;
        DelayAutoCompleteTextView autoCompleteView;
        TextAwesome iv_helpicon;

        AutoCompleteHolder(View itemView) {
            super(itemView);
            autoCompleteView = (DelayAutoCompleteTextView) itemView.findViewById(R.id.autocomplete_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            iv_helpicon = (TextAwesome) itemView.findViewById(R.id.iv_helpicon);

            iv_helpicon.setVisibility(View.VISIBLE);
            autoCompleteView.setThreshold(1);

            initLabel(tv_label);


        }

    }

    /**
     * Common base type, so onCreateViewHolder can return any of the row holders.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }


    }

    /**
     * The same list passed to the constructor, including checkbox states written by type 13 rows.
     */
    public ArrayList<ControlType_dataset> getOriginaldata() {
        return originaldata;
    }

    public void requestFocus(EditText edit) {
        edit.requestFocus();
    }

    /**
     * Only hiding has an effect: false clears focus from the current view through
     * clearFocusFromView, and true does nothing.
     */
    public void setKeyboardVisibility(boolean shown) {
        if (!shown) {
            clearFocusFromView();
        }
    }
}
