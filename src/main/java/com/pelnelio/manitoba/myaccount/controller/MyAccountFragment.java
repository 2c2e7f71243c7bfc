/*
 * Builds the My Account menu and shows each section row and its divider only when the local
 * database flag for that section and the user's access right both allow it. Each section shown is
 * added by name to subModule. Row taps call navigation methods on the host activity, cast to
 * Myaccount_Screen, and if exactly one section ends up listed the activity is told to select it
 * directly. The payment row first opens a password dialog: Submit hashes the typed password with
 * SHA-256 and sends it through MyAccountmanager, and the result arrives in onAPIResponse or one of
 * the error callbacks of OnAPIResponseListener. A status of 1 opens the payment screen, and a
 * status of 0 with no attempts left signs the user out.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnelio.fontawesome.TextAwesome;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyAccountFragment extends Fragment implements OnAPIResponseListener {

    private View cv_profileline,cv_payment_modeline,cv_preferenceline,cv_aboutmyhomeline,cv_aboutmybusinessline, rl_invite_modeline;
    private TextView btn_Plus;
    TextView tv_modulename;
    public LinearLayout profile, settings, marketing_pref;
    ScmDBHelper DBNew = null;
    RelativeLayout cv_payment_mode, rl_invite_mode,cv_preference,cv_aboutmyhome, cv_aboutmybusiness;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Both flags are set to true in onCreateView and are passed unchanged to
     * onMyaccount_payment_selected after a successful password check.
     */
    Boolean bank, card;
    String languageCode;
    EditText et_password;
    Dialog passwordDialog;
    Button bt_cancel, bt_submit;
    TextAwesome iv_cross;
    TextView tv_enter_password, tv_dialog_title;
    String accountnumber = "";
    /**
     * Holds the names of the sections made visible, in the order they are checked (profile,
     * MarketingPreference, PaymentInfo, Invite, then AboutMyHome or aboutmybusiness). Its size
     * decides the single-tab shortcut at the end of onCreateView.
     */
    List<String> subModule = new ArrayList<>();
    private MyAccountmanager myAccountManager;
    private View rlPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myaccount, container, false);
        try {
            // With both flags true, the payment screen is offered both the bank and the card
            // option.
            card = bank = true;

            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            btn_Plus = (TextView) getActivity().findViewById(R.id.btn_Plus);
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew= ScmDBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            // The same fragment instance can create its view again, so the list is emptied first
            // to keep section names from being added twice.
            subModule.clear();
            // Passes this fragment as the response listener, so validatePassword results come back
            // through onAPIResponse and the other listener methods below.
            myAccountManager = new MyAccountmanager(new MyAccountParser(), this);
            accountnumber = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
            profile = (LinearLayout) v.findViewById(R.id.ll_profile);
            settings = (LinearLayout) v.findViewById(R.id.ll_setting);
            marketing_pref = (LinearLayout) v.findViewById(R.id.ll_marketing_preferences);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            cv_preference= (RelativeLayout) v.findViewById(R.id.cv_preference);
            cv_aboutmyhome = (RelativeLayout) v.findViewById(R.id.cv_aboutmyhome);
            cv_payment_mode= (RelativeLayout) v.findViewById(R.id.cv_payment_mode);
            cv_aboutmybusiness = (RelativeLayout) v.findViewById(R.id.cv_aboutmybusiness);
            rlPreference = v.findViewById(R.id.rl_preferences);
            rl_invite_mode= (RelativeLayout) v.findViewById(R.id.rl_invite_mode);
            tv_modulename.setText(DBNew.getControlText(getString(R.string.DashBoard_MyAccount),languageCode));
            // The divider fields stay null until this call, so it must run before the visibility
            // checks below, which call setVisibility on them.
            setWidgetsReferences(v);
            if (GlobalAccess.getInstance().checkAccess("MyAccount.Profile.Access")) {
                profile.setVisibility(View.VISIBLE);
                cv_profileline.setVisibility(View.VISIBLE);
                subModule.add("profile");
            } else {
                profile.setVisibility(View.GONE);
                cv_profileline.setVisibility(View.GONE);
            }
            // A section is shown only when isShown returns true for its key and the user also has
            // the matching access. Either check failing hides the row and its divider.
            if(DBNew.isShown("MyAccount.MarketingPreference")) {
                if (GlobalAccess.getInstance().checkAccess("MyAccount.MarketingPrefrence.Access")) {
                    cv_preference.setVisibility(View.VISIBLE);
                    cv_preferenceline.setVisibility(View.VISIBLE);
                    subModule.add("MarketingPreference");
                } else {
                    cv_preference.setVisibility(View.GONE);
                    cv_preferenceline.setVisibility(View.GONE);
                }
            } else {
                cv_preference.setVisibility(View.GONE);
                cv_preferenceline.setVisibility(View.GONE);
            }

            // Unlike the other sections, this block has no else branch. When either check fails,
            // the payment row and its divider keep the visibility the layout gives them, and
            // PaymentInfo is not added to subModule.
            if(DBNew.isShown("MyAccount.PaymentInfo")) {
                if (GlobalAccess.getInstance().checkAccess("MyAccount.PaymentInformation.Access")) {
                    cv_payment_mode.setVisibility(View.VISIBLE);
                    cv_payment_modeline.setVisibility(View.VISIBLE);
                    subModule.add("PaymentInfo");
                } 
            } 
            if(DBNew.isShown("GuestUser.Invite")) {
                if (GlobalAccess.getInstance().checkAccess("MyAccount.GuestUser.Access")) {
                    rl_invite_mode.setVisibility(View.VISIBLE);
                    rl_invite_modeline.setVisibility(View.VISIBLE);
                    subModule.add("Invite");
                } else {
                    rl_invite_mode.setVisibility(View.GONE);
                    rl_invite_modeline.setVisibility(View.GONE);
                }
            } else {
                rl_invite_mode.setVisibility(View.GONE);
                rl_invite_modeline.setVisibility(View.GONE);
            }
            if(DBNew.isShown("MyAccount.AboutMyHome")){
                if (GlobalAccess.getInstance().checkAccess("MyAccount.AboutMyHome.Access")) {
                    // Customer types 1 and 8 get the About My Home row and any other type gets
                    // About My Business. Only one of the two rows is ever visible, and each adds a
                    // different name to subModule.
                    if(SCMUtils.getCustomerType() == 1 || SCMUtils.getCustomerType() == 8) {
                        subModule.add("AboutMyHome");
                        cv_aboutmyhome.setVisibility(View.VISIBLE);
                        cv_aboutmyhomeline.setVisibility(View.VISIBLE);
                        cv_aboutmybusiness.setVisibility(View.GONE);
                        cv_aboutmybusinessline.setVisibility(View.GONE);
                    } else {
                        subModule.add("aboutmybusiness");
                        cv_aboutmyhome.setVisibility(View.GONE);
                        cv_aboutmyhomeline.setVisibility(View.GONE);
                        cv_aboutmybusiness.setVisibility(View.VISIBLE);
                        cv_aboutmybusinessline.setVisibility(View.VISIBLE);
                    }
                } else {
                    cv_aboutmyhome.setVisibility(View.GONE);
                    cv_aboutmybusiness.setVisibility(View.GONE);
                    cv_aboutmyhomeline.setVisibility(View.GONE);
                    cv_aboutmybusinessline.setVisibility(View.GONE);
                }
            } else {
                cv_aboutmyhome.setVisibility(View.GONE);
                cv_aboutmybusiness.setVisibility(View.GONE);
                cv_aboutmyhomeline.setVisibility(View.GONE);
                cv_aboutmybusinessline.setVisibility(View.GONE);
            }
            // findViewById returns null when the layout has no view with that id, so every use of
            // rlPreference is guarded. It starts hidden and is shown only when both the flag and
            // the access check pass. It is never added to subModule, so it does not count toward
            // the single-tab shortcut.
            if(rlPreference!=null)
                rlPreference.setVisibility(View.GONE);
            if(rlPreference!=null && ScmDBHelper.getInstance(GlobalAccess.getInstance()).isShown("MyAccount.NotificationPrefrence")){
                if (GlobalAccess.getInstance().checkAccess("MyAccount.NotificationPrefrence.Access")) {
                    rlPreference.setVisibility(View.VISIBLE);
                }
            }

            profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Myaccount_Screen)getActivity()).onMyaccount_profile_selected();
                }
            });
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Myaccount_Screen)getActivity()).navigateToSettingsScreen();
                }
            });

            // Asks for the password first; a valid password opens the payment screen with the
            // default pay IDs (see onAPIResponse).
            cv_payment_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPasswordDialog();
                }
            });
            marketing_pref.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Myaccount_Screen)getActivity()).onMyaccount_marketingpref_selected();
                }
            });
            cv_aboutmyhome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Myaccount_Screen)getActivity()).onMyaccount_about_my_home_selected();
                }
            });

            cv_aboutmybusiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Myaccount_Screen)getActivity()).onMyAccount_about_my_business_selected();
                }
            });
            rl_invite_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Myaccount_Screen)getActivity()).onGuestUserInviteSelected();
                }
            });
            if(rlPreference!=null){
                // Opens the notification preference screen and then finishes the host activity, so
                // pressing Back there does not return to this menu.
                rlPreference.setOnClickListener(view1 -> {
                    startActivity(new Intent(getContext(), Notification_Prefernce_Activity.class));
                    if(getActivity()!=null)
                        getActivity().finish();
                });
            }
            globalvariables.findAlltexts((ViewGroup) v);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try block. For example, if only the profile check passed,
        // subModule is ["profile"] and singleTabSelection(subModule, "profile") is called. With
        // zero or several sections, the menu is left as shown.
        if(subModule.size()==1)
            ((Myaccount_Screen) getActivity()).singleTabSelection(subModule,subModule.get(0));
        return v;
    }

    /**
     * Looks up the divider view that sits under each section row; the visibility logic in
     * onCreateView toggles these together with their rows.
     */
    private void setWidgetsReferences(View v) {
        cv_profileline= v.findViewById(R.id.cv_profileline);
        cv_payment_modeline= v.findViewById(R.id.cv_payment_modeline);
        cv_preferenceline= v.findViewById(R.id.cv_preferenceline);
        cv_aboutmyhomeline= v.findViewById(R.id.cv_aboutmyhomeline);
        cv_aboutmybusinessline= v.findViewById(R.id.cv_aboutmybusinessline);
        rl_invite_modeline = v.findViewById(R.id.rl_invite_modeline);
    }

    /**
     * Builds a new dialog on each call and replaces passwordDialog and the widget fields, which
     * the button listeners and onAPIResponse read. Because the dialog is not cancelable, it closes
     * only through the cross, Cancel, or a status of 1 in onAPIResponse. All labels come from
     * getControlText for the stored language code.
     */
    private void showPasswordDialog() {
        try {
            passwordDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
            passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            passwordDialog.setContentView(R.layout.dialog_enter_password);
            passwordDialog.setCancelable(false);
            et_password = (EditText) passwordDialog.findViewById(R.id.et_password);
            bt_cancel = (Button) passwordDialog.findViewById(R.id.bt_cancel);
            bt_submit = (Button) passwordDialog.findViewById(R.id.bt_submit);
            iv_cross = (TextAwesome) passwordDialog.findViewById(R.id.iv_cross);
            tv_enter_password = (TextView) passwordDialog.findViewById(R.id.tv_enter_password);
            tv_dialog_title = (TextView) passwordDialog.findViewById(R.id.tv_dialog_title);
            et_password.setTypeface(Typeface.DEFAULT);
            // Masks the typed characters. The typeface is reset on the line before to the default
            // one.
            et_password.setTransformationMethod(new PasswordTransformationMethod());
            et_password.requestFocus();
            // Focus is requested first so the keyboard shown here goes to the password field.
            Constant.Companion.keyboardshow(getActivity());
            et_password.setHint(DBNew.getControlText(getString(R.string.Common_Mandatory), languageCode));
            bt_cancel.setText(DBNew.getControlText(getString(R.string.Common_Cancel), languageCode));
            bt_submit.setText(DBNew.getControlText(getString(R.string.Common_Submit), languageCode));
            tv_dialog_title.setText(DBNew.getControlText(getString(R.string.Billing_Popup_Security), languageCode));
            tv_enter_password.setText(DBNew.getControlText(getString(R.string.Billing_Popup_EnterPassword), languageCode));
            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Constant.Companion.keyboardhide(getActivity());
                        // The keyboard is hidden through both the activity and the dialog window
                        // before the dismiss, so it does not stay open over the menu.
                        Constant.Companion.keyboardhideonDialog(getActivity(),passwordDialog);
                        passwordDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Constant.Companion.keyboardhide(getActivity());
                        Constant.Companion.keyboardhideonDialog(getActivity(),passwordDialog);
                        passwordDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Only a completely empty field is rejected here; no trim is applied, so a
                        // password of spaces is sent. The wait dialog is shown before the request
                        // and is dismissed by the response and error callbacks. The password is
                        // sent only as its SHA-256 hex hash, together with the stored login id,
                        // session code and login token.
                        if (!et_password.getText().toString().equalsIgnoreCase("")) {
                            ((BaseActivity) getActivity()).waitProgressDialog();
                            myAccountManager.validatePassword("MYACCOUNT_VALIDATE_PASSWORD",
                                    sharedpref.loadPreferences(Constant.Companion.getLOGINID()),
                                    encryptPassword(et_password.getText().toString()),
                                    Constant.Companion.getLocalIpAddress(),
                                    "0",
                                    sharedpref.loadPreferences(Constant.Companion.getSessionCode()),
                                    sharedpref.loadPreferences(Constant.Companion.getLoginToken()));

                        } else
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText((getString(R.string.Login_BlankPassword)), languageCode));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The window attributes are copied and changed after show(), so the dialog spans the
            // full screen width and wraps its content height.
            passwordDialog.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = passwordDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes the bytes of the password in the platform default charset with SHA-256 and returns
     * the 32-byte digest as 64 lowercase hex characters. If any exception is thrown, the initial
     * empty string is returned.
     */
    private String encryptPassword(String passwordToHash) {
        String generatedPassword = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(passwordToHash.getBytes());
            byte[] bytes = md.digest();
            generatedPassword = byteToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return generatedPassword;
    }

    /**
     * Formats each byte as two lowercase hex digits. Negative bytes are printed as unsigned
     * values, so byte -1 gives "ff" and byte 10 gives "0a". A 32-byte digest therefore yields 64
     * characters.
     */
    private static String byteToHex(byte[] b) {
        Formatter formatter = new Formatter();
        for (byte b1 : b) {
            formatter.format("%02x", b1);
        }
        String hex = formatter.toString();
        formatter.close();
        return hex;
    }

    /**
     * Does nothing beyond the superclass behaviour; the listener role is set up in onCreateView by
     * passing this to MyAccountmanager.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAPIResponse(AppData appData, String requestTag) throws JSONException {
        // A failed or null response falls to the else branch; a failed one shows its error
        // message. A succeeded response with another tag is not handled here.
        if (appData != null && requestTag != null && appData.isSucceeded()) {
            if (requestTag.equals("MYACCOUNT_VALIDATE_PASSWORD")) {
                String responseJson = (String) appData.getData();
                if (responseJson != null) {
                    JSONArray jsonArray = new JSONArray(responseJson);
                    // Only the first object of the response array is read. STATUS, Message and
                    // AttemptLeft are read with optString, so a missing key gives an empty string,
                    // which matches neither "1" nor "0".
                    String status = jsonArray.optJSONObject(0).optString("STATUS");
                    String message = jsonArray.optJSONObject(0).optString("Message");
                    String AttemptLeft = jsonArray.optJSONObject(0).optString("AttemptLeft");

                    if (status.equalsIgnoreCase("1")) {
                        // Closes the password dialog and opens the payment screen with the default
                        // pay ids from GlobalAccess and the bank and card flags. The final
                        // argument is an empty string.
                        passwordDialog.dismiss();
                        ((Myaccount_Screen) getActivity()).onMyaccount_payment_selected(GlobalAccess.getInstance().DEFAULT_PAY_ID, GlobalAccess.getInstance().DEFAULT_PAYMENT_ID, bank, card,"");
                    } else if (status.equalsIgnoreCase("0")) {
                        // If no attempts are left, the user is signed out. Otherwise the server
                        // message is shown and the password dialog stays open for another try. For
                        // example, AttemptLeft "2" shows the message, and AttemptLeft "0" signs
                        // out.
                        if (AttemptLeft.equalsIgnoreCase("0"))
                            ((BaseActivity) getActivity()).signOut();
                        else
                            Constant.Companion.showAlert(getActivity(), message);
                    }
                }
                ((BaseActivity) getActivity()).dismissWaitDialog();
            }
        } else {
            ((BaseActivity) getActivity()).dismissWaitDialog();
            if (appData != null)
                Utils.showAlert(getActivity(), appData.getErrorMessage());
        }

    }

    /**
     * The wait dialog is dismissed first so the progress indicator never remains over the open
     * password dialog.
     */
    @Override
    public void onInternalServerError(String requestTag, String errorMessage, int statusCode, String response) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        // The first parameter, named requestTag here, carries the error message (the interface
        // passes the message first). It is compared against the no-network message and shown in
        // the general alert.
        if (requestTag.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE))
            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
        else
            Utils.showAlert(getActivity(), requestTag);
    }

    /**
     * Only the wait dialog is dismissed; no message is shown, and the password dialog stays open.
     */
    @Override
    public void onAPIParsingException(JSONException exception, String requestTag) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
    }

    /**
     * As with a parsing exception, only the wait dialog is closed and the password dialog stays
     * open.
     */
    @Override
    public void onRequestFormatException(String requestTag, String message) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
    }


}
