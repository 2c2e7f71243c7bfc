/*
 * Shows a form for inviting a guest user to a utility account, or for editing, resending or
 * revoking an existing invitation passed in the "GuestUser" argument. onCreateView shows a wait
 * dialog and requests the user's account numbers. Each server reply comes back through
 * onAPIResponse, keyed by a tag string, and the account reply triggers the role request. When
 * roles arrive, the form is prefilled for editing or left blank for a new invite, and the buttons
 * are shown or hidden by access checks. Submit, resend and revoke each send a request whose reply
 * shows a message that reloads the guest user screen.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.fontawesome.TextAwesome;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.adapters.BaseSmartAdapter;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.model.data.CheckMultiEmail_DataSet;
import com.pelnelio.manitoba.myaccount.model.data.GuestUserModel;
import com.pelnelio.manitoba.myaccount.model.data.RoleData;
import com.pelnelio.manitoba.myaccount.model.dialog.InviteGuestUserEmailSelectionDialog;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.room.db.ScmDBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Implements OnAPIResponseListener so that every MyAccountmanager request made here reports back
 * to this fragment, with the tag string passed at the call telling the replies apart.
 */
public class MyAccount_Invite_GuestUser extends BaseFragment implements OnAPIResponseListener {

    /**
     * The signed-in user's ID, loaded from shared preferences in onCreateView. It is used for the
     * account lookup and as the inviting user ID unless another ID is chosen in the multi-email
     * dialog.
     */
    private String userID_from = "";
    private CheckBox cb_termsCondition;
    private TextView tv_account_no, tv_termsCondition, tv_registration_status, tv_invitationdate_txt, tv_selecterole, btn_Plus, tv_remove;
    private EditText et_Name, et_Email_ID;
    private LinearLayout ll_account_no, ll_RoleLayout, ll_registration_status, ll_invitationdate, ll_accessPeriod, ll_resend;
    public Button btn_Submit;
    /**
     * Static so the static DatePickerFragment can write the chosen date into it. It holds the
     * reference from the most recent onCreateView until that view is destroyed.
     */
    static TextView tv_select_period;
    private MyAccountmanager myAccountManager;
    /**
     * utilityAccountNumber is filled by the GET_USER_ACCOUNT_TAG reply and supplies the Account
     * dropdown.
     */
    private ArrayList<String> utilityAccountNumber, roles;
    private static final String TAG = "MyAccount_Invite_GuestUser";
    /**
     * Set only when the role reply finds a "GuestUser" argument, so a non-null value marks the
     * edit case. Revoke reads its request ID.
     */
    private GuestUserModel guestUserModel;
    private ArrayList<RoleData> roleDatas;
    private TextAwesome accountArrow, roleArrow;
    /**
     * Role ID sent to the server, while tv_selecterole shows only the role name. It is set from
     * the prefilled model or from a tap in the role dropdown.
     */
    private String selectedRoleId;
    private View div_invitationDate, div_registrationstatus;
    /**
     * Request ID of the invitation being edited, or null for a new invite.
     * registrationStatusandInvitationDateHideShow sets it, and the submit handler uses it to
     * choose between the two inviteGuestUser overloads.
     */
    private String requestID;
    /**
     * Read straight from the arguments in onCreateView so the status and date rows can be set
     * before the roles arrive.
     */
    GuestUserModel guestUserObject = null;


    /**
     * Sends a new invite, with no request ID, built from the current form fields but with the
     * given user ID in place of userID_from. The multi-email reply uses it once the target user ID
     * is known.
     */
    private void inviteGuestUser(String userId) {
        myAccountManager.inviteGuestUser("INVIVE_GUEST_USER_TAG", tv_account_no.getText().toString(),
                et_Name.getText().toString(), selectedRoleId, et_Email_ID.getText().toString(),
                tv_select_period.getText().toString(), userId,
                getLanguageCode(), getSharedpref().loadPreferences(Constant.Companion.getCUSTOMER_TYPE_DESC()));
    }

    /**
     * Null hides the invitation date and registration status rows with their dividers and clears
     * requestID, so submit sends a new invite. A model shows both rows, fills them, stores its
     * request ID for the update call and wires the resend row.
     */
    private void registrationStatusandInvitationDateHideShow(final GuestUserModel guestUserModel) {
        if (guestUserModel == null) {
            ll_invitationdate.setVisibility(View.GONE);
            ll_registration_status.setVisibility(View.GONE);
            div_invitationDate.setVisibility(View.GONE);
            div_registrationstatus.setVisibility(View.GONE);
            requestID = null;
        } else {
            ll_invitationdate.setVisibility(View.VISIBLE);
            ll_registration_status.setVisibility(View.VISIBLE);
            div_invitationDate.setVisibility(View.VISIBLE);
            div_registrationstatus.setVisibility(View.VISIBLE);
            tv_invitationdate_txt.setText(guestUserModel.getRequestDate());
            tv_registration_status.setText(guestUserModel.getStatus());


            requestID = String.valueOf(guestUserModel.getRequestID());
            // The resend row shows only when the model's expiration status equals "2"; the access
            // check below can still hide it.
            if (guestUserModel.getExpirationStatus().equalsIgnoreCase("2")) {

                ll_resend.setVisibility(View.VISIBLE);
            } else {
                ll_resend.setVisibility(View.GONE);
            }
            if (!GlobalAccess.getInstance().checkAccess("MyAccount.GuestUser.ResendButton.EditOnly")) {
                ll_resend.setVisibility(View.GONE);
            }
            ll_resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getActivity()).waitProgressDialog();
                    if (tv_account_no.getText().toString() != null &&
                            et_Name.getText().toString() != null
                            && tv_selecterole.getText().toString() != null
                            && et_Email_ID.getText().toString() != null) {
                        // Resend uses the request ID of the model passed to this method, not the
                        // form fields. Its reply arrives under RESEND_GUEST_USER_TAG.
                        myAccountManager.resendUser("RESEND_GUEST_USER_TAG",
                                "" + guestUserModel.getRequestID(), getLanguageCode());
                    }
                }
            });
        }
    }

    /**
     * Fills the form from an existing invitation and locks the name, email and account fields.
     * Role and access period can still change, since their rows stay clickable.
     */
    private void setPreFilleddata(GuestUserModel guestUserModel) {
        et_Name.setText(guestUserModel.getGuestName());
        tv_account_no.setText(guestUserModel.getUtilityAccountNumber());
        et_Email_ID.setText(guestUserModel.getGuestEmailAddress());
        // Prefixing the empty string turns the model's role ID into the String that selectedRoleId
        // holds.
        selectedRoleId = "" + guestUserModel.getRoleId();

        et_Name.setEnabled(false);
        et_Email_ID.setEnabled(false);
        ll_account_no.setClickable(false);


        tv_select_period.setText(guestUserModel.getExpirationDate());
        tv_selecterole.setText(guestUserModel.getRoleName());

    }

    /**
     * Shows a cancelable alert whose title and OK label come from the language table for the
     * current language code. Any exception while building or showing it is printed and ignored.
     */
    public void alertmessage(final String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getDBNew().getControlText(getString(R.string.Common_Message),
                    getLanguageCode()));

            builder.setMessage(msg + "")
                    .setCancelable(true)
                    .setPositiveButton(getDBNew().getControlText(
                            getString(R.string.Common_OK), getLanguageCode()),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {

                                    dialog.dismiss();

                                }
                            });

            AlertDialog alert11 = builder.create();
            alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAPIResponse(AppData appData, String serviceType) {
        // Only a non-null, succeeded response with a tag reaches the switch. Everything else
        // closes the wait dialog and shows the error text when appData is present.
        if (appData != null && serviceType != null && appData.isSucceeded()) {
            switch (serviceType) {
                case "GET_USER_ACCOUNT_TAG":
                    // The account list must arrive before roles are asked for, so the two lookups
                    // run one after the other under the single wait dialog opened in onCreateView.
                    utilityAccountNumber = (ArrayList<String>) appData.getData();
                    myAccountManager.getUserRole("GET_USER_ROLE_TAG", getLanguageCode());
                    break;
                case "GET_USER_ROLE_TAG":
                    roleDatas = (ArrayList<RoleData>) appData.getData();
                    // A "GuestUser" argument means editing: fields are prefilled, revoke and the
                    // Update-labelled submit depend on access checks, and the status rows are
                    // refreshed. Without it the form stays in invite mode with revoke hidden.
                    if (getArguments() != null && getArguments().getSerializable("GuestUser") != null) {
                        guestUserModel = (GuestUserModel) getArguments().getSerializable("GuestUser");
                        setPreFilleddata(guestUserModel);
                        if (!GlobalAccess.getInstance().checkAccess("MyAccount.GuestUser.RevokeButton.EditOnly")) {
                            tv_remove.setVisibility(View.GONE);
                        } else {
                            tv_remove.setVisibility(View.VISIBLE);
                        }
                        btn_Submit.setText(getDBNew().getControlText(getString(R.string.MyAccount_Address_Update), getLanguageCode()));
                        registrationStatusandInvitationDateHideShow(guestUserModel);
                        if (!GlobalAccess.getInstance().checkAccess("MyAccount.GuestUser.EditButton.EditOnly")) {
                            btn_Submit.setVisibility(View.GONE);
                        } else {
                            btn_Submit.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!GlobalAccess.getInstance().checkAccess("MyAccount.GuestUser.InviteUserButton.EditOnly")) {
                            btn_Submit.setVisibility(View.GONE);
                        } else {
                            btn_Submit.setVisibility(View.VISIBLE);
                        }
                        tv_remove.setVisibility(View.GONE);
                        btn_Submit.setText(getDBNew().getControlText(getString(R.string.ML_OTP_Btn_Submit), getLanguageCode()));
                    }
                    ((BaseActivity) getActivity()).dismissWaitDialog();
                    break;
                case "INVIVE_GUEST_USER_TAG":
                    ((BaseActivity) getActivity()).dismissWaitDialog();
                    showMessage(getActivity(), appData.getMessage());
                    break;
                case "MYACCOUNT_CHECK_MULTIPLE_EMAILADDRESS":
                    ArrayList<CheckMultiEmail_DataSet> checkMultiEmail_dataSets = (ArrayList<CheckMultiEmail_DataSet>) appData.getData();
                    // More than one dataset makes the user pick which account email to invite.
                    // Zero, one or a null list falls through to the signed-in user's ID.
                    if (checkMultiEmail_dataSets != null && checkMultiEmail_dataSets.size() > 1) {
                        InviteGuestUserEmailSelectionDialog emailSelectionDialog = new InviteGuestUserEmailSelectionDialog(getActivity());
                        emailSelectionDialog.showDialog(checkMultiEmail_dataSets, new InviteGuestUserEmailSelectionDialog.UserEmailSelectionListener() {
                            @Override
                            public void onUserEmailSelected(CheckMultiEmail_DataSet checkMultiEmail_dataSet) {
                                // A null selection from the dialog closes the wait dialog and
                                // sends nothing.
                                if (checkMultiEmail_dataSet == null) {
                                    ((BaseActivity) getActivity()).dismissWaitDialog();
                                } else {
                                    inviteGuestUser(checkMultiEmail_dataSet.getUserID());
                                }
                            }
                        });
                    } else {
                        inviteGuestUser(userID_from);
                    }
                    break;
                case "REVOKE_GUEST_ACCESS_TAG":
                    ((BaseActivity) getActivity()).dismissWaitDialog();
                    showMessage(getActivity(), appData.getMessage());
                    break;
                case "RESEND_GUEST_USER_TAG":
                    ((BaseActivity) getActivity()).dismissWaitDialog();
                    showMessage(getActivity(), appData.getMessage());
                    break;
            }
        } else {

            ((BaseActivity) getActivity()).dismissWaitDialog();
            if (appData != null) {
                com.pelnelio.manitoba.application.Utility.Utils.showAlert(getActivity(), appData.getErrorMessage());
            }


        }
    }

    @Override
    public void onAPIParsingException(JSONException exception, String reqType) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        // A reply that fails to parse shows a fixed generic message instead of server text.
        Utils.showAlert(getActivity(), MessageConstants.SOMETHING_WRONG);
    }

    @Override
    public void onRequestFormatException(String exception, String reqType) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        Utils.showAlert(getActivity(), exception);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invite_guestuser,
                container, false);
        // The remove icon is looked up in the host activity's layout, not this fragment's view. It
        // stays hidden until the role reply decides whether revoke is allowed.
        tv_remove = (TextView) getActivity().findViewById(R.id.tv_remove);
        tv_remove.setText(getText(R.string.scm_notification_trash));
        tv_remove.setVisibility(View.GONE);

        // The base fragment's defaults are set before the shared-preference and language-table
        // reads that follow.
        setDefaultVariables();

        userID_from = getSharedpref().loadPreferences(Constant.Companion.getUSERID());
        accountArrow = (TextAwesome) rootView.findViewById(R.id.acc_no_arrow);
        roleArrow = (TextAwesome) rootView.findViewById(R.id.role_arrow);
        Bundle bundle = getArguments();
        // Any argument bundle hides the account arrow, since the account cannot be changed when
        // editing.
        if (bundle != null) {
            guestUserObject = (GuestUserModel) bundle.getSerializable("GuestUser");
            accountArrow.setVisibility(View.GONE);
        } else {
            accountArrow.setVisibility(View.VISIBLE);
        }
        // The language helper must be set before the getDBNew() calls below that build the hints.
        setDBNew(ScmDBHelper.getInstance(getActivity()));
        ll_account_no = (LinearLayout) rootView.findViewById(R.id.ll_account_no);
        ll_accessPeriod = (LinearLayout) rootView.findViewById(R.id.ll_accessPeriod);
        tv_account_no = (TextView) rootView.findViewById(R.id.tv_account_no);
        cb_termsCondition = (CheckBox) rootView.findViewById(R.id.cb_termsCondition);
        tv_account_no.setHint(getDBNew().getControlText(getString(R.string.Common_Place_Select), getLanguageCode()));
        btn_Submit = (Button) rootView.findViewById(R.id.btn_Submit);
        tv_select_period = (TextView) rootView.findViewById(R.id.tv_select_period);
        tv_select_period.setHint(getDBNew().getControlText(getString(R.string.Common_Optional), getLanguageCode()));
        tv_selecterole = (TextView) rootView.findViewById(R.id.tv_selecterole);
        tv_selecterole.setHint(getDBNew().getControlText(getString(R.string.Common_Place_Select), getLanguageCode()));
        et_Name = (EditText) rootView.findViewById(R.id.et_Name);
        et_Name.setHint(getDBNew().getControlText(getString(R.string.Common_Mandatory), getLanguageCode()));
        Constant.Companion.setMaxLength(et_Name,100);
        et_Email_ID = (EditText) rootView.findViewById(R.id.et_Email_ID);
        et_Email_ID.setHint(getDBNew().getControlText(getString(R.string.Common_Mandatory), getLanguageCode()));
        Constant.Companion.setMaxLength(et_Email_ID,254);

        ll_RoleLayout = (LinearLayout) rootView.findViewById(R.id.ll_RoleLayout);
        ll_invitationdate = (LinearLayout) rootView.findViewById(R.id.ll_invitationdate);
        ll_registration_status = (LinearLayout) rootView.findViewById(R.id.ll_registration_status);
        div_invitationDate = rootView.findViewById(R.id.div_invitationDate);
        div_registrationstatus = rootView.findViewById(R.id.div_registrationstatus);

        tv_invitationdate_txt = (TextView) rootView.findViewById(R.id.tv_invitationdate_txt);
        tv_registration_status = (TextView) rootView.findViewById(R.id.tv_registration_status);
        tv_termsCondition = (TextView) rootView.findViewById(R.id.tv_termsCondition);
        ll_resend = (LinearLayout) rootView.findViewById(R.id.ll_resend);

        tv_termsCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), GuestUserTermsAndCondition.class));
            }
        });

        // The manager must exist before the account request just below, and it reports back to
        // this fragment. The wait dialog shown here stays up until the role reply or an error
        // closes it.
        myAccountManager = new MyAccountmanager(new MyAccountParser(), this);
        ((BaseActivity) getActivity()).waitProgressDialog();
        myAccountManager.inviteGuestUserAccountNumber("GET_USER_ACCOUNT_TAG",
                userID_from);
        ll_account_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDailog(getActivity(), "Account");
            }
        });

        ll_RoleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDailog(getActivity(), "Role");
            }
        });

        ll_accessPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes its result through the static tv_select_period field, not
                // through this fragment.
                androidx.fragment.app.DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
            }
        });

        // The filter runs on each chunk of typed or pasted text. Text made only of letters,
        // digits, underscore and space passes unchanged, and an empty chunk such as a deletion
        // passes too. For example, pasting "Jo@n" inserts "Jon".
        et_Name.setFilters(new InputFilter[]{new InputFilter() {

            public CharSequence filter(CharSequence cs, int start,
                                       int end, Spanned spanned, int dStart, int dEnd) {
                if (cs.toString().equals("") || cs.length() == 0) {
                    return cs;
                }

                if (cs.toString().matches("[A-Za-z0-9_ ]+")) {
                    return cs;
                } else {
                    // Every character outside the allowed set is removed from the incoming chunk.
                    return cs.toString().replaceAll("[^A-Za-z0-9_ ]", "");
                }
            }
        }});

        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submit needs account, name, role and email all non-empty and the terms box
                // checked. Only then is the email format checked and a request sent.
                if (!tv_account_no.getText().toString().isEmpty() && !et_Name.getText().toString().isEmpty() && !tv_selecterole.getText().toString().isEmpty() && !et_Email_ID.getText().toString().isEmpty() && cb_termsCondition.isChecked()) {

                    // An invalid email address reuses the blank-email message text and moves focus
                    // to the email field.
                    if (!Utils.validateEmail(et_Email_ID.getText().toString())) {
                        et_Email_ID.requestFocus();
                        alertmessage(getDBNew().getErrorMessageText(getString(R.string.Reg_BlankEmail), getLanguageCode()));
                    } else {
                        ((BaseActivity) getActivity()).waitProgressDialog();
                        // requestID is null for a new invite. Otherwise the overload that takes
                        // requestID is called, the edit case where the button reads Update.
                        if (requestID == null) {
                            myAccountManager.inviteGuestUser("INVIVE_GUEST_USER_TAG", tv_account_no.getText().toString(), et_Name.getText().toString(), selectedRoleId, et_Email_ID.getText().toString(), tv_select_period.getText().toString(), userID_from, getLanguageCode(),getSharedpref().loadPreferences(Constant.Companion.getCUSTOMER_TYPE_DESC()));
                        } else {
                            myAccountManager.inviteGuestUser("INVIVE_GUEST_USER_TAG", tv_account_no.getText().toString(), et_Name.getText().toString(), selectedRoleId, et_Email_ID.getText().toString(), tv_select_period.getText().toString(), userID_from, getLanguageCode(), requestID,getSharedpref().loadPreferences(Constant.Companion.getCUSTOMER_TYPE_DESC()));
                        }
                    }
                } else {
                    // Counts the failed checks. Reaching this branch means at least one failed, so
                    // the counter is at least 1.
                    int counter = 0;
                    if (tv_account_no.getText().toString().isEmpty()) {
                        counter++;
                    }
                    if (et_Name.getText().toString().isEmpty()) {
                        counter++;
                    }
                    if (tv_selecterole.getText().toString().isEmpty()) {
                        counter++;
                    }
                    if (et_Email_ID.getText().toString().isEmpty()) {
                        counter++;
                    }
                    if (!cb_termsCondition.isChecked()) {
                        counter++;
                    }

                    // More than one problem shows one generic message. For example, an empty name
                    // and an empty email give a counter of 2 and that message. Exactly one problem
                    // falls to the chain below, which focuses that field and names it.
                    if (counter > 1) {
                        Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_All_Blank_Message), (getLanguageCode())));


                    } else {
                        if (tv_account_no.getText().toString().isEmpty()) {
                            tv_account_no.requestFocus();
                            alertmessage(getDBNew().getControlText(getString(R.string.MyAccount_AccountNumberBlank), getLanguageCode()));
                        } else if (et_Name.getText().toString().isEmpty()) {
                            et_Name.requestFocus();
                            alertmessage(getDBNew().getErrorMessageText(getString(R.string.MyAccount_NameBlank), getLanguageCode()));
                        } else if (tv_selecterole.getText().toString().isEmpty()) {
                            tv_selecterole.requestFocus();
                            alertmessage(getDBNew().getErrorMessageText(getString(R.string.Role_Blank), getLanguageCode()));
                        } else if (et_Email_ID.getText().toString().isEmpty()) {
                            et_Email_ID.requestFocus();
                            alertmessage(getDBNew().getErrorMessageText(getString(R.string.Reg_BlankEmail), getLanguageCode()));
                        } else if (!cb_termsCondition.isChecked()) {
                            cb_termsCondition.requestFocus();
                            alertmessage(getDBNew().getControlText(getString(R.string.ML_Setting_EnterTermsandConditions), getLanguageCode()));
                        }

                    }
                }

            }
        });

        tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // guestUserModel is non-null only in the edit case, after the role reply, so a tap
                // before then does nothing.
                if (guestUserModel != null) {
                    revokeGuestAcess(getActivity());
                }
            }
        });

        // Uses the argument model read above, since guestUserModel is not set until roles load.
        // The role reply calls this again with the same data.
        registrationStatusandInvitationDateHideShow(guestUserObject);
        // Runs on the finished view tree, after all hints are set.
        getGlobalvariables().findAlltexts((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onInternalServerError(String message, String tag, int errType, String errMsg) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        // The no-network message gets the network alert, and anything else shows an alert
        // through alertWithFragmentremove.
        if (message.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
        } else {
            Utils.alertWithFragmentremove(getActivity(), message);
        }

    }

    // *******Call revokeGuestAcess pop-up
    public void revokeGuestAcess(Context context) {
        // The confirmation cannot be cancelled by tapping outside it. Yes closes it, shows the
        // wait dialog and revokes the invitation by request ID, and No only closes it.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setCustomTitle(SCMUtils.customTitle(context, getDBNew().getControlText(getActivity().getResources().getString(R.string.Setting_TCPA_Confirmation), getLanguageCode())));
        builder.setMessage(getDBNew().getControlText(getActivity().getResources().getString(R.string.ML_MyAccount_RevokeGuestAccess_Confirm), getLanguageCode()))
                .setCancelable(false)

                .setPositiveButton(getDBNew().getControlText(getActivity().getResources().getString(R.string.Common_Yes), getLanguageCode()),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ((BaseActivity) getActivity()).waitProgressDialog();
                                myAccountManager.revokeGuestAccess("REVOKE_GUEST_ACCESS_TAG", "" + guestUserModel.getRequestID(), getLanguageCode());
                            }
                        });


        builder.setNegativeButton(getDBNew().getControlText(getActivity().getResources().getString(R.string.Common_No), getLanguageCode()),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

        android.app.AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Builds a list dialog for either "Account" or any other value, which is treated as the role
     * list. The dialog is kept in dropdown so that OK and a row tap can close it.
     */
    public void showDailog(Context context, String selection) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_DialogWhenLarge);
        dropdown=dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.invite_user_dropdown);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        TextView tv_language = (TextView) dialog.findViewById(R.id.tv_language);
        TextView tv_OK = (TextView) dialog.findViewById(R.id.tv_OK);
        tv_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropdown.cancel();
            }
        });

        ArrayList<String> allDropDownData = new ArrayList<String>();
        if (selection.equalsIgnoreCase("Account")) {
            tv_language.setText(getDBNew().getControlText(getString(R.string.Reg_AccountNo), getLanguageCode()));
            // The account list comes from the first lookup. If that reply has not arrived, the
            // list is null and the adapter shows no rows.
            allDropDownData = utilityAccountNumber;
        } else {
            tv_language.setText(getDBNew().getControlText(getString(R.string.MyAccount_Role), getLanguageCode()));
            allDropDownData = roles;
        }


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The role list is bound through the RoleData constructor so a tap can record the role ID.
        // Accounts use the string constructor with the "Account Number" type.
        if (selection.equalsIgnoreCase("Role")) {
            Adapter adapter = new Adapter(getActivity(), roleDatas);
            recyclerView.setAdapter(adapter);
        } else {
            Adapter adapter = new Adapter(getActivity(), allDropDownData, "Account Number");
            recyclerView.setAdapter(adapter);
        }
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The dropdown dialog that is open now, replaced on each showDailog call.
     */
    private Dialog dropdown;

    /**
     * Backs both dropdowns. The string constructor sets type to "Account Number", while the role
     * constructor leaves type empty, which sends the role rows into the else branches below.
     */
    public class Adapter extends BaseSmartAdapter<Adapter.MyViewHolder> {
        ArrayList<String> allDropDownData;
        String type = "";
        ArrayList<RoleData> rolesData;

        public Adapter(Activity context, ArrayList<String> allDropDownData, String type) {
            super(context);
            this.allDropDownData = allDropDownData;
            this.type = type;
        }

        public Adapter(Activity context, ArrayList<RoleData> rolesData) {
            super(context);
            this.rolesData = rolesData;
        }

        @Override
        public int getItemCount() {
            // The string list is checked first, then the role list. If neither is set the count is
            // 0.
            if (allDropDownData!=null)
                return allDropDownData.size();
            if (rolesData!=null)
                return rolesData.size();
            return 0;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Row text is the role name when a role list is held, otherwise the account string at
            // that position.
            String finalText=rolesData!=null?rolesData.get(position).getRoleName():allDropDownData.get(position);
            holder.tv_title.setText(finalText);
            holder.viewHolder.setTag(position);
            final CheckedTextView cv_title=holder.cv_title;
            if (type.equalsIgnoreCase("Account Number")) {
                // A row's check mark is set only when the matching field already has text. The
                // comparison ignores case and trims the field text.
                if (!tv_account_no.getText().toString().isEmpty()) {
                    if (tv_account_no.getText().toString().trim().equalsIgnoreCase(allDropDownData.get(position))) {
                        cv_title.setChecked(true);
                    } else {
                        cv_title.setChecked(false);
                    }
                }
            } else {
                if (!tv_selecterole.getText().toString().isEmpty()) {
                    // Reads the fragment's roleDatas. showDailog passes that same list to this
                    // adapter, so positions line up.
                    if (roleDatas.get(position).getRoleName().equalsIgnoreCase(tv_selecterole.getText().toString().trim())) {
                        SLog.d(TAG, "set Checked true");
                        cv_title.setChecked(true);
                    } else {
                        SLog.d(TAG, "set Checked false");
                        cv_title.setChecked(false);
                    }
                }
            }
            holder.viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag_number = (int) v.getTag();
                    // A tap writes the row text into the matching field, stores the role ID for
                    // role rows, and closes the dropdown.
                    cv_title.setChecked(true);

                    if (type.equalsIgnoreCase("Account Number")) {
                        tv_account_no.setText(finalText);
                    } else {
                        // The ID comes from this adapter's role list at the bound position, so the
                        // request carries the ID while the field shows the name.
                        selectedRoleId=rolesData.get(position).getRoleID();
                        tv_selecterole.setText(finalText);
                    }
                    dropdown.cancel();

                }
            });
            holder.viewHolder.setTag(position);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * Holds the row's title, its check mark and the row view that takes the tap.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_title;
            CheckedTextView cv_title;
            View viewHolder;

            public MyViewHolder(View view) {
                super(view);
                viewHolder = view;
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                cv_title = (CheckedTextView) view.findViewById(R.id.cv_title);

            }
        }
    }

    /**
     * Static, so it keeps no reference to the enclosing fragment and writes its result into the
     * static tv_select_period. The dialog shows only the spinner pickers.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog dialog = null;
            try {

                final Calendar c = Calendar.getInstance();
                // Moves the calendar back one day, so the picker opens on yesterday's date.
                c.setTimeInMillis(c.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS));
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                dialog = new DatePickerDialog(getActivity(), this, year, month, day);
                DatePicker datePicker = dialog.getDatePicker();
                try {
                    // The maximum date is ten years after that one-day-back time. The minimum is
                    // the current time less one second, so past days cannot be chosen.
                    c.add(Calendar.YEAR, 10);
                    datePicker.setMinDate(System.currentTimeMillis() - 1000);
                    datePicker.setMaxDate(c.getTimeInMillis());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                datePicker.setCalendarViewShown(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the dialog built above, which stays null if an exception was thrown before
            // it was created.
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            try {
                String format = "MM/dd/yyyy";
                SimpleDateFormat formatter = new SimpleDateFormat(format);

                // monthOfYear counts from zero, hence the plus one. Parsing and reformatting with
                // MM/dd pads the parts, so monthOfYear 0 and day 5 become "01/05/" followed by the
                // year.
                Date date = formatter.parse((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                tv_select_period.setText("" + formatter.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the server's reply message. The OK and title labels fall back to "Ok" and "Message"
     * when the lookup returns empty text.
     */
    public void showMessage(Context context, String msg) {

        try {
            AlertDialog.Builder build = new AlertDialog.Builder(context);
            String okText = SCMUtils.getLabelText(R.string.Common_OK);
            String titleText = SCMUtils.getLabelText(R.string.Common_Message);
            okText = okText.isEmpty() ? "Ok" : okText;
            titleText = titleText.isEmpty() ? "Message" : titleText;
            build.setTitle(titleText)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // After OK, the host activity is cast to Myaccount_Screen to
                                // reload the guest user screen. A different host throws, and the
                                // catch below logs and ignores it.
                                dialog.cancel();
                                ((Myaccount_Screen) getActivity()).setGuestUserFragment();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

            AlertDialog dialog = build.create();
            // The dialog is checked before show(), and any exception while building or showing it
            // is printed and ignored.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        // Clears the static field only if it still points at this view's own TextView. This leaves
        // alone a field already taken over by a newer instance's onCreateView.
        if (tv_select_period != null && getView() != null
                && getView().findViewById(R.id.tv_select_period) == tv_select_period) {
            tv_select_period = null;
        }
        super.onDestroyView();
    }
}
