/*
 * Shows one notification category's delivery options (TEXT, EMAIL, IVR and PUSH) as rows with a
 * checkbox and an address or number field. It edits the list object that the hosting activity
 * keeps for that category. The constructor picks that list by category name, pads any channel
 * group that has one entry up to two, and drops entries beyond the second. It then orders the
 * first entry of every group ahead of the second entries and keeps a clone() snapshot of the
 * result. During binding, empty fields are filled from the activity's defaults, and text watchers
 * write each edit back into the item at the bound position; phone fields are regrouped with dashes
 * as 3-3-4. Tapping a row toggles its notify flag, then marks the type selected or unselected
 * depending on the snapshot's constant notify flag.
 */
package com.pelnelio.manitoba.sidedrawer.notificationpreference.controller;

import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.dataset.Notification_Preference_DataSet;
import com.pelnelio.manitoba.utilities.SCMUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Row positions index preference_dataSet directly, and row taps read the snapshot list at the same
 * position, so both lists must keep the same length and order after construction.
 */
public class NotificationPreferenceSettingDynamicAdapter extends RecyclerView.Adapter<NotificationPreferenceSettingDynamicAdapter.DynamicAdapter> {
    /**
     * This is the same list object as the activity field chosen in the constructor. Padding,
     * reordering, notify flags and typed values are all written into it, so the activity sees them
     * without a copy step.
     */
    private ArrayList<Notification_Preference_DataSet> preference_dataSet;
    /**
     * Holds the clone() results taken after padding and ordering. Only its constant notify flag is
     * read, when a row is tapped.
     */
    private ArrayList<Notification_Preference_DataSet> notificationPreferenceDataSetArrayListTEMP;
    private Context context;
    /**
     * Each flag is read once in the constructor from the DB settings keys; a false flag hides that
     * channel's rows with GONE at bind time.
     */
    private boolean isEmailVisible, isIVRVisible, isTextVisible, isPushNotificationVisible;
    private String languageCode;
    /**
     * Localized captions are fetched once for languageCode; labelMandatory becomes the hint of
     * every editable field.
     */
    private String labelText;
    private String labelEmail;
    private String labelIvr;
    private String labelPush;
    private String labelMandatory;

    /**
     * The context must be a Notification_Prefernce_Activity that also extends BaseActivity,
     * because both casts are made on it. Only the language-code read is guarded, falling back to
     * "EN" on any exception.
     */
    public NotificationPreferenceSettingDynamicAdapter(Context mContext, String notification_type) {
        context = mContext;
        try {
            languageCode = ((BaseActivity) mContext).getLanguageCode();
        } catch (Exception e) {
            e.printStackTrace();
            languageCode = "EN";
        }
        // Each case assigns the activity's own list field rather than building a new list, so
        // every later change here lands in the activity's data.
        switch (notification_type) {
            case "OUTAGE":
                preference_dataSet = ((Notification_Prefernce_Activity) context).nPrefOutageAL;
                break;
            case "PAYMENT_REMINDERS":
                preference_dataSet = ((Notification_Prefernce_Activity) context).nPrefPaymntRemindersAL;
                break;
            case "SERVICE":
                preference_dataSet = ((Notification_Prefernce_Activity) context).nPrefServiceAL;
                break;
            case "CONNECTME":
                preference_dataSet = ((Notification_Prefernce_Activity) context).nPrefConnectMeAL;
                break;
            case "BILLING":
                preference_dataSet = ((Notification_Prefernce_Activity) context).nPrefBillingAL;
                break;
            case "DR":
                preference_dataSet = ((Notification_Prefernce_Activity) context).nPrefDrAL;
                break;
            case "LEAKALERT":
                preference_dataSet = ((Notification_Prefernce_Activity) context).nPrefSLeakAlertAL;
                break;
            case "BUDGET":
                preference_dataSet = ((Notification_Prefernce_Activity) context).nPrefBudgetAL;
                break;

            case "HIGHUSAGE":
                preference_dataSet = ((Notification_Prefernce_Activity) context).nPrefHUsageAL;
        }
        // Padding and ordering must happen before the snapshot, so that the snapshot lines up with
        // the final list position by position.
        setListSizeToTwo();
        notificationPreferenceDataSetArrayListTEMP = new ArrayList<Notification_Preference_DataSet>();
        // cloneList leaves out any element whose clone() throws, which would shift the later
        // snapshot positions against preference_dataSet.
        notificationPreferenceDataSetArrayListTEMP = cloneList(preference_dataSet);
        // The key strings select which channels are shown; these flags and the labels below are
        // not refreshed after construction.
        isEmailVisible = ((BaseActivity) context).getDBNew().isShown("MyAccount.Settings.Email");
        isIVRVisible = ((BaseActivity) context).getDBNew().isShown("MyAccount.Settings.IVR");
        isTextVisible = ((BaseActivity) context).getDBNew().isShown("MyAccount.Settings.Text");
        isPushNotificationVisible = ((BaseActivity) context).getDBNew().isShown("MyAccount.Settings.PushNotification");
        labelText = ((BaseActivity) context).getDBNew().getControlText(context.getString(R.string.MyAccount_Chk_Box_Text), languageCode);
        labelEmail = ((BaseActivity) context).getDBNew().getControlText(context.getString(R.string.MyAccount_Profile_EmailId), languageCode);
        labelIvr = ((BaseActivity) context).getDBNew().getControlText(context.getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
        labelPush = ((BaseActivity) context).getDBNew().getControlText(context.getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
        labelMandatory = ((BaseActivity) context).getDBNew().getControlText(context.getString(R.string.Common_Mandatory), languageCode);

    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden channel row takes no space in the list.
     */
    private static void setVisibility(DynamicAdapter holder, boolean isVisible) {
        if (isVisible) {
            holder.rl_n_pref.setVisibility(View.VISIBLE);
        } else {
            holder.rl_n_pref.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        return preference_dataSet != null && preference_dataSet.size() > 0 ? preference_dataSet.size() : 0;
    }

    /**
     * Returns the live list, including padding rows, toggled flags and typed values, not the
     * snapshot.
     */
    public ArrayList<Notification_Preference_DataSet> getArrayList() {
        return preference_dataSet;
    }

    /**
     * Removes the character at pos. If lastIndex is not greater than pos, everything from pos
     * onward is dropped. For "12345" with pos 2 and lastIndex 4 the result is "1245"; with
     * lastIndex 2 it is "12".
     */
    public String removeCharAt(String s, int pos, int lastIndex) {
        String s1 = "";
        if (lastIndex > pos) {
            s1 = s.substring(pos + 1);
        }
        return s.substring(0, pos) + s1;
    }

    @Override
    public void onBindViewHolder(DynamicAdapter holder, int position) {
        Notification_Preference_DataSet notification_preference_dataSet = getItem(position);
        if (notification_preference_dataSet != null) {

            // The type read here is also captured by the info-button listener below.
            final boolean isChecked = notification_preference_dataSet.getIsNotify();
            final String type = notification_preference_dataSet.getType();
            String email_or_phone_no = notification_preference_dataSet.getEmailOrPhone();
            // The holder may have been recycled from another row. Detaching its old watcher first
            // keeps the setText calls below from writing into that other row's item.
            holder.et_n_pref.removeTextChangedListener(holder.textWatcher);
            holder.cb_n_pref.setChecked(isChecked);
            holder.et_n_pref.setHint(labelMandatory);
            // The field is visible only while the item is set to notify; actionOnCheckBox keeps
            // the two in step on later taps.
            if (isChecked) {
                holder.et_n_pref.setVisibility(View.VISIBLE);
            } else {
                holder.et_n_pref.setVisibility(View.GONE);
            }
            // setListOrder sets isToDisable on a first email-group entry with ID "6". A disabled
            // container does not perform clicks, so its toggle listener is not reached.
            if (notification_preference_dataSet.isToDisable()) {
                holder.rl_n_pref.setEnabled(false);
            } else {
                holder.rl_n_pref.setEnabled(true);
            }
            // isToEdit controls whether the field takes input; setListOrder sets it false for the
            // first email-group entry with an ID other than "6".
            if (notification_preference_dataSet.isToEdit()) {
                holder.et_n_pref.setEnabled(true);
            } else {
                holder.et_n_pref.setEnabled(false);
            }
            // The defaults are read from the activity on every bind. The shown copy is dashed by
            // formatMobileNumber, while the raw default is what gets stored in the item.
            String defMobileNumber = formatMobileNumber(getNotificationActivity().defaultMobileNumber);
            String defMobieNType = getNotificationActivity().defaultMobileType;
            // Each type branch sets the row's visibility from its channel flag, fills the field,
            // and attaches a watcher suited to that type.
            if ("TEXT".equalsIgnoreCase(type)) {
                setVisibility(holder, isTextVisible);
                holder.tv_n_pref.setText(labelText);
                // An empty TEXT entry takes the default number only when the activity's default
                // mobile type equals "2"; the IVR and PUSH branches fill it without that check.
                if ("".equalsIgnoreCase(email_or_phone_no)) {
                    if ("2".equalsIgnoreCase(defMobieNType)) {
                        holder.et_n_pref.setText(defMobileNumber);
                        // The item stores the undashed default; once the user edits,
                        // dataManipulation stores the dashed text instead.
                        preference_dataSet.get(position).setEmailOrPhone(getNotificationActivity().defaultMobileNumber);
                    }
                } else {
                    holder.et_n_pref.setText(formatMobileNumber(email_or_phone_no));
                }
                // The watcher is attached after setText, so the initial fill does not pass through
                // dataManipulation.
                setTextPropertyMobileNo(holder, position);
            } else if ("EMAIL".equalsIgnoreCase(type)) {
                setVisibility(holder, isEmailVisible);
                holder.tv_n_pref.setText(labelEmail);
                // Clears any 12-character length filter that a phone row left on this recycled
                // field.
                holder.et_n_pref.setFilters(new InputFilter[]{});
                if ("".equalsIgnoreCase(email_or_phone_no)) {
                    holder.et_n_pref.setText(getNotificationActivity().defaultEmailID);
                    preference_dataSet.get(position).setEmailOrPhone(getNotificationActivity().defaultEmailID);
                } else {
                    holder.et_n_pref.setText(email_or_phone_no);
                }
                // The email watcher stores the raw text; the reference is kept on the holder so
                // the next bind can remove it.
                holder.textWatcher = getWatcherEmail(holder, position);
                holder.et_n_pref.addTextChangedListener(holder.textWatcher);
                holder.et_n_pref.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if ("IVR".equalsIgnoreCase(type)) {
                setVisibility(holder, isIVRVisible);
                if (email_or_phone_no.equalsIgnoreCase("")) {
                    holder.et_n_pref.setText(defMobileNumber);
                    preference_dataSet.get(position).setEmailOrPhone(getNotificationActivity().defaultMobileNumber);
                } else {
                    holder.et_n_pref.setText(formatMobileNumber(email_or_phone_no));
                }
                setTextPropertyMobileNo(holder, position);
                holder.tv_n_pref.setText(labelIvr);
                // IVR rows get a 20-pixel bottom margin through their RecyclerView layout params
                // when those params exist.
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                if (p != null) {
                    p.bottomMargin = 20;
                    holder.itemView.setLayoutParams(p);
                }
            } else if ("PUSH".equalsIgnoreCase(type)) {
                setVisibility(holder, isPushNotificationVisible);
                if ("".equalsIgnoreCase(email_or_phone_no)) {
                    holder.et_n_pref.setText(defMobileNumber);
                    preference_dataSet.get(position).setEmailOrPhone(getNotificationActivity().defaultMobileNumber);
                } else {
                    holder.et_n_pref.setText(formatMobileNumber(email_or_phone_no));
                }
                setTextPropertyMobileNo(holder, position);
                holder.tv_n_pref.setText(labelPush);
            }
            holder.rl_n_pref.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle runs first. The branch below depends only on the snapshot's
                    // constant flag, not on the new checkbox state, so each tap calls exactly one
                    // of the two setters.
                    actionOnCheckBox(holder, position);
                    if (notificationPreferenceDataSetArrayListTEMP.get(position).isConstantIsNotify()) {
                        preference_dataSet.get(position).setTypeUnSelected(notification_preference_dataSet.getType());
                    }
                    if (!notificationPreferenceDataSetArrayListTEMP.get(position).isConstantIsNotify()) {
                        preference_dataSet.get(position).setTypeSelected(notification_preference_dataSet.getType());
                    }
                }
            });
            holder.btn_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PUSH rows match no branch and show an empty message.
                    String message = "";
                    if ("TEXT".equalsIgnoreCase(type)) {
                        message = ((BaseActivity) context).getDBNew().getControlText(context.getString(R.string.MyAccount_Notify_Text), languageCode);
                        System.out.println("Text print");
                    } else if ("EMAIL".equalsIgnoreCase(type))
                        message = ((BaseActivity) context).getDBNew().getControlText(context.getString(R.string.MyAccount_Notify_Email), languageCode);
                    else if ("IVR".equalsIgnoreCase(type))
                        message = ((BaseActivity) context).getDBNew().getControlText(context.getString(R.string.MyAccount_Notify_Voice), languageCode);
                    // Title, message and button text are all localized through getControlText with
                    // the same language code.
                    SCMUtils.showAlert(context, ((BaseActivity) context).getDBNew().getControlText(context.getString(R.string.Common_Message), languageCode), message, 1, ((BaseActivity) context).getDBNew().getControlText(context.getString(R.string.Common_OK), languageCode), null);
                }
            });
        }
    }

    /**
     * Dashes only a 10-character string with no dash, so "1234567890" becomes "123-456-7890"; any
     * other string is returned as is. A null input throws inside the try, is caught, and comes
     * back as null.
     */
    private String formatMobileNumber(String email_or_phone_no) {
        try {
            if (!email_or_phone_no.contains("-") && !email_or_phone_no.equalsIgnoreCase("") && email_or_phone_no.length() == 10) {
                email_or_phone_no = email_or_phone_no.substring(0, 3) + "-" + email_or_phone_no.substring(3, 6) + "-" + email_or_phone_no.substring(6, 10);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return email_or_phone_no;
    }

    @Override
    public DynamicAdapter onCreateViewHolder(ViewGroup parent, int i) {
        // The view is inflated with attachToRoot false because RecyclerView attaches row views
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_pref_adapter, parent, false);
        return new DynamicAdapter(view);
    }

    /**
     * Valid only because the constructor already requires this activity type as the context.
     */
    private Notification_Prefernce_Activity getNotificationActivity() {
        return ((Notification_Prefernce_Activity) context);
    }

    /**
     * Caches the row's views. textWatcher holds whichever watcher was attached last, so
     * onBindViewHolder can detach it before rebinding.
     */
    class DynamicAdapter extends RecyclerView.ViewHolder {
        private TextView tv_n_pref;
        private EditText et_n_pref;
        private CheckBox cb_n_pref;
        private TextView btn_info;
        private RelativeLayout rl_n_pref;
        private TextWatcher textWatcher;

        DynamicAdapter(View itemView) {
            super(itemView);
            tv_n_pref = itemView.findViewById(R.id.tv_n_pref);
            et_n_pref = itemView.findViewById(R.id.et_n_pref);
            cb_n_pref = itemView.findViewById(R.id.cb_n_pref);
            btn_info = itemView.findViewById(R.id.btn_info);
            rl_n_pref = itemView.findViewById(R.id.rl_n_pref);
        }
    }

    /**
     * The direction comes from the checkbox's current state, not from the item. The field is shown
     * only while checked, and the item's notify flag is kept equal to the checkbox.
     */
    private void actionOnCheckBox(DynamicAdapter holder, final int position) {
        if (holder.cb_n_pref.isChecked()) {
            holder.cb_n_pref.setChecked(false);
            holder.et_n_pref.setVisibility(View.GONE);
            preference_dataSet.get(position).setIsNotify(false);
        } else {
            holder.cb_n_pref.setChecked(true);
            holder.et_n_pref.setVisibility(View.VISIBLE);
            preference_dataSet.get(position).setIsNotify(true);
        }
    }

    /**
     * No bounds check; callers pass positions below getItemCount.
     */
    public Notification_Preference_DataSet getItem(int position) {
        return preference_dataSet.get(position);
    }

    /**
     * Rebuilds the list with the first entry of each channel group first and each group's second
     * entry after, both parts sorted by type ID. A third or later entry of a group, and any entry
     * whose ID matches no case, is not put back. For IDs "1","2","4","1","2","4" the result keeps
     * that order, with the first "2" not editable and the second editable.
     */
    private void setListOrder() {
        if (preference_dataSet != null && preference_dataSet.size() > 0) {
            ArrayList<Notification_Preference_DataSet> toDisableList = new ArrayList<Notification_Preference_DataSet>();
            ArrayList<Notification_Preference_DataSet> secondList = new ArrayList<Notification_Preference_DataSet>();

            int firstValue = 0;
            int secondValue = 0;
            int thirdValue = 0;
            int fourth = 0;

            for (int a = 0; a < preference_dataSet.size(); a++) {
                switch (preference_dataSet.get(a).getAccountNotificationTypeID()) {
                    // ID "6" shares the email counter with the next case. As the first email entry
                    // it is forced on and disabled; as the second it becomes editable.
                    case "6":
                        secondValue = secondValue + 1;
                        if (secondValue == 1) {
                            preference_dataSet.get(a).setToDisable(true);
                            preference_dataSet.get(a).setIsNotify(true);
                            toDisableList.add(preference_dataSet.get(a));
                        } else if (secondValue == 2) {
                            preference_dataSet.get(a).setToEdit(true);
                            secondList.add(preference_dataSet.get(a));
                        }
                        break;
                    // The first email-group entry is made non-editable and the second editable.
                    case "2":
                    case "18":
                    case "30":
                    case "34":
                        secondValue = secondValue + 1;
                        if (secondValue == 1) {
                            preference_dataSet.get(a).setToEdit(false);
                            toDisableList.add(preference_dataSet.get(a));
                        } else if (secondValue == 2) {
                            preference_dataSet.get(a).setToEdit(true);
                            secondList.add(preference_dataSet.get(a));
                        }
                        break;
                    // The group that setListSizeToTwo pads as TEXT keeps its own counter; both of
                    // its kept entries are editable.
                    case "1":
                    case "5":
                    case "17":
                    case "29":
                    case "33":
                        firstValue = firstValue + 1;
                        preference_dataSet.get(a).setToEdit(true);
                        if (firstValue == 1) {
                            toDisableList.add(preference_dataSet.get(a));
                        } else if (firstValue == 2) {
                            secondList.add(preference_dataSet.get(a));
                        }
                        break;
                    // The group padded as IVR uses the counter named fourth; both of its kept
                    // entries are editable.
                    case "4":
                    case "8":
                    case "20":
                    case "32":
                    case "36":
                        fourth = fourth + 1;
                        preference_dataSet.get(a).setToEdit(true);
                        if (fourth == 1) {
                            toDisableList.add(preference_dataSet.get(a));
                        } else if (fourth == 2) {
                            secondList.add(preference_dataSet.get(a));
                        }
                        break;
                    // The group padded as PUSH uses thirdValue; both of its kept entries are
                    // editable.
                    case "3":
                    case "7":
                    case "19":
                    case "31":
                    case "35":
                        thirdValue = thirdValue + 1;
                        preference_dataSet.get(a).setToEdit(true);
                        if (thirdValue == 1) {
                            toDisableList.add(preference_dataSet.get(a));
                        } else if (thirdValue == 2) {
                            secondList.add(preference_dataSet.get(a));
                        }
                        break;

                    // Unmatched IDs end up here and are removed by the clear below. This includes
                    // the empty ID given to padding rows of a group that had no entry.
                    default:
                        //Do nothing.
                }
            }

            // String compareTo orders the IDs lexicographically, so "17" sorts before "2" and "3".
            // Any exception makes the pair compare as equal.
            Collections.sort(toDisableList, (e1, e2) -> {
                try {
                    return (e1.getAccountNotificationTypeID().compareTo(e2.getAccountNotificationTypeID()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });
            Collections.sort(secondList, (e1, e2) -> {
                try {
                    return (e1.getAccountNotificationTypeID().compareTo(e2.getAccountNotificationTypeID()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });
            // The list is cleared and refilled in place, so the activity's reference sees the new
            // order.
            preference_dataSet.clear();
            preference_dataSet.addAll(toDisableList);
            preference_dataSet.addAll(secondList);
        }
    }

    /**
     * Counts entries per channel group, remembering the last type ID seen in each, then appends
     * blank rows with that ID and the matching type until each group has two, and finally orders
     * the list. For a list holding only ID "1" once, one TEXT row with ID "1" is added, plus two
     * rows with an empty ID for each of EMAIL, PUSH and IVR; setListOrder then drops those
     * empty-ID rows.
     */
    private void setListSizeToTwo() {
        if (preference_dataSet != null) {
            int mobileTextCount = 0, mobileIVRCount = 0, emailCount = 0, pushNCount = 0;
            String textTypeID = "", emailTypeID = "", pushTypeID = "", ivrTypeID = "";

            for (int a = 0; a < preference_dataSet.size(); a++) {
                switch (preference_dataSet.get(a).getAccountNotificationTypeID()) {
                    case "1":
                    case "5":
                    case "17":
                    case "29":
                    case "33":
                        textTypeID = preference_dataSet.get(a).getAccountNotificationTypeID();
                        mobileTextCount = mobileTextCount + 1;
                        break;

                    case "2":
                    // ID "6" is counted as an email entry here, matching the shared counter in
                    // setListOrder.
                    case "6":
                    case "18":
                    case "30":
                    case "34":
                        emailTypeID = preference_dataSet.get(a).getAccountNotificationTypeID();
                        emailCount = emailCount + 1;
                        break;

                    case "3":
                    case "7":
                    case "19":
                    case "31":
                    case "35":
                        pushTypeID = preference_dataSet.get(a).getAccountNotificationTypeID();
                        pushNCount = pushNCount + 1;
                        break;

                    case "4":
                    case "8":
                    case "20":
                    case "32":
                    case "36":
                        ivrTypeID = preference_dataSet.get(a).getAccountNotificationTypeID();
                        mobileIVRCount = mobileIVRCount + 1;
                        break;
                    default:
                        //Do nothing.
                }
            }

            // Padding rows get detail ID "0", an empty address and account, and both notify flags
            // false. They start unchecked, and a tap on one calls setTypeSelected.
            while (mobileTextCount < 2) {
                Notification_Preference_DataSet notification_preference_dataSet = new Notification_Preference_DataSet();
                notification_preference_dataSet.setAccountNotificationTypeID(textTypeID);
                notification_preference_dataSet.setAccountNotificationDetailID("0");
                notification_preference_dataSet.setEmailOrPhone("");
                notification_preference_dataSet.setAccountNumber("");
                notification_preference_dataSet.setIsNotify(false);
                notification_preference_dataSet.setConstantIsNotify(false);
                notification_preference_dataSet.setType("TEXT");
                preference_dataSet.add(notification_preference_dataSet);
                mobileTextCount = mobileTextCount + 1;
            }

            while (emailCount < 2) {
                Notification_Preference_DataSet notification_preference_dataSet = new Notification_Preference_DataSet();
                notification_preference_dataSet.setAccountNotificationTypeID(emailTypeID);
                notification_preference_dataSet.setAccountNotificationDetailID("0");
                notification_preference_dataSet.setEmailOrPhone("");
                notification_preference_dataSet.setAccountNumber("");
                notification_preference_dataSet.setIsNotify(false);
                notification_preference_dataSet.setConstantIsNotify(false);
                notification_preference_dataSet.setType("EMAIL");
                preference_dataSet.add(notification_preference_dataSet);
                emailCount = emailCount + 1;
            }

            while (pushNCount < 2) {
                Notification_Preference_DataSet notification_preference_dataSet = new Notification_Preference_DataSet();
                notification_preference_dataSet.setAccountNotificationTypeID(pushTypeID);
                notification_preference_dataSet.setAccountNotificationDetailID("0");
                notification_preference_dataSet.setEmailOrPhone("");
                notification_preference_dataSet.setAccountNumber("");
                notification_preference_dataSet.setIsNotify(false);
                notification_preference_dataSet.setConstantIsNotify(false);
                notification_preference_dataSet.setType("PUSH");
                preference_dataSet.add(notification_preference_dataSet);
                pushNCount = pushNCount + 1;
            }

            while (mobileIVRCount < 2) {
                Notification_Preference_DataSet notification_preference_dataSet = new Notification_Preference_DataSet();
                notification_preference_dataSet.setAccountNotificationTypeID(ivrTypeID);
                notification_preference_dataSet.setAccountNotificationDetailID("0");
                notification_preference_dataSet.setEmailOrPhone("");
                notification_preference_dataSet.setAccountNumber("");
                notification_preference_dataSet.setIsNotify(false);
                notification_preference_dataSet.setConstantIsNotify(false);
                notification_preference_dataSet.setType("IVR");
                preference_dataSet.add(notification_preference_dataSet);
                mobileIVRCount = mobileIVRCount + 1;
            }
            // Ordering runs after padding, so the padded rows fill each group's first or second
            // slot.
            setListOrder();
        }
    }

    /**
     * Handles the phone watcher's edits. On a single-character insert or delete it strips the
     * dashes and regroups the digits as three, three and the rest. It then writes the dashed text
     * to the field and to the item at position, and places the caret. Other edits, such as
     * multi-character pastes or replacements, are not reformatted or stored here.
     */
    private void dataManipulation(CharSequence s, int start, int before, int count, EditText et, TextWatcher watch, int position) {
        if (before == 0 && count == 1) {
            CharSequence value = s;
            String st_String = value.toString();

            if (st_String != null && st_String.length() > 0) {
                // For example, typing "4" after "123" gives "1234", which regroups to "123-4"; ten
                // digits "1234567890" give "123-456-7890".
                String subString = st_String.replace("-", "");
                String part1 = "";
                if (subString.length() >= 3) {
                    part1 = subString.substring(0, 3);
                } else if (subString.length() < 3) {
                    part1 = subString.substring(0, subString.length());
                }

                String part2 = "";
                String part3 = "";

                if (subString.length() >= 6) {
                    part2 = subString.substring(3, 6);
                    part3 = subString.substring(6, subString.length());
                } else if (subString.length() > 3 && subString.length() < 6) {
                    part2 = subString.substring(3, subString.length());
                }

                StringBuffer stBuffer = new StringBuffer();

                if (part1 != null && part1.length() > 0) {
                    stBuffer.append(part1);
                }
                if (part2 != null && part2.length() > 0) {
                    stBuffer.append("-").append(part2);
                }

                if (part3 != null && part3.length() > 0) {
                    stBuffer.append("-").append(part3);
                }
                // The watcher is detached around setText so the rewrite does not re-enter this
                // method; it is reattached at the end.
                et.removeTextChangedListener(watch);
                et.setText(stBuffer.toString());
                preference_dataSet.get(position).setEmailOrPhone(stBuffer.toString());
                // An insert at index 3 or 7 lands where a dash now sits, so the caret moves two
                // places to follow the new digit. Typing "4" at index 3 of "123" yields "123-4"
                // with the caret at 5.
                if (start == 3 || start == 7) {
                    start = start + 2;
                } else {
                    start = start + 1;
                }
                // The caret is clamped to the text length, because regrouping can make the text
                // shorter than the computed position.
                if (start <= et.getText().toString().length()) {
                    et.setSelection(start);
                } else {
                    et.setSelection(et.getText().toString().length());
                }
                et.addTextChangedListener(watch);
            } else {
                // An empty result clears both the field and the stored value.
                et.removeTextChangedListener(watch);
                et.setText("");
                preference_dataSet.get(position).setEmailOrPhone("");
                et.addTextChangedListener(watch);
            }
        }
        // In this branch s is the text after the deletion and start is the index of the removed
        // character.
        if (before == 1 && count == 0) {
            CharSequence value = s;
            String st_String = value.toString();

            if (st_String != null && st_String.length() > 0) {
                String subString = st_String.replace("-", "");
                // In dashed text, a deletion at index 3 removed the first dash, and removeCharAt
                // also drops the digit before it. So "123-456" becomes "124-56" with the caret at
                // 2.
                if (start == 3) {
                    subString = removeCharAt(subString, start - 1, s.toString().length() - 1);
                } else if (start == 7) {
                    subString = removeCharAt(subString, start - 2, s.toString().length() - 2);
                }

                String part1 = "";
                if (subString.length() >= 3) {
                    part1 = subString.substring(0, 3);
                } else if (subString.length() < 3) {
                    part1 = subString.substring(0, subString.length());
                }

                String part2 = "";
                String part3 = "";

                if (subString.length() >= 6) {
                    part2 = subString.substring(3, 6);
                    part3 = subString.substring(6, subString.length());

                } else if (subString.length() > 3 && subString.length() < 6) {
                    part2 = subString.substring(3, subString.length());
                }

                StringBuffer stBuffer = new StringBuffer();

                if (part1 != null && part1.length() > 0) {
                    stBuffer.append(part1);
                }
                if (part2 != null && part2.length() > 0) {
                    stBuffer.append("-").append(part2);
                }
                if (part3 != null && part3.length() > 0) {
                    stBuffer.append("-").append(part3);
                }
                et.removeTextChangedListener(watch);
                et.setText(stBuffer.toString());
                preference_dataSet.get(position).setEmailOrPhone(stBuffer.toString());
                // Other deletions keep the caret at start, since the removed character was already
                // before it.
                if (start == 3 || start == 7) {
                    start = start - 1;
                }
                if (start <= et.getText().toString().length()) {
                    et.setSelection(start);
                } else {
                    et.setSelection(et.getText().toString().length());
                }
                et.addTextChangedListener(watch);
            } else {
                et.removeTextChangedListener(watch);
                et.setText("");
                preference_dataSet.get(position).setEmailOrPhone("");
                et.addTextChangedListener(watch);
            }
        }
    }

    /**
     * Email rows copy the raw field text into the item on every change, with no formatting.
     */
    private TextWatcher getWatcherEmail(DynamicAdapter holder, final int position) {
        return new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                preference_dataSet.get(position).setEmailOrPhone(s.toString());
            }
        };

    }

    /**
     * Phone rows hand each change to dataManipulation, passing the watcher itself so it can detach
     * and reattach around its own setText.
     */
    private TextWatcher getWatcherMobileNo(DynamicAdapter holder, final int position) {
        return new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dataManipulation(s, start, before, count, holder.et_n_pref, this, position);

            }
        };
    }

    /**
     * The 12-character limit fits 10 digits plus two dashes. Each call attaches a new phone
     * watcher to the field and keeps it on the holder.
     */
    private void setTextPropertyMobileNo(DynamicAdapter holder, final int position) {
        holder.et_n_pref.setEms(10);
        holder.et_n_pref.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // The number class brings up a numeric keyboard; the DigitsKeyListener set next limits key
        // input to the digits 0-9, with no sign or decimal point.
        holder.et_n_pref.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.et_n_pref.setKeyListener(DigitsKeyListener.getInstance(false, false));
        // Replaces the holder's watcher reference, so the next bind removes this watcher.
        holder.textWatcher = getWatcherMobileNo(holder, position);
        holder.et_n_pref.addTextChangedListener(holder.textWatcher);
    }

    /**
     * Returns the x value of the default display's size in pixels, its horizontal extent, or 0 if
     * the lookup throws.
     */
    private int getScreenHeight() {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();

            display.getSize(size);
            return size.x;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Builds a list of each element's clone() result in the same order. Elements whose clone()
     * throws CloneNotSupportedException are left out.
     */
    private ArrayList<Notification_Preference_DataSet> cloneList(ArrayList<Notification_Preference_DataSet> mArrayList) {
        ArrayList<Notification_Preference_DataSet> cloneArrayList = new ArrayList<>(mArrayList.size());
        for (Notification_Preference_DataSet preference_dataSet : mArrayList) {
            try {
                cloneArrayList.add((Notification_Preference_DataSet) preference_dataSet.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return cloneArrayList;
    }

    /**
     * Delegates to the default, so every row shares one view type and the single layout from
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The default returns RecyclerView.NO_ID, so rows have no stable IDs.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
