/*
 * Loads the account form from the server, shows its first page through DynamicFormAdapter, and
 * checks and sends it when Add is tapped. onCreateView sends GET_ADD_ACCOUNT, and the reply in
 * onAPIResponse creates the adapter. Add only acts once that has happened, because submit reads
 * every field from the adapter. A successful ADD_NEW_ACCOUNT reply hands control back to the host
 * through onAccountAdded, and a failure of either request shows an alert.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Handler.RegistrationStep1Dynamic_Parser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.adapters.DynamicFormAdapter;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.model.data.ControlType_dataset;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import org.json.JSONException;

import java.util.HashMap;

/**
 * Links another account to the profile (the + of the service address list): the first page of the
 * account form (GET_ADD_ACCOUNT, the registration form with isAccount 1) in the registration's
 * rows, checked as registration checks them, sent under the fields' ParameterNames
 * (ADD_NEW_ACCOUNT). Once linked, the host shows the address list again, reloaded.
 */
public class MyAccount_Add_Account_Fragment extends BaseFragment implements OnAPIResponseListener {

    private RecyclerView rvForm;
    /**
     * Stays null until the form reply arrives, and the Add button checks it, so a tap before
     * loading does nothing.
     */
    private DynamicFormAdapter adapter;
    private MyAccountmanager manager;
    private SharedprefStorage pref;
    private ScmDBHelper DBNew;
    private String languageCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_step1_dynamic, container, false);
        pref = SharedprefStorage.getInstance(getActivity());
        DBNew = ScmDBHelper.getInstance(getActivity());
        languageCode = pref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        ((TextView) getActivity().findViewById(R.id.tv_modulename)).setText(DBNew.getControlText("MyAccount_AddAccount", languageCode));
        rvForm = view.findViewById(R.id.registration_recycler_view);
        rvForm.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The registration page layout is reused here, so its disclaimer is hidden.
        view.findViewById(R.id.registrationDisclaimerTV).setVisibility(View.GONE);
        Button btAdd = view.findViewById(R.id.bt_next);
        btAdd.setText(DBNew.getControlText(getString(R.string.SmartHome_Add), languageCode));
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) submit();
            }
        });
        manager = new MyAccountmanager(new MyAccountParser(), this);
        ((BaseActivity) getActivity()).waitProgressDialog();
        manager.getAddAccount("GET_ADD_ACCOUNT", languageCode, "1");
        return view;
    }

    /**
     * As registration's first page: one blank mandatory field names itself, more than one gives
     * the all-blank message; else the values go out under their ParameterNames.
     */
    private void submit() {
        // blank counts mandatory fields whose trimmed value is empty. blankField keeps the last
        // such field, which only matters when blank is exactly 1.
        int blank = 0;
        ControlType_dataset blankField = null;
        HashMap<String, Object> param = new HashMap<>();
        for (Object value : adapter.getControlValueMap().values()) {
            ControlType_dataset field = (ControlType_dataset) value;
            if (field.isControlIsMandatory() && "".equalsIgnoreCase(field.getEditTextValue().trim())) {
                blank++;
                blankField = field;
            }
            // Every field goes into param, even a blank one, keyed by ParameterName. If two fields
            // share a name, only the one met later in the map's iteration remains.
            param.put(field.getParameterName(), field.getEditTextValue().trim());
        }
        // Two blank mandatory fields give the all-blank message with no focus. One blank field
        // shows its own error text and takes focus. With none, the request is sent.
        if (blank > 1) {
            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_All_Blank_Message), languageCode));
        } else if (blank == 1) {
            Constant.Companion.showAlert(getActivity(), DBNew.getErrorMessageText(blankField.getControlMultiLingualKey(), languageCode));
            adapter.requestFocus(blankField.getFocusEditText());
        } else {
            Constant.Companion.keyboardhide(getActivity());
            // These two keys are added after the loop, so they replace any form field that has the
            // same ParameterName.
            param.put("UserID", pref.loadPreferences(Constant.Companion.getUSERID()));
            param.put("LanguageCode", languageCode);
            ((BaseActivity) getActivity()).waitProgressDialog();
            manager.addNewAccount("ADD_NEW_ACCOUNT", param);
        }
    }

    @Override
    public void onAPIResponse(AppData appData, String requestTag) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        // A null AppData shows an empty alert, and otherwise the server's error message is shown,
        // for either request. Any other successful reply whose tag is not GET_ADD_ACCOUNT is taken
        // as the account being linked.
        if (appData == null || !appData.isSucceeded()) {
            Constant.Companion.showAlert(getActivity(), appData == null ? "" : appData.getErrorMessage());
        } else if ("GET_ADD_ACCOUNT".equals(requestTag)) {
            RegistrationStep1Dynamic_Parser form = (RegistrationStep1Dynamic_Parser) appData.getData();
            // Only page "0" of the form is shown, together with the question and phone-type lists
            // the adapter needs for those controls.
            adapter = new DynamicFormAdapter(getActivity(), form.pagingList().get("0"), form.fetchQuesList(), form.fetchPhoneTypeList(), rvForm);
            rvForm.setAdapter(adapter);
        } else {
            ((Myaccount_Screen) getActivity()).onAccountAdded();
        }
    }

    @Override
    public void onInternalServerError(String message, String requestTag, int errorid, String errorMessage) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        Constant.Companion.showAlert(getActivity(), message);
    }

    @Override
    public void onRequestFormatException(String message, String requestTag) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        Constant.Companion.showAlert(getActivity(), message);
    }

    @Override
    public void onAPIParsingException(JSONException e, String requestTag) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        // A parsing failure shows a general message rather than the exception's text.
        Constant.Companion.showAlert(getActivity(), MessageConstants.SOMETHING_WRONG);
    }
}
