/*
 * Hosts the messages screen and switches its pages in li_fragmentlayout. A bottom-bar sub-module
 * click maps to a folder index, and showFolder clears the back stack and puts that folder's list
 * at the bottom. Later pages stack on the list through showFragment; choosing to reply from a
 * thread arrives as onNotificationIndividualMailSelected, which stacks the reply page with the
 * message id, sender and subject. Camera and gallery results are passed on to that reply page only
 * while it is visible.
 */
package com.pelnelio.manitoba.Notification.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;
import com.pelnelio.manitoba.utilities.dashboard.DashBoardUtils;

import app.dashboard.DashboardModule;

/**
 * The messages screen: a folder's list (NotificationDetail_Fragment), a thread
 * (Notification_individual_email_Fragment) and the reply (Notification_reply_fragment), one over
 * the other in li_fragmentlayout. The bottom bar's sub-modules choose the folder.
 */
public class Notification_Screen extends BaseActivity implements
        Notification_individual_email_Fragment.NotificationIndividualMailFragmentListener, ModernBottomLayout.OnSubModuleClick {
    private TextView tv_modulename;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notification_screen);
        setComponent(this);
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_modulename.setText(getDBNew().getControlText(getString(R.string.ML_DASHBOARD_Lbl_Notifications), getLanguageCode()));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must run before any sub-module click can arrive, because onSubModuleClick checks the
        // index against folderNames.size().
        NotificationDetail_Fragment.loadFolderNames(getDBNew(), getLanguageCode());
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_NOTIFICATION, true, this, DashBoardUtils.NOTIFICATION_INBOX);
        // After a recreation the fragment manager restores the pages already shown, so the inbox
        // (index 0) is only added on a fresh start; adding it again would replace the restored
        // page.
        if (savedInstanceState == null) {
            showFolder(0);
        }
        SCMUtils.setStatusBarColor(this, getSharedpref().loadThemeColor());
        SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar), this);
    }

    private void showFolder(int folderIndex) {
        // Pops every back-stack entry, so a thread or reply page open over the previous folder is
        // dropped and back does not lead into it after switching.
        getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Bundle bundle = new Bundle();
        bundle.putInt("moduleIndex", folderIndex);
        Fragment fragment = new NotificationDetail_Fragment();
        fragment.setArguments(bundle);
        // Not added to the back stack: the list is the bottom page that popping and back return
        // to.
        getSupportFragmentManager().beginTransaction().replace(R.id.li_fragmentlayout, fragment, "NotificationDetail_Fragment").commit();
    }

    /**
     * Shows a page over the current one; back returns to it.
     */
    public void showFragment(Fragment fragment, Bundle bundle, String tag) {
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, fragment, tag);
        // The tag doubles as the back-stack entry name.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public void onSubModuleClick(DashboardModule dashboardModule) {
        // The index is the distance from NOTIFICATION_INBOX: that type gives 0 and
        // NOTIFICATION_INBOX + 2 gives 2; a negative index or one at or past folderNames.size() is
        // ignored and nothing changes.
        int folderIndex = dashboardModule.getModuleType() - DashBoardUtils.NOTIFICATION_INBOX;
        if (folderIndex >= 0 && folderIndex < NotificationDetail_Fragment.folderNames.size()) {
            showFolder(folderIndex);
        }
    }

    @Override
    public void onNotificationIndividualMailSelected(int MessageID, String sendermailid, String subject) {
        Bundle bundle = new Bundle();
        bundle.putInt("messageid", MessageID);
        bundle.putString("sendto", sendermailid);
        bundle.putString("subject", subject);
        showFragment(new Notification_reply_fragment(), bundle, "Notification_reply_fragment");
    }

    @Override
    public void openPDF() {
    }

    /**
     * The camera and gallery that the reply page starts answer to this activity: the result goes
     * on to the page that is showing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Found by the tag it was stacked under in onNotificationIndividualMailSelected.
        Fragment reply = getSupportFragmentManager().findFragmentByTag("Notification_reply_fragment");
        // Forwarded only while the reply page is showing, and only for request codes whose upper
        // 16 bits are clear; codes with those bits set are left to the super call above.
        if (reply != null && reply.isVisible() && (requestCode & 0xffff0000) == 0) {
            reply.onActivityResult(requestCode, resultCode, data);
        }
    }
}
