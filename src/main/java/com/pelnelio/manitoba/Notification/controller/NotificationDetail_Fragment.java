/*
 * Shows the messages of one folder. onCreateView reads the folder index, sets the title from
 * folderNames and calls loadMessages. loadMessages shows a progress dialog and asks
 * NotificationManager for that folder's messages, with this fragment as listener. A successful
 * reply replaces the static inboxdataarray and fills the list with one text row per message. A tap
 * stores its position in the static SelectedPosition and asks Notification_Screen to show the
 * single-message fragment, so these static fields are shared with it. loadFolderNames must run
 * before the view is created, or the title is left as the layout has it.
 */
package com.pelnelio.manitoba.Notification.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnelio.manitoba.Handler.InboxgridHandler;
import com.pelnelio.manitoba.Notification.model.data.Inboxdetaildataset;
import com.pelnelio.manitoba.Notification.model.manager.NotificationManager;
import com.pelnelio.manitoba.Notification.model.parser.NotificationParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * The messages of one folder (argument "moduleIndex", an index into folderNames). A tap opens
 * the thread in Notification_individual_email_Fragment, which steps through inboxdataarray from
 * SelectedPosition.
 */
public class NotificationDetail_Fragment extends Fragment implements OnAPIResponseListener {
    /**
     * Folder names: 0 inbox, 1 outage, 2 billing, 3 service, 4 connect me, 5 leak alert, 6 sent,
     * 7 saved, 8 trash, 9 all; the same order as the bottom bar's sub-modules 34 to 43.
     */
    public static List<String> folderNames = new ArrayList<String>();
    /**
     * Set on each tap just before the single-message fragment is shown.
     */
    public static int SelectedPosition = 0;
    /**
     * Replaced as a whole on each successful load, so list positions match its indexes until the
     * next load.
     */
    public static ArrayList<Inboxdetaildataset> inboxdataarray = new ArrayList<Inboxdetaildataset>();
    private int moduleIndex;
    private ListView lv_messages;
    private TextView tv_no_message;

    /**
     * Rebuilds folderNames from scratch in the order of keys. The string resource's text is the
     * lookup key, and an empty database result falls back to that resource text, for example the
     * inbox label when no translation exists for the language.
     */
    static void loadFolderNames(ScmDBHelper dbHelper, String languageCode) {
        List<Integer> keys = Arrays.asList(R.string.Notification_Cell_Label_Inbox, R.string.Notification_Cell_Label_Outage,
                R.string.Notification_Cell_Label_Billing, R.string.Notification_Cell_Label_Service, R.string.Notification_Cell_Label_ConnectMe,
                R.string.Notification_Cell_Label_LeakAlert, R.string.Notification_Cell_Label_Sent, R.string.Notification_Cell_Label_Saved,
                R.string.Notification_Cell_Label_Trash, R.string.Notification_Cell_Label_All);
        folderNames = new ArrayList<String>();
        for (int key : keys) {
            String name = dbHelper.getControlText(GlobalAccess.getInstance().getString(key), languageCode);
            folderNames.add(name.isEmpty() ? GlobalAccess.getInstance().getString(key) : name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_detail, container, false);
        moduleIndex = getArguments() != null ? getArguments().getInt("moduleIndex") : 0;
        TextView tv_notificationname = (TextView) view.findViewById(R.id.tv_notificationname);
        lv_messages = (ListView) view.findViewById(R.id.lv_messages);
        tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
        // Skips the title when folderNames has not been loaded or the index is beyond its size.
        if (moduleIndex < folderNames.size()) {
            tv_notificationname.setText(folderNames.get(moduleIndex));
        }
        lv_messages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                SelectedPosition = position;
                Bundle bundle = new Bundle();
                // The position indexes inboxdataarray, which holds the same messages as the
                // adapter's rows because both come from the last successful load.
                bundle.putInt("messageid", Utils.parseInt(inboxdataarray.get(position).getMessageId(), 0));
                bundle.putInt("moduleIndex", moduleIndex);
                ((Notification_Screen) getActivity()).showFragment(new Notification_individual_email_Fragment(), bundle, "Notification_individual_email_Fragment");
            }
        });
        loadMessages();
        return view;
    }

    private void loadMessages() {
        SharedprefStorage sharedpref = SharedprefStorage.getInstance(getActivity());
        // Each of the four listener callbacks hides this dialog, so every outcome closes it.
        SCMProgressDialog.showProgressDialog(getActivity());
        // moduleIndex is sent as the folder to fetch, so the argument index also selects which
        // messages come back.
        new NotificationManager(new NotificationParser(), this).setInboxListApi("GET_INBOXMESSAGES_TAG",
                sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), moduleIndex,
                sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()),
                sharedpref.loadPreferences(Constant.Companion.getUSERID()));
    }

    @Override
    public void onAPIResponse(AppData appData, String tag) throws JSONException {
        SCMProgressDialog.hideProgressDialog();
        // The data must be an InboxgridHandler and the fragment still attached. A reply that
        // arrives after the fragment is detached is dropped, since getActivity() would then be
        // null.
        if (appData != null && appData.isSucceeded() && appData.getData() instanceof InboxgridHandler && isAdded()) {
            inboxdataarray = ((InboxgridHandler) appData.getData()).fetchinboxList();
            List<String> rows = new ArrayList<String>();
            for (Inboxdetaildataset message : inboxdataarray) {
                // Unread messages, whose IsRead is "0", get a bullet before the subject. For
                // example, an unread "Bill ready" shows as "• Bill ready", with sender and date on
                // the next line.
                rows.add(("0".equals(message.getIsRead()) ? "\u2022 " : "") + message.getSubject()
                        + "\n" + message.getMailFrom() + "  " + message.getCreatedDate());
            }
            lv_messages.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
            // The no-message text is shown only when the folder came back empty.
            tv_no_message.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRequestFormatException(String strMessage, String tag) {
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onAPIParsingException(JSONException strMessage, String tag) {
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onInternalServerError(String strMessage, String tag, int resultCode, String methodName) {
        SCMProgressDialog.hideProgressDialog();
        // The alert needs an attached fragment; once the fragment is detached, the error only
        // closes the dialog.
        if (isAdded()) {
            Utils.showAlert(getActivity(), strMessage);
        }
    }
}
