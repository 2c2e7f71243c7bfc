/*
 * Runs a server-defined registration form that can span several pages, shown one page at a time in
 * a RecyclerView through DynamicFormAdapter. onViewCreated asks LoginAccountManager for the form
 * definition, and the matching response stores the pages in pageElementMap under keys "0", "1",
 * and so on, then binds the page at currentpageindex. The Next button reads the adapter's values
 * on a worker thread, sorts them by position, and hands them to submitRequest, which validates
 * them and posts them under a request tag. onAPIResponse then chains the follow-up calls by tag:
 * after step one come account validation and the account-detail fetch, which prefills page "1" and
 * moves to it; the final post finishes the activity. Fields such as pageElementMap,
 * currentpageindex, adapter, sendingparams and the recorded password, answer and checkbox
 * positions carry state between these steps, and BackPress clears the current page and moves back
 * one page.
 */
package com.pelnelio.manitoba.login.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.fontawesome.TextAwesome;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Handler.RegistrationStep1Dynamic_Parser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.adapters.DynamicFormAdapter;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.login.model.data.CustomerPhoneNumber;
import com.pelnelio.manitoba.login.model.data.RegistrationDetails;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.myaccount.model.data.ControlType_dataset;
import com.pelnelio.manitoba.myaccount.model.data.Phonetype_dataset;
import com.pelnelio.manitoba.myaccount.model.data.Securityquestion_dataset;
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.CustomTextView;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.NetworkProvider;
import com.pelnelio.manitoba.utilities.PasswordValidatorDynamic;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeSet;

import org.json.JSONException;

/**
 * Acts both as the click listener for bt_next and as the callback passed to LoginAccountManager,
 * so every API result and failure for this screen arrives in the onAPI and onInternalServerError
 * methods below, dispatched by tag.
 */
public class Registration_Step1_Fragment_Dynamic extends Fragment implements OnClickListener, OnAPIResponseListener {
    private static final String TAG = "Registration_Step1_Fragment_Dynamic";
    /**
     * The label on bt_next also serves as state. submitRequest compares it with the localized
     * Reg_Register text to choose between the final post and the multi-step chain, so any change
     * to the label logic changes which request is sent.
     */
    public Button bt_next, btn_cancel;
    /**
     * Kept as a field so that the click listeners inside showCustomerTypeDialog can dismiss the
     * same dialog they were created with.
     */
    Dialog CustomerTypeDialog;
    /**
     * Replaced as a whole by each form-definition response and passed into every new
     * DynamicFormAdapter, along with phoneTypeSet.
     */
    public ArrayList<Securityquestion_dataset> questionset = new ArrayList<>();
    public ArrayList<Phonetype_dataset> phoneTypeSet = new ArrayList<>();
    TextView tv_back, btn_Plus;
    /**
     * Rebuilt each time a page is shown. Its getControlValueMap is the live source of the entered
     * values, keyed by position in the current page's list.
     */
    DynamicFormAdapter adapter;
    /**
     * sendingparams is created lazily in submitRequest and is not reset there, so parameters from
     * an earlier page are still present when a later page posts. BackPress clears it.
     * controlValueMap is written by the worker thread started in onClick and read by the handler.
     */
    HashMap<String, Object> sendingparams, controlValueMap;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Set by setControlId when control 95 has Use_Email_ID_as_User_ID. From then on, the value of
     * control 16 is also sent under userIdparamterName, and control 95 is left out of the request.
     */
    Boolean useEmailAsUserId = false;
    String userIdparamterName = "", status = "";
    /**
     * Lookup for localized control and error texts by key and languageCode. Every label and dialog
     * text in this fragment goes through it.
     */
    ScmDBHelper DBNew = null;
    String languageCode = "";
    /**
     * Rebuilt on each submit from the rule flags of the control with id 18, so changes to those
     * flags take effect on the next press of Next.
     */
    PasswordValidatorDynamic passwordValidatorDynamic = null;
    /**
     * Flat list of every control in the form definition. setControlId scans it once per
     * definition, while the pages themselves live in pageElementMap.
     */
    ArrayList<ControlType_dataset> resultset = new ArrayList<>();
    private String postalCode;
    /**
     * A value of -1 means the control was not seen in the last submitRequest. The error dialogs
     * then look up the key "-1", which a map keyed by list positions does not hold, so those
     * fields are left untouched.
     */
    int passwordposition = -1, confirmpasswordposition = -1;
    int securityAnswer1 = -1, securityAnswer2 = -1, checkboxposition = -1;
    /**
     * Maps a page number written as a string to that page's controls. A size greater than 1 marks
     * the multi-step flow, which uses Next, account validation and prefill.
     */
    HashMap<String, ArrayList<ControlType_dataset>> pageElementMap = null;
    int currentpageindex = 0;
    private RecyclerView mRecyclerView;
    /**
     * Set to "1" or "2" by the customer-type radio buttons and sent with the form-definition and
     * verification requests. It stays at "1" when no choice is made.
     */
    String customertype = "1";
    Boolean isFromFacebook = false;
    /**
     * Stays "0" unless setArguments receives the isFromFacebook flag as true, in which case the
     * value from the arguments replaces it, even when that value is null.
     */
    String facebookSocialId = "0";
    String fbMailId = "";
    private CustomTextView registrationDisclaimerTV;
    /**
     * Derived from the label on bt_next in submitRequest: 0 means final post, 1 means step one.
     * VALIDATE_ACCOUNT_FOR_REGISTRATION_TAG reads it to choose its next call.
     */
    private int isTwoStep = 0;
    /**
     * Taken from positions 0 and 1 of the submitted page in step one and reused by the validation
     * and account-detail calls, which run after that post answers.
     */
    private String accountNumber;
    private LoginAccountManager loginManager;
    /**
     * Recreated on each press of Next so that it is bound to the looper of the thread that handled
     * the click.
     */
    private Handler handler;


    /**
     * Formats each byte as two lowercase hex digits with no separator. Negative bytes print as
     * their unsigned value, so {0x0a, (byte) 0xff} gives "0aff". An empty array gives "". The
     * result is also written to the error log.
     */
    private static String byteToHex(final byte[] hash) {
        Formatter formatter = new Formatter();
        for (int i = 0; i < hash.length; i++)
            formatter.format("%02x", hash[i]);
        String s = formatter.toString();
        Log.e("SHA string-->  ", s);
        formatter.close();
        return s;
    }

    /**
     * Copies account details into the controls of page "1", matched by control id, and only when
     * the form has more than one page. The method runs inside one try block, so an empty phone
     * list makes get(0) throw: the loop stops and any controls not yet reached keep their earlier
     * values.
     */
    private void fillFieldValues(RegistrationDetails registrationDetails) {
        try {
            if (registrationDetails != null) {
                if (pageElementMap != null && pageElementMap.size() > 1) {
                    if (pageElementMap.get("1") != null) {
                        ArrayList<ControlType_dataset> pageDataList = pageElementMap.get("1");
                        for (ControlType_dataset dataset : pageDataList) {
                            int id = dataset.getControlId();
                            switch (id) {
                                case 11:
                                    // Control 11 receives the cell number of the first phone
                                    // entry. A null value becomes "" so the adapter never shows
                                    // the text "null".
                                    if (((CustomerPhoneNumber) registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber().get(0)).getCellNumber() != null)
                                        dataset.setEditTextValue(((CustomerPhoneNumber) registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber().get(0)).getCellNumber());
                                    else
                                        dataset.setEditTextValue("");
                                    break;
                                case 25:
                                    if (((CustomerPhoneNumber) registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber().get(0)).getPrimaryPhoneExt() != null)
                                        dataset.setEditTextValue(((CustomerPhoneNumber) registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber().get(0)).getPrimaryPhoneExt());
                                    else
                                        dataset.setEditTextValue("");
                                    break;
                                case 31:
                                    if (registrationDetails.getUtilityAccountNumber() != null)
                                        dataset.setEditTextValue(registrationDetails.getUtilityAccountNumber());
                                    else
                                        dataset.setEditTextValue("");
                                    break;
                                case 38:
                                    if (((CustomerPhoneNumber) registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber().get(0)).getPrimaryPhoneNumber() != null)
                                        dataset.setEditTextValue(((CustomerPhoneNumber) registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber().get(0)).getPrimaryPhoneNumber());
                                    else
                                        dataset.setEditTextValue("");
                                    break;
                                case 126:
                                    if (((CustomerPhoneNumber) registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber().get(0)).getSecondaryPhoneExt() != null)
                                        dataset.setEditTextValue(((CustomerPhoneNumber) registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber().get(0)).getSecondaryPhoneExt());
                                    else
                                        dataset.setEditTextValue("");
                                    break;

                                case 133:
                                    if (registrationDetails.getCustomer() != null && registrationDetails.getCustomer().getCustomerContactDetails() != null
                                            && registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber() != null
                                            && registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber().get(0) != null) {
                                        // The stored code letter is turned into a localized label
                                        // for display. On submit, getPhoneTypeCode maps the label
                                        // back, for example "M" to the ML_Mobile text to "2".
                                        // Control 133 gets "" when any link in the chain is null.
                                        dataset.setEditTextValue(String.format("%s", getPhoneType(((CustomerPhoneNumber) registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber().get(0)).getPrimaryPhoneType())));
                                    } else dataset.setEditTextValue("");
                                    break;
                                case 137:
                                    // When a middle name exists, the first and middle names are
                                    // HTML-decoded and joined with one space. Otherwise only the
                                    // decoded first name is used.
                                    if (registrationDetails.getCustomer().getCustomerDetails().getMiddleName() != null)
                                        dataset.setEditTextValue(String.format("%s %s", Constant.Companion.fromHtml(registrationDetails.getCustomer().getCustomerDetails().getFirstName()), Constant.Companion.fromHtml(registrationDetails.getCustomer().getCustomerDetails().getMiddleName())));
                                    else
                                        dataset.setEditTextValue(Constant.Companion.fromHtml(registrationDetails.getCustomer().getCustomerDetails().getFirstName()).toString());
                                    break;
                                case 138:
                                    if (Constant.Companion.fromHtml(registrationDetails.getCustomer().getCustomerDetails().getLastName()).toString() != null)
                                        dataset.setEditTextValue(Constant.Companion.fromHtml(registrationDetails.getCustomer().getCustomerDetails().getLastName()).toString());
                                    else
                                        dataset.setEditTextValue("");
                                    break;
                                case 149:

                                    if (registrationDetails.getCustomer() != null && registrationDetails.getCustomer().getCustomerContactDetails() != null
                                            && registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber() != null
                                            && registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber().get(0) != null) {
                                        // Same lookup as control 133 but for the secondary type.
                                        // There is no else branch, so the control keeps its
                                        // previous value when the chain is incomplete.
                                        dataset.setEditTextValue(getPhoneType(((CustomerPhoneNumber) registrationDetails.getCustomer().getCustomerContactDetails().getCustomerPhoneNumber().get(0)).getSecondaryPhoneType()) + "");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The objects in the list were already changed in place, so putting the
                        // same list back keeps the map's entry as it is.
                        pageElementMap.put("1", pageDataList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a one-letter type code into its localized label. A null or unknown code, for example
     * "X", gives "". Both outcomes lead getPhoneTypeCode to send "".
     */
    private String getPhoneType(String id) {
        String phoneType = "";
        if (id != null)
            switch (id) {
                case "M":
                    phoneType = SCMUtils.getLabelText(R.string.ML_Mobile);
                    break;
                case "H":
                    phoneType = SCMUtils.getLabelText(R.string.ML_Landline);
                    break;
                case "W":
                    phoneType = SCMUtils.getLabelText(R.string.ML_Work);
                    break;
                case "B":
                    phoneType = SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial);
                    break;
                case "O":
                    phoneType = SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount);
                    break;
            }
        return phoneType;
    }

    /**
     * Reverses getPhoneType by comparing, without regard to case, against the same localized
     * labels, but returns numeric codes: the ML_Landline label, shown for "H", becomes "1". Text
     * that matches no label gives "".
     */
    private String getPhoneTypeCode(String phoneType) {
        String typeCode = "";
        if (phoneType != null) {
            if (SCMUtils.getLabelText(R.string.ML_Landline).equalsIgnoreCase(phoneType)) {
                typeCode = "1";
            } else if (SCMUtils.getLabelText(R.string.ML_Mobile).equalsIgnoreCase(phoneType)) {
                typeCode = "2";
            } else if (SCMUtils.getLabelText(R.string.ML_Work).equalsIgnoreCase(phoneType)) {
                typeCode = "3";
            } else if (SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial).equalsIgnoreCase(phoneType)) {
                typeCode = "4";
            } else if (SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount).equalsIgnoreCase(phoneType)) {
                typeCode = "5";
            }
        }
        return typeCode;
    }

    /**
     * Returns the entries in ascending numeric key order, for example keys "10", "2", "1" become
     * 1, 2, 10, and not the arbitrary order of a HashMap. submitRequest depends on this order
     * because later fields overwrite the error message and focus set by earlier ones. Keys that
     * parse to the same number, such as "01" and "1", collapse into one entry read back under "1".
     * A non-numeric key makes parseInt throw, and nothing here catches it.
     */
    private HashMap<String, Object> reArrangeMap(@NonNull HashMap<String, Object> controlValueMap) {
        HashMap<String, Object> mHashMap = new LinkedHashMap<>();
        HashMap<Integer, Object> temp = new HashMap<>();
        for (Map.Entry<String, Object> entry : controlValueMap.entrySet()) {
            temp.put(Integer.parseInt(entry.getKey()), entry.getValue());
        }
        for (Integer integer : new TreeSet<>(temp.keySet())) {
            Object value = controlValueMap.get("" + integer);
            mHashMap.put("" + integer, value);
        }
        return mHashMap;
    }

    private void removeUnwantedFieldsForUser(ArrayList<ControlType_dataset> pageList) {
        // No field is removed at present.
        for (int i = pageList.size() - 1; i >= 0; i--) {
            ControlType_dataset dataset = pageList.get(i);
        }
    }

    /**
     * Resets the six help-link values in Constant, then scans the full control list to set
     * prefill, flags and links. It then labels the button for a single-page or multi-page form and
     * binds the current page. It must run after the form-definition response has filled
     * pageElementMap.
     */
    private void setControlId() {
        // Clearing first keeps links from an earlier form definition, for example one loaded
        // before the customer type changed, from surviving into this one.
        Constant.Companion.setBILL_SAMPLE_URL("");
        Constant.Companion.setBILL_SAMPLE_TAG("");
        Constant.Companion.setVIDEO_TUTORIAL_URL("");
        Constant.Companion.setVIDEO_TUTORIAL_TAG("");
        Constant.Companion.setRegistration_FAQ_URL("");
        Constant.Companion.setRegistration_FAQ_TAG("");
        for (int i = 0; i < resultset.size(); i++) {
            int id = resultset.get(i).getControlId();
            switch (id) {
                case 16:
                    // Control 16 is prefilled only when setArguments supplied a non-empty email.
                    // Otherwise it keeps the value from the definition.
                    if (fbMailId != null && fbMailId.length() > 0) {
                        resultset.get(i).setEditTextValue(fbMailId);
                    }
                    break;
                case 95:
                    if (resultset.get(i).isUse_Email_ID_as_User_ID()) {
                        useEmailAsUserId = true;
                        userIdparamterName = "" + resultset.get(i).getParameterName().toString();
                    }
                    break;
                case 135:
                // Both checkboxes start checked. submitRequest later sends them as "1" or "0".
                case 136:
                    resultset.get(i).setCheckBoxisChecked(true);
                    break;
                case 61:
                    try {
                        // A non-empty Bill_Sample_Choose becomes an image URL built by
                        // Utils.createImageUrl; otherwise URL_Link is used. If Bill_Sample_Choose
                        // is null, the call throws and is caught, so the URL and tag stay "" from
                        // the reset and this link does not count toward btn_Plus.
                        if (!resultset.get(i).getBill_Sample_Choose().equalsIgnoreCase("")) {
                            Constant.Companion.setBILL_SAMPLE_URL(Utils.createImageUrl(resultset.get(i).getBill_Sample_Choose(), "Registration"));
                        } else {
                            Constant.Companion.setBILL_SAMPLE_URL(resultset.get(i).getURL_Link());
                        }

                        Constant.Companion.setBILL_SAMPLE_TAG(resultset.get(i).getControlName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 60:
                    try {
                        if (!resultset.get(i).getBill_Sample_Choose().equalsIgnoreCase("")) {
                            Constant.Companion.setVIDEO_TUTORIAL_URL(Utils.createImageUrl(resultset.get(i).getBill_Sample_Choose(), "Registration"));
                        } else {
                            Constant.Companion.setVIDEO_TUTORIAL_URL(resultset.get(i).getURL_Link());
                        }
                        Constant.Companion.setVIDEO_TUTORIAL_TAG(resultset.get(i).getControlName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 123:
                    // The FAQ link is built from the green-button base URL with a query string
                    // that carries the current languageCode.
                    Constant.Companion.setRegistration_FAQ_URL(GlobalAccess.getInstance().getDynamicUrl().getGreenButtonUrl() + "?mobilerequest=1&isregistration=true&languagecode=" + languageCode);
                    Constant.Companion.setRegistration_FAQ_TAG(resultset.get(i).getControlName());
                    break;
            }
            try {
                // Runs inside the loop, so the visibility left after the last control reflects
                // every link found. btn_Plus stays hidden only if all three tags are empty. A
                // missing btn_Plus view throws here and is caught.
                if (Constant.Companion.getBILL_SAMPLE_TAG().isEmpty() && Constant.Companion.getVIDEO_TUTORIAL_TAG().isEmpty() && Constant.Companion.getRegistration_FAQ_TAG().isEmpty()) {
                    btn_Plus.setVisibility(View.GONE);
                } else {
                    btn_Plus.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // More than one page means a Next label and a visible disclaimer link. A single page means
        // a Register label, which submitRequest reads as the final post.
        if (pageElementMap.size() > 1) {
            bt_next.setText(DBNew.getControlText(getString(R.string.Common_Next), languageCode));
            registrationDisclaimerTV.setVisibility(View.VISIBLE);
        } else {
            bt_next.setText(DBNew.getControlText(getString(R.string.Reg_Register), languageCode));
            registrationDisclaimerTV.setVisibility(View.GONE);
        }
        if (pageElementMap != null && !pageElementMap.isEmpty()) {
            // Binds the page at currentpageindex, which is 0 on the first load. The disclaimer
            // text is wrapped in underline tags and rendered through fromHtml.
            adapter = new DynamicFormAdapter(getActivity(), pageElementMap.get(Integer.toString(currentpageindex)), questionset, phoneTypeSet, mRecyclerView);
            mRecyclerView.setAdapter(adapter);
            String htmlString = "<u>" + DBNew.getControlText(getString(R.string.ML_CONNECTME_Lbl_StartServiceAccount), languageCode) + "</u>";
            registrationDisclaimerTV.setText(Constant.Companion.fromHtml(htmlString));
        }

    }

    /**
     * Used for error code 3. When OK is pressed, it blanks the password, confirmation and both
     * security answers and unchecks the checkbox, using the positions recorded by the last
     * submitRequest, then redraws the list so the user has to enter them again.
     */
    private void setErrorDataStep1(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(Utils.customTitle(getActivity(), DBNew.getControlText(getString(R.string.Common_Message), languageCode)));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(DBNew.getControlText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ControlType_dataset dataset = null;
                // Entries are keyed by the position as a string, matching the keys used when the
                // positions were recorded.
                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + passwordposition);
                if (dataset != null) {
                    dataset.setEditTextValue("");
                    adapter.getControlValueMap().put("" + passwordposition, dataset);
                }
                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + confirmpasswordposition);
                if (dataset != null) {
                    dataset.setEditTextValue("");
                    adapter.getControlValueMap().put("" + confirmpasswordposition, dataset);
                }
                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + securityAnswer1);
                if (dataset != null) {
                    dataset.setEditTextValue("");
                    adapter.getControlValueMap().put("" + securityAnswer1, dataset);
                }
                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + securityAnswer2);
                if (dataset != null) {
                    dataset.setEditTextValue("");
                    adapter.getControlValueMap().put("" + securityAnswer2, dataset);
                }

                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + checkboxposition);
                if (dataset != null) {
                    dataset.setCheckBoxisChecked(false);
                    adapter.getControlValueMap().put("" + checkboxposition, dataset);
                }
                // Redraws the list so the cleared text and checkbox show on screen, not only in
                // the value map.
                adapter.notifyDataSetChanged();

                dialog.dismiss();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // The message view can be found only after show() has built the dialog. Its text is then
        // resized in pixels from a dimension resource and centered.
        TextView msgTxt = (TextView) alert.findViewById(android.R.id.message);
        msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
        msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);

    }

    /**
     * Used for error code 2. It clears the same fields the same way as setErrorDataStep1.
     */
    private void setErrorDataStep2(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(Utils.customTitle(getActivity(), DBNew.getControlText(getString(R.string.Common_Message), languageCode)));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(DBNew.getControlText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ControlType_dataset dataset = null;
                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + passwordposition);
                if (dataset != null) {
                    dataset.setEditTextValue("");
                    adapter.getControlValueMap().put("" + passwordposition, dataset);
                }
                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + confirmpasswordposition);
                if (dataset != null) {
                    dataset.setEditTextValue("");
                    adapter.getControlValueMap().put("" + confirmpasswordposition, dataset);
                }
                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + securityAnswer1);
                if (dataset != null) {
                    dataset.setEditTextValue("");
                    adapter.getControlValueMap().put("" + securityAnswer1, dataset);
                }
                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + securityAnswer2);
                if (dataset != null) {
                    dataset.setEditTextValue("");
                    adapter.getControlValueMap().put("" + securityAnswer2, dataset);
                }

                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + checkboxposition);
                if (dataset != null) {
                    dataset.setCheckBoxisChecked(false);
                    adapter.getControlValueMap().put("" + checkboxposition, dataset);
                }
                adapter.notifyDataSetChanged();

                dialog.dismiss();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        TextView msgTxt = (TextView) alert.findViewById(android.R.id.message);
        msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
        msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);

    }

    /**
     * Marks the first occurrence of span in text with a clickable span whose click does nothing.
     * For "Read terms" with span "terms" the range is 5 to 10. If span is not found, indexOf
     * returns -1, setSpan throws, the catch logs it, and the text comes back without a span.
     */
    private SpannableStringBuilder setTextWithSpan(String text, String span) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        try {
            ClickableSpan clickSpannableSpan = null;
            clickSpannableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }
            };
            final int spanStart = text.indexOf(span);
            final int spanLength = spanStart + span.length();
            builder.setSpan(clickSpannableSpan, spanStart, spanLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * Used when the step-one request fails with a code other than 1. It clears the same fields as
     * the step error dialogs and also unchecks the checkbox in the adapter's original list at the
     * same position.
     */
    private void showAlertOnInternalError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(Utils.customTitle(getActivity(), DBNew.getControlText(getString(R.string.Common_Message), languageCode)));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(DBNew.getControlText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ControlType_dataset dataset = null;
                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + passwordposition);
                if (dataset != null) {
                    dataset.setEditTextValue("");
                    adapter.getControlValueMap().put("" + passwordposition, dataset);
                }
                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + confirmpasswordposition);
                if (dataset != null) {
                    dataset.setEditTextValue("");
                    adapter.getControlValueMap().put("" + confirmpasswordposition, dataset);
                }
                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + securityAnswer1);
                if (dataset != null) {
                    dataset.setEditTextValue("");
                    adapter.getControlValueMap().put("" + securityAnswer1, dataset);
                }
                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + securityAnswer2);
                if (dataset != null) {
                    dataset.setEditTextValue("");
                    adapter.getControlValueMap().put("" + securityAnswer2, dataset);
                }

                dataset = (ControlType_dataset) adapter.getControlValueMap().get("" + checkboxposition);
                if (dataset != null) {
                    dataset.setCheckBoxisChecked(false);
                    adapter.getControlValueMap().put("" + checkboxposition, dataset);
                    ControlType_dataset dataset1;
                    // The original list is indexed by the same position as the value map, so
                    // checkboxposition also selects the matching control there.
                    dataset1 = (ControlType_dataset) adapter.getOriginaldata().get(checkboxposition);
                    dataset1.setCheckBoxisChecked(false);
                    adapter.getOriginaldata().set(checkboxposition, dataset1);
                }
                adapter.notifyDataSetChanged();

                dialog.dismiss();

            }
        });
        builder.show();
    }

    /**
     * Shows a modal choice between residential and commercial. The cross closes the whole
     * activity. Submit needs one radio button checked, stores "1" or "2" in customertype, and asks
     * again for the form definition under a tag chosen by isFromFacebook.
     */
    private void showCustomerTypeDialog() {
        try {
            CustomerTypeDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
            CustomerTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            CustomerTypeDialog.setContentView(R.layout.dialog_customer_type);
            CustomerTypeDialog.setCancelable(false);
            Button bt_submit = (Button) CustomerTypeDialog.findViewById(R.id.bt_submit);
            final TextView iv_cross = (TextAwesome) CustomerTypeDialog.findViewById(R.id.iv_cross);
            final RadioButton rb_residential = (RadioButton) CustomerTypeDialog.findViewById(R.id.rb_residential);
            final RadioButton rb_commercial = (RadioButton) CustomerTypeDialog.findViewById(R.id.rb_commercial);
            TextView tv_customer_text = (TextView) CustomerTypeDialog.findViewById(R.id.tv_customer_text);
            TextView tv_dialog_title = (TextView) CustomerTypeDialog.findViewById(R.id.tv_dialog_title);
            bt_submit.setText(DBNew.getControlText(getString(R.string.Common_Next), languageCode));
            rb_residential.setText(DBNew.getControlText(getString(R.string.Reg_CustomerType_Residential), languageCode));
            rb_commercial.setText(DBNew.getControlText(getString(R.string.Reg_CustomerType_Commercial), languageCode));
            tv_customer_text.setText(DBNew.getControlText(getString(R.string.Reg_CustomerTypeText), languageCode));
            tv_dialog_title.setText(DBNew.getControlText(getString(R.string.Reg_CustomerType), languageCode));

            iv_cross.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        CustomerTypeDialog.dismiss();
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            bt_submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With no radio button checked, only an alert appears and the dialog stays
                        // open.
                        if (!rb_residential.isChecked() && !rb_commercial.isChecked()) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Registration_select_customer_type), languageCode));
                        } else {
                            CustomerTypeDialog.dismiss();
                            if (rb_residential.isChecked()) {
                                customertype = "1";
                            } else if (rb_commercial.isChecked()) {
                                customertype = "2";
                            }
                            // The progress dialog is hidden by the matching branch of
                            // onAPIResponse, or by one of the failure callbacks.
                            SCMProgressDialog.showProgressDialog(getActivity());

                            if (isFromFacebook) {
                                loginManager.getDynamicRegistration("GET_DYNAMIC_REG_FACEBOOK_TAG", languageCode, customertype);
                            } else
                                loginManager.getDynamicRegistration("GET_DYNAMIC_REG_EMAIL_TAG", languageCode, customertype);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            CustomerTypeDialog.show();
            // The window attributes exist only after show(). Copying them first keeps the other
            // settings, and the width is then stretched to full screen width while the height
            // follows the content.
            android.view.WindowManager.LayoutParams layoutparams = new android.view.WindowManager.LayoutParams();
            Window window = CustomerTypeDialog.getWindow();
            layoutparams.copyFrom(window.getAttributes());
            layoutparams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            layoutparams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutparams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates one page of the form and then either shows the first error found or posts the
     * page. Keys of controlValueMap are positions in the current page's list, and each must be a
     * valid index into mDataset. Alert priority: blank mandatory fields, then invalid values or
     * password rules, then password mismatch, then an unchecked mandatory checkbox. Only when none
     * apply is the request sent.
     */
    private void submitRequest(HashMap<String, Object> controlValueMap) {
        try {
            // The handler in onClick has already hidden the progress dialog. Hiding it again
            // ensures no spinner covers the alert that follows.
            SCMProgressDialog.hideProgressDialog();
            // Positions are reset so that an error dialog after this submit never clears fields
            // recorded from an earlier page.
            passwordposition = -1;
            confirmpasswordposition = -1;
            securityAnswer1 = -1;
            securityAnswer2 = -1;
            checkboxposition = -1;
            boolean nextpageflag = false;
            int counter = 0;
            String errmsg = "";
            String invalidErrmsg = "";
            String CB_errmsg = "";
            boolean ispasswordError = false;
            String passwordStatus = "";
            String firstpass = "";
            String password_min = "", secondpass = "";
            int confirmpasword = 0;
            boolean cbflag = false;

            Iterator<Entry<String, Object>> iterator = controlValueMap.entrySet().iterator();
            ControlType_dataset mControlList_dataset;
            EditText focusView = null;
            ArrayList<ControlType_dataset> mDataset = (ArrayList<ControlType_dataset>) pageElementMap.get(Integer.toString(currentpageindex)).clone();
            removeUnwantedFieldsForUser(mDataset);
            // Pre-pass over the values. The first control 11 found with text becomes mandatory and
            // sets nextpageflag; an empty one becomes optional. Control 149 later copies
            // nextpageflag, so typing into control 11 makes both required, and leaving it empty
            // makes both optional.
            for (Object controlValue : controlValueMap.values()) {
                mControlList_dataset = (ControlType_dataset) controlValue;
                if (11 == ((ControlType_dataset) controlValue).getControlId()) {
                    if (((ControlType_dataset) controlValue).getEditTextValue() != null
                            && !((ControlType_dataset) controlValue).getEditTextValue().isEmpty()) {
                        mControlList_dataset.setControlIsMandatory(true);

                        nextpageflag = true;
                        break;

                    } else {
                        mControlList_dataset.setControlIsMandatory(false);
                    }
                }
            }
            while (iterator.hasNext()) {
                Entry<String, Object> pairs = iterator.next();
                // The value, question choice and question text are copied into the cloned list.
                // ArrayList.clone is shallow, so these setters change the same ControlType_dataset
                // objects that pageElementMap holds. The parameter build below reads from this
                // list.
                mDataset.get(Integer.parseInt(pairs.getKey() + ""))
                        .setEditTextValue(((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue());
                mDataset.get(Integer.parseInt(pairs.getKey() + "")).setSecurityQuestionValue(((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getSecurityQuestionValue());
                mDataset.get(Integer.parseInt(pairs.getKey() + "")).setSecurityQuestionText(((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getSecurityQuestionText());
                if (149 == ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId()) {
                    ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).setControlIsMandatory(nextpageflag);
                }
                // Each blank mandatory value adds one to counter. Controls 84 and 88 add one more
                // if no security question is chosen, so a blank answer and question on control 84
                // alone gives counter 2 and the generic all-blank message.
                if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).isControlIsMandatory()) {

                    if ("".equalsIgnoreCase(((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue())) {
                        counter += 1;
                        if ((((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() == 84)
                                || (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() == 88)) {
                            errmsg = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getSecurity_AnswerText();
                            focusView = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getFocusEditText();
                        } else {
                            errmsg = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlMultiLingualKey();
                            focusView = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getFocusEditText();
                        }

                    }
                    if (((((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() == 84)
                            || (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() == 88))
                            && (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getSecurityQuestionValue().equalsIgnoreCase(""))) {
                        counter += 1;
                        errmsg = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlMultiLingualKey();
                        focusView = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getFocusEditText();
                    }

                }
                // Each value check below runs only while invalidErrmsg is empty, so the first
                // invalid field in position order supplies the message. A later blank mandatory
                // field can still move focusView.
                if (invalidErrmsg.isEmpty()) {
                    // Applies the minimum length to mandatory fields other than the confirmation
                    // control 115. With a minimum of 6, "abc" has length 3, which is less than 6,
                    // so it is rejected.
                    if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() != 115) {
                        if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).isControlIsMandatory()) {
                            if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue() != null
                                    && ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue().length() < ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlMinValidation()) {
                                invalidErrmsg = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getInvalidErrorMessage();
                                focusView = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getFocusEditText();
                                ispasswordError = true;
                            }
                        }
                    }
                }
                try {
                    if (invalidErrmsg.isEmpty()) {
                        if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue() != null && !((ControlType_dataset) controlValueMap
                                .get(pairs.getKey() + "")).getEditTextValue().equalsIgnoreCase("")) {
                            // Non-empty values for which Constant.Companion.isAllZero returns true
                            // are rejected for every control except the security answers 84 and
                            // 88.
                            if (Constant.Companion.isAllZero(((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue())) {
                                if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() != 84
                                        && ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() != 88) {
                                    invalidErrmsg = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getInvalidErrorMessage();
                                    ispasswordError = true;
                                    focusView = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getFocusEditText();
                                    ispasswordError = true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (invalidErrmsg.isEmpty()) {
                    // Control 133 must hold a value even when it is not marked mandatory. An empty
                    // type label is reported as invalid.
                    if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() == 133) {
                        if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue().isEmpty()) {
                            invalidErrmsg = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getInvalidErrorMessage();
                            focusView = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getFocusEditText();
                            ispasswordError = true;
                        }
                    }
                }
                if (invalidErrmsg.isEmpty()) {
                    // An empty email passes this check; only the mandatory check above catches a
                    // blank one.
                    if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() == 16) {
                        if (!Utils.validateEmail(((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue())
                                && !((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue().equalsIgnoreCase("")) {
                            invalidErrmsg = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getInvalidErrorMessage();
                            focusView = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getFocusEditText();
                            ispasswordError = true;
                        }
                    }
                }

                if (invalidErrmsg.isEmpty()) {
                    // The username format is checked only when the email is not used as the user
                    // id. The message is HTML-decoded before it is stored.
                    if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() == 95) {
                        if (!((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).isUse_Email_ID_as_User_ID()) {
                            if (!Utils.validateUsername(((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue())
                                    && !((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue().equalsIgnoreCase("")) {
                                invalidErrmsg = String
                                        .valueOf(Constant.Companion.fromHtml(((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getInvalidErrorMessage()));
                                focusView = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getFocusEditText();
                                ispasswordError = true;
                            }
                        }
                    }
                }
                if (invalidErrmsg.isEmpty()) {
                    // Control 38 passes if IsMobileValid accepts it against the control's maximum
                    // length, or if it is empty.
                    if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue() != null) {
                        if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() == 38) {
                            if (Constant.Companion.IsMobileValid(((ControlType_dataset) controlValueMap.get(pairs.getKey()
                                            + "")).getEditTextValue(),
                                    ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlMaxValidation())
                                    || ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue().equalsIgnoreCase("")) {
                            } else {
                                invalidErrmsg = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getInvalidErrorMessage();
                                focusView = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getFocusEditText();
                                ispasswordError = true;
                            }
                        }
                    }
                }

                // The password control is checked against its own rule flags. On failure,
                // passwordStatus becomes "Password", which later picks the combined rules message.
                // firstpass is recorded even when the password breaks the rules, so the mismatch
                // check still runs.
                if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() == 18) {
                    password_min = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue();
                    passwordValidatorDynamic = new PasswordValidatorDynamic(
                            ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).isPasswordminmax(),
                            ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).isPasswordCharacter(),
                            ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).isPasswordNumber(),
                            ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).isPasswordSP_Character(),
                            ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).isPasswordUppercase());
                    if (!passwordValidatorDynamic.validate(password_min)) {

                        if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).isPasswordSP_Character()) {
                            if (passwordValidatorDynamic.isUnknownSpecialCharExists(password_min)) {
                                focusView = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getFocusEditText();
                            } else {
                                focusView = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getFocusEditText();
                            }

                        } else {
                            focusView = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getFocusEditText();
                        }
                        if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getSecurity_Level() != 0) {
                            ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getSecurity_Level();
                        }

                        ispasswordError = true;
                        passwordStatus = "Password";
                    }

                    firstpass = password_min;
                    passwordposition = Integer.parseInt(pairs.getKey() + "");
                }

                if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() == 115) {
                    // The confirmation is only captured here. Its minimum-length check was skipped
                    // above, and it is later left out of the request.
                    secondpass = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getEditTextValue();
                    confirmpasswordposition = Integer.parseInt(pairs.getKey() + "");
                }

                if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() == 84) {
                    String Security_AnswerText_1 = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getSecurity_AnswerText();
                    // The answer positions are recorded so that the error dialogs can blank the
                    // answers after a server rejection.
                    securityAnswer1 = Integer.parseInt(pairs.getKey() + "");
                }

                if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlId() == 88) {
                    String Security_AnswerText_1 = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getSecurity_AnswerText();
                    securityAnswer2 = Integer.parseInt(pairs.getKey() + "");
                }

                // This comparison runs once for every entry. It can only trigger after both the
                // password and the confirmation have been seen, and once confirmpasword is 1 it
                // stays 1 for this call. The comparison is case-sensitive.
                if (!firstpass.equalsIgnoreCase("") && !secondpass.equalsIgnoreCase("")) {
                    if (!firstpass.equals(secondpass)) {
                        confirmpasword = 1;

                    }
                }

                // A mandatory checkbox, meaning control type 13, that is left unchecked sets
                // cbflag. If there are several, the last one in position order supplies the
                // message.
                if (!((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).isCheckBoxisChecked()) {

                    if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).isControlIsMandatory()
                            && ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlType() == 13) {
                        cbflag = true;
                        CB_errmsg = ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlMultiLingualKey();
                        SLog.d(TAG, "control name: " + ((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlName());
                        SLog.d(TAG, "term condition: " + CB_errmsg);
                    }
                }
                if (((ControlType_dataset) controlValueMap.get(pairs.getKey() + "")).getControlType() == 13) {
                    // Records the last type 13 control. The error dialogs uncheck only this one.
                    checkboxposition = Integer.parseInt(pairs.getKey() + "");
                }

            }
            // Alerts are chosen by priority: more than one blank field gives a generic message,
            // exactly one gives that field's message and moves focus, then come invalid values,
            // password mismatch and unchecked checkbox. Only when none apply does the else branch
            // post the request.
            if (counter > 1) {
                Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_All_Blank_Message), languageCode));
            } else if (counter == 1) {
                Constant.Companion.showAlert(getActivity(), DBNew.getErrorMessageText(errmsg, languageCode));
                if (focusView != null)
                    adapter.requestFocus(focusView);
            } else if (ispasswordError) {
                if (passwordStatus.equalsIgnoreCase("Password")) {
                    String password_error = DBNew.getControlText("ML_Err_PwdValidation", languageCode);
                    String password_error_long = DBNew.getControlText("ML_Err_PwdValidationRequiremnt", languageCode);
                    // Semicolons in the requirements text become line breaks before the whole text
                    // is rendered as HTML. For example, "8 characters;1 digit" becomes "8
                    // characters<br />1 digit" under the headline text.
                    String temp = password_error_long.replaceAll(";", "<br />");
                    temp = password_error + " <br /> " + temp;
                    Constant.Companion.showAlert(getActivity(), String.valueOf(Constant.Companion.fromHtml(temp)));
                    if (focusView != null)
                        adapter.requestFocus(focusView);
                } else {
                    if (focusView != null)
                        adapter.requestFocus(focusView);
                    Constant.Companion.showAlert(getActivity(), invalidErrmsg);
                }
            } else if (confirmpasword != 0) {
                Constant.Companion.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_PasswordMismatch), languageCode));
            } else if (cbflag) {
                Constant.Companion.showAlert(getActivity(), DBNew.getErrorMessageText(CB_errmsg, languageCode));
            } else {

                // Created once and kept, so a multi-page flow sends page 0's parameters again
                // together with page 1's.
                if (sendingparams == null) {
                    sendingparams = new HashMap<>();
                }
                Constant.Companion.keyboardhide(getActivity());
                try {
                    String encrypPassword = "";
                    for (ControlType_dataset mControlType_dataset : mDataset) {
                        // Only controls with a parameter name that are shown on mobile are sent.
                        // Each branch maps one kind of control to its request format.
                        if (!mControlType_dataset.getParameterName().equalsIgnoreCase("") && mControlType_dataset.isControlShowMobile()) {
                            if (mControlType_dataset.getControlId() == 84 || mControlType_dataset.getControlId() == 88) {
                                // A security question sends two parameters: the answer under
                                // getAnsName and the chosen question under the control's parameter
                                // name.
                                sendingparams.put(mControlType_dataset.getAnsName(), "" + mControlType_dataset.getEditTextValue().trim());
                                sendingparams.put(mControlType_dataset.getParameterName(),
                                        "" + mControlType_dataset.getSecurityQuestionValue().trim());
                            } else if (useEmailAsUserId && mControlType_dataset.getControlId() == 16) {
                                // With email as user id, the email value is sent twice, under the
                                // user-id parameter and under its own name.
                                sendingparams.put(userIdparamterName, "" + mControlType_dataset.getEditTextValue().trim());
                                sendingparams.put(mControlType_dataset.getParameterName(), "" + mControlType_dataset.getEditTextValue().trim());
                            } else if (mControlType_dataset.getControlId() == 18) {
                                // The password is trimmed and passed through Utils.encryptPassword
                                // before it is stored. The confirmation control 115 is skipped
                                // below, so it never leaves the device.
                                encrypPassword = Utils.encryptPassword(mControlType_dataset.getEditTextValue().trim());
                                sendingparams.put(mControlType_dataset.getParameterName(), "" + encrypPassword);

                            } else if (mControlType_dataset.getControlId() == 38 || mControlType_dataset.getControlId() == 11) {
                                if (mControlType_dataset.getEditTextValue() != null) {
                                    if (mControlType_dataset.getEditTextValue() != null
                                            && !mControlType_dataset.getEditTextValue().equals("")) {
                                        // Dashes are removed from phone values, so "555-0101" is
                                        // sent as "5550101". A null value adds no parameter; an
                                        // empty one sends "".
                                        sendingparams.put(mControlType_dataset.getParameterName(),
                                                "" + mControlType_dataset.getEditTextValue().replaceAll("-", "").trim());
                                    } else
                                        sendingparams.put(mControlType_dataset.getParameterName(), "");
                                }
                            } else if (mControlType_dataset.getControlId() == 135 || mControlType_dataset.getControlId() == 136) {
                                String value = "0";
                                if (mControlType_dataset.isCheckBoxisChecked()) {
                                    value = "1";
                                }
                                sendingparams.put(mControlType_dataset.getParameterName(), value.trim());
                            } else if (mControlType_dataset.getControlId() == 115) {
                                continue;
                            } else if (useEmailAsUserId && mControlType_dataset.getControlId() == 95) {
                                continue;
                            } else if (mControlType_dataset.getControlId() == 133 || mControlType_dataset.getControlId() == 149) {

                                // The displayed type label is mapped back through
                                // getPhoneTypeCode, so the server receives "1" to "5" or ""
                                // instead of the label.
                                if (mControlType_dataset.getEditTextValue() != null && mControlType_dataset.getEditTextValue().trim().length() > 0)
                                    sendingparams.put(mControlType_dataset.getParameterName(), getPhoneTypeCode(mControlType_dataset.getEditTextValue().trim()));
                                else sendingparams.put(mControlType_dataset.getParameterName(), "");
                            } else {
                                // Other values are trimmed. A null value is joined with "" and so
                                // is sent as the text "null".
                                if (mControlType_dataset.getEditTextValue() != null
                                        && !mControlType_dataset.getEditTextValue().equals(""))
                                    sendingparams.put(mControlType_dataset.getParameterName(),
                                            "" + mControlType_dataset.getEditTextValue().trim());
                                else
                                    sendingparams.put(mControlType_dataset.getParameterName(),
                                            "" + mControlType_dataset.getEditTextValue());

                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // The Register label means this page is the last one, so the request is the final
                // post. Any other label starts the step-one chain of verification, validation and
                // account details.
                if (bt_next.getText().toString().equalsIgnoreCase(DBNew.getControlText(getString(R.string.Reg_Register), languageCode))) {
                    isTwoStep = 0;
                } else {
                    isTwoStep = 1;
                }
                if (isTwoStep == 1) {
                    // The step-one post also needs positions 0 and 1 for the account number and
                    // postal code. A page with fewer than two controls sends nothing and shows no
                    // progress dialog.
                    if (mDataset != null && mDataset.size() > 1) {
                        SCMProgressDialog.showProgressDialog(getActivity());
                        loginManager.postSteptwoVerification("REG_STEP_VERIFICIATION_ONE_TAG", customertype, sendingparams, isFromFacebook, facebookSocialId, "1");
                        accountNumber = mDataset.get(0).getEditTextValue();
                        postalCode = mDataset.get(1).getEditTextValue();
                    }
                } else {

                    SCMProgressDialog.showProgressDialog(getActivity());
                    loginManager.postRegStepVerficationRequest("REG_STEP_VERIFICIATION_TWO_TAG", customertype, sendingparams, isFromFacebook, facebookSocialId, "0");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by tv_back. On page 0, or before any form has loaded, it hands control back to the
     * activity. Otherwise it drops the collected parameters, blanks the current page's values and
     * shows the previous page with a Next label.
     */
    public void BackPress() {
        try {
            if (pageElementMap != null && !pageElementMap.isEmpty()) {
                if (currentpageindex == 0) {
                    ((Registration_Screen) getActivity()).ActivityBack();
                } else {
                    if (sendingparams != null) {
                        sendingparams.clear();
                    }
                    try {
                        Iterator<Entry<String, ArrayList<ControlType_dataset>>> iterat = pageElementMap.entrySet()
                                .iterator();
                        while (iterat.hasNext()) {
                            Entry<String, ArrayList<ControlType_dataset>> pageEntry = iterat.next();
                            ArrayList<ControlType_dataset> testList = pageEntry.getValue();
                            // j1 follows the iterator's position, so it indexes the same control
                            // in the current page's list.
                            int j1 = 0;
                            for (Iterator<ControlType_dataset> iterator2 = testList.iterator(); iterator2.hasNext(); ) {

                                ControlType_dataset mControlType_dataset = iterator2.next();
                                // Clearing runs only while the current page's entry is walked, so
                                // every position of the current page gets its text and question
                                // values cleared.
                                if (pageEntry.getKey().equals(Integer.toString(currentpageindex))) {
                                    pageElementMap.get(Integer.toString(currentpageindex)).get(Integer.parseInt(j1 + "")).setEditTextValue("");
                                    pageElementMap.get(Integer.toString(currentpageindex)).get(Integer.parseInt(j1 + ""))
                                            .setSecurityQuestionValue("");
                                    pageElementMap.get(Integer.toString(currentpageindex)).get(Integer.parseInt(j1 + ""))
                                            .setSecurityQuestionText("");
                                }
                                j1++;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The pre-decrement moves the index before the lookup, so going back from page
                    // 1 binds page "0".
                    adapter = new DynamicFormAdapter(getActivity(), pageElementMap.get(Integer.toString(--currentpageindex)),
                            questionset, phoneTypeSet, mRecyclerView);
                    mRecyclerView.setAdapter(adapter);
                    bt_next.setText(DBNew.getControlText(getString(R.string.Common_Next), languageCode));
                    registrationDisclaimerTV.setVisibility(View.VISIBLE);
                }
            } else {
                ((Registration_Screen) getActivity()).ActivityBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A plain message dialog with a localized title and OK button. Unlike the step error dialogs,
     * it clears no fields.
     */
    public void alertmessage(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getControlText(getString(R.string.Common_Message), languageCode));
        builder.setMessage("" + message)
                .setCancelable(false)
                .setPositiveButton(DBNew.getControlText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    private void isValidationTrue(String result) {
    }

    /**
     * Passes the keyboard state on to the current adapter. Before the first page is bound, the
     * adapter is null and the call does nothing.
     */
    public void iskeyBoardShow(boolean keyboardShown) {
        try {
            if (adapter != null) {
                adapter.setKeyboardVisibility(keyboardShown);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, the tag selects the next step in the chain. On failure, error codes 3 and 2 open
     * the field-clearing dialogs, and any other failure shows the response's error message. Every
     * path ends by calling the activity's initSlidingMenu.
     */
    @Override
    public void onAPIResponse(AppData pRespnseData, String pApiTag) throws JSONException {
        if (pRespnseData != null && pApiTag != null && pRespnseData.isSucceeded()) {
            switch (pApiTag) {

                // The final post succeeded. The server's message is shown, and OK closes the
                // activity.
                case "REG_STEP_VERIFICIATION_TWO_TAG":
                    SCMProgressDialog.hideProgressDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCustomTitle(Utils.customTitle(getActivity(), DBNew.getControlText(getString(R.string.Common_Message), languageCode)));
                    builder.setMessage(pRespnseData.getMessage());
                    builder.setCancelable(false);
                    builder.setPositiveButton(DBNew.getControlText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    TextView msgTxt = (TextView) alert.findViewById(android.R.id.message);
                    msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                    msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                // Step one succeeded, so the account is validated with the number and postal code
                // stored during submit. The progress dialog stays up until a later branch or
                // callback hides it.
                case "REG_STEP_VERIFICIATION_ONE_TAG":
                    loginManager.validateAccountForRegistration("VALIDATE_ACCOUNT_FOR_REGISTRATION_TAG", accountNumber, postalCode);
                    break;
                case "GET_DYNAMIC_REG_FACEBOOK_TAG":
                case "GET_DYNAMIC_REG_EMAIL_TAG":
                    // A new form definition replaces the pages, the control list, the questions
                    // and the phone types. setControlId then rebinds the list and relabels the
                    // button.
                    RegistrationStep1Dynamic_Parser mParser = (RegistrationStep1Dynamic_Parser) pRespnseData.getData();
                    pageElementMap = mParser.pagingList();
                    resultset = mParser.fetchControlList();
                    questionset = mParser.fetchQuesList();
                    phoneTypeSet = mParser.fetchPhoneTypeList();
                    SLog.d("Registration_Step1_Fragment_Dynamic", "result set: " + resultset.size());
                    SLog.d("Registration_Step1_Fragment_Dynamic", "question set: " + questionset.size());
                    SCMProgressDialog.hideProgressDialog();
                    setControlId();
                    break;

                case "VALIDATE_ACCOUNT_FOR_REGISTRATION_TAG":
                    // isTwoStep is 0 only when the final post was chosen, so that post goes out
                    // here. Otherwise the account details are fetched to prefill the next page.
                    if (isTwoStep == 0) {
                        loginManager.postRegStepVerficationRequest("REG_STEP_VERIFICIATION_TWO_TAG", customertype, sendingparams, isFromFacebook, facebookSocialId, "0");
                    } else {
                        loginManager.getAccountDetailForRegistration("ACCOUNT_DETAIL_FOR_REGISTRATION_TAG", accountNumber);
                    }
                    break;

                case "ACCOUNT_DETAIL_FOR_REGISTRATION_TAG":
                    SCMProgressDialog.hideProgressDialog();
                    // Page "1" is prefilled before the index advances. The clone is shallow, so
                    // the adapter sees the prefilled control objects.
                    fillFieldValues((RegistrationDetails) pRespnseData.getData());
                    int pageindex = ++currentpageindex;
                    ArrayList<ControlType_dataset> mDataset = (ArrayList<ControlType_dataset>) pageElementMap.get(Integer.toString(pageindex)).clone();
                    adapter = new DynamicFormAdapter(getActivity(), mDataset, questionset, phoneTypeSet, mRecyclerView);
                    mRecyclerView.setAdapter(adapter);
                    // On reaching the last page, the button switches to Register, so the next
                    // submit sends the final post. For example, with 2 pages the index moves from
                    // 0 to 1, which equals size - 1.
                    if (pageElementMap.size() - 1 == currentpageindex) {
                        bt_next.setText(DBNew.getControlText(getString(R.string.Reg_Register), languageCode));
                    }
                    registrationDisclaimerTV.setVisibility(View.GONE);
                    break;
            }
        } else if (pRespnseData != null && pRespnseData.getErrorCode() == 3) {
            SCMProgressDialog.hideProgressDialog();
            setErrorDataStep1(pRespnseData.getMessage());
        } else if (pRespnseData != null && pRespnseData.getErrorCode() == 2) {
            SCMProgressDialog.hideProgressDialog();
            setErrorDataStep2(pRespnseData.getMessage());
        } else {
            SCMProgressDialog.hideProgressDialog();
            Utils.showAlert(getActivity(), pRespnseData.getErrorMessage());
        }
        ((Registration_Screen) getActivity()).initSlidingMenu();
    }

    /**
     * A parsing failure only hides the progress dialog; no message is shown.
     */
    @Override
    public void onAPIParsingException(JSONException pException, String pApiTag) {
        SCMProgressDialog.hideProgressDialog();
    }

    /**
     * A no-network message opens the network alert. For the step-one tag, ErrorCode 1 still
     * continues to account validation, and any other code opens the field-clearing dialog. The two
     * account tags use the activity's own error mapping, and any other tag shows the message.
     */
    @Override
    public void onInternalServerError(String message, String pApiTag,
                                      int ErrorCode, String URL) {
        SCMProgressDialog.hideProgressDialog();

        if (message.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            NetworkProvider.networkAlertMessage(getActivity());
        } else {
            if (pApiTag.equalsIgnoreCase("REG_STEP_VERIFICIATION_ONE_TAG")) {
                if (ErrorCode == 1) {
                    SCMProgressDialog.showProgressDialog(getActivity());
                    loginManager.validateAccountForRegistration("VALIDATE_ACCOUNT_FOR_REGISTRATION_TAG", accountNumber, postalCode);
                } else {
                    showAlertOnInternalError(message);
                }
            } else if (pApiTag.equalsIgnoreCase("ACCOUNT_DETAIL_FOR_REGISTRATION_TAG") || pApiTag.equalsIgnoreCase("VALIDATE_ACCOUNT_FOR_REGISTRATION_TAG")) {
                ((BaseActivity) getActivity()).getErrorMessage(ErrorCode);
            } else {
                Utils.showAlert(getActivity(), message);
            }
        }

    }

    /**
     * A request format failure only hides the progress dialog.
     */
    @Override
    public void onRequestFormatException(String pErrorMessage, String pAPiTag) {
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, then sets up the shared helpers, the language and the manager with this
     * fragment as listener. The two try blocks are separate so the views are wired even if setup
     * throws. btn_Plus and tv_back are found in the activity's layout, not in this fragment's
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_step1_dynamic, container, false);

        try {
            // ADJUST_PAN shifts the window up when the keyboard opens instead of resizing the
            // list.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            loginManager = new LoginAccountManager(new LoginParser(), this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mRecyclerView = (RecyclerView) view.findViewById(R.id.registration_recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            bt_next = (Button) view.findViewById(R.id.bt_next);
            btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
            tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
            registrationDisclaimerTV = view.findViewById(R.id.registrationDisclaimerTV);
            bt_next.setOnClickListener(this);
            tv_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BackPress();
                }
            });
            registrationDisclaimerTV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The disclaimer link opens ServiceRequestActivity with its service flags and
                    // closes the registration activity.
                    Intent intent = new Intent(getActivity(), ServiceRequestActivity.class);
                    intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_SERVICE());
                    intent.putExtra(ServiceRequestActivity.Companion.getSTART_FRAGMENT_KEY(), true);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The first request always uses the email tag and the current customertype. The
            // response branch for that tag then hides the progress dialog and binds page 0.
            // findAlltexts walks the view tree so the application object can set its texts.
            loginManager.getDynamicRegistration("GET_DYNAMIC_REG_EMAIL_TAG", languageCode, customertype);
            SCMProgressDialog.showProgressDialog(getActivity());
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only bt_next is handled. Other ids reaching this listener do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                SCMProgressDialog.showProgressDialog(getActivity());
                // The handler is created here, on the click's thread, so handleMessage runs on
                // that thread's looper and may touch views. The map is read on a worker thread,
                // then handed back through this handler. When the adapter is null,
                // controlValueMap stays null and the handler only hides the progress dialog, so
                // nothing is submitted.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        SCMProgressDialog.hideProgressDialog();
                        if (controlValueMap != null) {
                            submitRequest(controlValueMap);
                        }
                    }
                };
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        controlValueMap = null;
                        if (adapter != null) {
                            controlValueMap = reArrangeMap(adapter.getControlValueMap());
                        }
                        handler.sendEmptyMessage(0);
                    }
                });
                thread.start();

                break;
        }

    }

    /**
     * Reads the flow flags when arguments are attached, before the view exists. A missing boolean
     * reads as false. When the flag is true but a string key is missing, getString returns null,
     * which then replaces the default value.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            isFromFacebook = args.getBoolean("isFromFacebook");
            if (isFromFacebook) {
                facebookSocialId = args.getString("facebookSocialId");
                fbMailId = args.getString("email");
            }
        } else {
            isFromFacebook = false;
        }
    }

}
