/*
 * Hosts the My Account fragments in li_fragmentlayout, starting from MyAccountFragment, and opens
 * About My Home, About My Business, notification preferences and settings as separate activities.
 * show pushes each fragment screen using its tag as both the fragment tag and the back-stack name.
 * The completion methods pop back to such a name and push a new instance, so that screen loads its
 * data again. A sub-module can be opened directly at start or from the bottom bar's More entries.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dashboard.DashboardModule;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.SmartFormActivity;
import com.pelnelio.manitoba.fragments.smartforms.SmartFormFragment;
import com.pelnelio.manitoba.myaccount.model.data.MyAccountdataset;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.pelnelio.manitoba.sidedrawer.setting.controller.Setting_Activity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the My Account screens: the menu (MyAccountFragment), profile, service and mailing
 * addresses, payment methods, marketing preferences and guest users. The fragments call the
 * methods below to move between them. The extra "defaultSelectedSubModuleId" (15 profile,
 * 16 payment, 17 marketing, 18/19 about my home/business, 20 guest users) opens one directly.
 */
public class Myaccount_Screen extends BaseActivity {

    public TextView tv_modulename, tv_editmode;
    /**
     * Taken at construction, so every method shares one manager, and every back-stack name popped
     * below is a tag passed to show.
     */
    private FragmentManager manager = getSupportFragmentManager();
    private ScmDBHelper DBNew;
    private String languageCode;
    /**
     * Set by singleTabSelection: with exactly one entry, back finishes the activity.
     */
    private List<String> subModule = null;
    /**
     * The More entry last opened; back leaves its screen and unmarks it, so More opens it again.
     */
    private DashboardModule shownSubModule;

    private final ModernBottomLayout.OnSubModuleClick subModuleClickCallback = new ModernBottomLayout.OnSubModuleClick() {
        @Override
        public void onSubModuleClick(DashboardModule module) {
            // The tapped entry is remembered before it opens, so onBackPressed can unmark it
            // later.
            shownSubModule = module;
            openSubModule(module.getModuleType());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        DBNew = ScmDBHelper.getInstance(this);
        languageCode = SharedprefStorage.getInstance(this).loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        tv_modulename = findViewById(R.id.tv_modulename);
        tv_editmode = findViewById(R.id.tv_editmode);
        tv_modulename.setText(DBNew.getControlText(getString(R.string.DashBoard_MyAccount), languageCode));
        tv_editmode.setVisibility(View.GONE);
        setMicroPhone();
        // On recreation the FragmentManager restores the fragments itself, so adding the menu
        // again would stack a second copy.
        if (savedInstanceState == null) {
            manager.beginTransaction().replace(R.id.li_fragmentlayout, new MyAccountFragment(), "MyAccountFragment").commit();
        }
        setComponent(this);
        int subModuleId = getIntent().getIntExtra("defaultSelectedSubModuleId", -1);
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_MY_ACCOUNT, true, subModuleClickCallback, subModuleId);
        // Only on first creation, because a restored back stack already holds the sub-module.
        // executePendingTransactions puts the menu fragment in place before the sub-module
        // replaces it, so back from a directly opened sub-module returns to the menu.
        if (subModuleId != -1 && savedInstanceState == null) {
            manager.executePendingTransactions();
            openSubModule(subModuleId);
        }
    }

    private void openSubModule(int moduleType) {
        // An id with no case is ignored. 51 replaces this screen with notification preferences,
        // while 57 opens settings and leaves this screen underneath.
        switch (moduleType) {
            case 15:
                onMyaccount_profile_selected();
                break;
            case 16:
                onMyaccount_payment_selected("", "", true, true, "");
                break;
            case 17:
                onMyaccount_marketingpref_selected();
                break;
            case 18:
                onMyaccount_about_my_home_selected();
                break;
            case 19:
                onMyAccount_about_my_business_selected();
                break;
            case 20:
                onGuestUserInviteSelected();
                break;
            case 51:
                startActivity(new Intent(this, Notification_Prefernce_Activity.class));
                finish();
                break;
            case 57:
                navigateToSettingsScreen();
                break;
            default:
                break;
        }
    }

    private void show(Fragment fragment, Bundle bundle, String tag) {
        // The keyboard is hidden before the swap so a field of the departing fragment cannot leave
        // it open.
        Constant.Companion.keyboardhide(this);
        if (bundle != null) fragment.setArguments(bundle);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, fragment, tag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Each call adds one back-stack entry named tag, so popping that name inclusively removes
        // this screen and everything above it.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void onMyaccount_profile_selected() {
        show(new MyAccount_Profile_Fragment(), null, "MyAccount_Profile_Fragment");
    }

    public void navigateToSettingsScreen() {
        startActivity(new Intent(this, Setting_Activity.class));
    }

    public void onMyaccount_payment_selected(String payId, String payType, Boolean bank, Boolean card, String backstack) {
        Bundle bundle = new Bundle();
        // DEFAULT_PAY_ID, DEFAULT_PAY_TYPE, Bank and Card are the argument keys given to the
        // payment list.
        bundle.putString("DEFAULT_PAY_ID", payId);
        bundle.putString("DEFAULT_PAY_TYPE", payType);
        bundle.putBoolean("Bank", bank);
        bundle.putBoolean("Card", card);
        show(new MyAccount_Payment_creditandcard_details_Fragment(), bundle, "MyAccount_Payment_creditandcard_details_Fragment");
    }

    public void onMyaccount_marketingpref_selected() {
        show(new MyAccount_MarketingPref_fragment(), null, "MyAccount_MarketingPref_fragment");
    }

    public void onMyaccount_about_my_home_selected() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromMyAccount", true);
        SmartFormActivity.startSmartFormActivity(this, SmartFormFragment.Module.ABOUT_MY_HOME, bundle, false);
    }

    public void onMyAccount_about_my_business_selected() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromMyAccount", true);
        SmartFormActivity.startSmartFormActivity(this, SmartFormFragment.Module.ABOUT_MY_BUSINESS, bundle, false);
    }

    /**
     * Opens the list of invited guest users, from which one is opened, resent or revoked, or a new
     * one invited.
     */
    public void onGuestUserInviteSelected() {
        show(new GuestUserListFragment(), null, "GuestUserListFragment");
    }

    /**
     * Opens the invitation form, for a new guest (guestUser null) or for the one given.
     */
    public void onGuestUserSelected(Bundle guestUser) {
        show(new MyAccount_Invite_GuestUser(), guestUser, "MyAccount_Invite_GuestUser");
    }

    /**
     * Back to a fresh guest user list once an invitation was sent, resent or revoked.
     */
    public void setGuestUserFragment() {
        // The inclusive pop removes the old list and the invitation form above it, and the new
        // list fetches its data in onCreateView. For example, the stack [list, invite] becomes
        // [new list].
        manager.popBackStackImmediate("GuestUserListFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        onGuestUserInviteSelected();
    }

    public void singleTabSelection(List<String> list, String key) {
        // The list is kept for onBackPressed. Keys with no case only store it and open nothing.
        this.subModule = list;
        switch (key) {
            case "profile":
                onMyaccount_profile_selected();
                break;
            case "PaymentInfo":
                onMyaccount_payment_selected("", "", true, true, "");
                break;
            case "MarketingPreference":
                onMyaccount_marketingpref_selected();
                break;
            case "Invite":
                onGuestUserInviteSelected();
                break;
            case "AboutMyHome":
                onMyaccount_about_my_home_selected();
                break;
            case "aboutmybusiness":
                onMyAccount_about_my_business_selected();
                break;
            default:
                break;
        }
    }

    /**
     * The + of the service address list: the form that links another account to the profile.
     */
    public void onAddNewAccount() {
        show(new MyAccount_Add_Account_Fragment(), null, "MyAccount_Add_Account_Fragment");
    }

    /**
     * An account was linked: back to a fresh service address list.
     */
    public void onAccountAdded() {
        // Same pattern as setGuestUserFragment: the address list and the add-account form above it
        // are removed, then a new address list is pushed, which loads the accounts again.
        manager.popBackStackImmediate("property_detail_fragement", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        onMyaccount_properties_selected("", "");
    }

    /**
     * Another default account was chosen in the address list: back to the profile, reloaded.
     */
    public void onradiobutton_selected() {
        // The first pop removes the address list. If the profile is then found, it is popped too
        // and pushed again so it reloads with the new default account.
        manager.popBackStackImmediate();
        if (manager.findFragmentByTag("MyAccount_Profile_Fragment") != null) {
            manager.popBackStackImmediate();
            onMyaccount_profile_selected();
        }
    }

    public void onnewpmentmethod(int tag, Boolean bank, Boolean card) {
        // The header title changes here, before the add-payment screen is pushed, and
        // onBackPressed resets it only when back reaches the menu.
        tv_modulename.setText(DBNew.getControlText(getString(R.string.MyAccount_Payment_AddNew), languageCode));
        Bundle bundle = new Bundle();
        bundle.putBoolean("Bank", bank);
        bundle.putBoolean("Card", card);
        show(new MyAccount_Add_Payment_Method_Fragment_New(), bundle, "MyAccount_Add_Payment_Method_Fragment_New");
    }

    public void onPaymentInfo_paymode_update(String payTypeId, String payId, String userProfileId, ArrayList<Payment_detail_Dataset> paymentDetails) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", payTypeId);
        bundle.putString("bankIDorcardID", payId);
        bundle.putString("userProfileId", userProfileId);
        // The payment list goes to the update screen as a Serializable argument under
        // payment_details_dataset.
        bundle.putSerializable("payment_details_dataset", paymentDetails);
        show(new MyAccount_PaymentInfo_Update_CardorBank_Fragment(), bundle, "paymentinfo_update_fragment");
    }

    public void billing_onpaymengt_creditandbank_radiobutton_selected(int position) {
        // Choosing a payment method just returns to the previous screen.
        onBackPressed();
    }

    /**
     * A card or bank account was added or changed: back to a fresh payment list.
     */
    public void onSuccess_cardorbank() {
        Constant.Companion.keyboardhide(this);
        // Pops the payment list and any add or update screen above it, then pushes a new list so
        // it reloads.
        manager.popBackStackImmediate("MyAccount_Payment_creditandcard_details_Fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        onMyaccount_payment_selected("", "", true, true, "");
    }

    public void onMyaccount_properties_selected(String accountNumber, String from) {
        Bundle bundle = new Bundle();
        // The fragment always opens in its profile mode, marked both by the from value and by
        // KEY_FROM_PROFILE.
        bundle.putString("from", "myaccount_property");
        bundle.putBoolean(MyAccount_Properties_details_Fragment.KEY_FROM_PROFILE, true);
        show(new MyAccount_Properties_details_Fragment(), bundle, "property_detail_fragement");
    }

    public void onMailingAddressSelect(MyAccountdataset myAccountdataset) {
        show(new MyAccountAddressListFragment(myAccountdataset), null, "MyAccountAddressListFragment");
    }

    @Override
    public void onBackPressed() {
        // When singleTabSelection gave exactly one tab there is no menu to return to. Back on the
        // first pushed screen, or with an empty stack, therefore closes the activity.
        if (subModule != null && subModule.size() == 1 && manager.getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        // With one entry left, this back reaches the menu, so the header title returns to My
        // Account.
        if (manager.getBackStackEntryCount() == 1) {
            tv_modulename.setText(DBNew.getControlText(getString(R.string.DashBoard_MyAccount), languageCode));
        }
        // The More entry is unmarked so that tapping it again reopens its screen.
        if (shownSubModule != null) shownSubModule.setModuleSelected(false);
        super.onBackPressed();
    }
}
