/*
 * Drives the app's own activities under Robolectric, from the launcher through sign-in and the
 * screens it leads to. startToSignIn builds Splash_Screen and waits through nextStarted for its
 * intent to Login_ScreenNew. It then builds that screen from the intent, where tests type into the
 * fields and click. Answers arrive on worker threads, so each wait polls: it idles the main
 * looper, sleeps 20 ms and gives up after a fixed number of rounds. dialogText and withText walk
 * view trees to read the latest dialog and to find menu entries by their label. Several tests
 * change the portal's JSON data and put it back in a finally block.
 */
package com.pelnelio.manitoba.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity;
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyFragment;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.Settings_Drawer_Activity;
import com.pelnelio.manitoba.activity.TutorialActivity;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.dashboard.controller.ActModernDashboard;
import com.pelnelio.manitoba.login.controller.LoginSupport_Activity;
import com.pelnelio.manitoba.login.controller.Login_ScreenNew;
import com.pelnelio.manitoba.login.controller.Registration_Screen;
import com.pelnelio.manitoba.login.controller.Splash_Screen;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and the sign-in, through the app's own screens against the portal stand-in: the
 * launcher sends the start-up requests and opens the sign-in screen; the right password opens the
 * dashboard with its modules, a wrong one is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        // The returned server is not kept here; tests that edit data call TestPortal.start() again
        // and use its result.
        TestPortal.start();
    }

    /** Runs the main looper until the activity starts another screen of the app (the answers come from worker threads). */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // At most 400 rounds of 20 ms, about eight seconds of sleeping, before it gives up and
        // returns null.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each read takes the intent off Robolectric's list of started activities, so it
            // cannot be seen twice.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent with no component, such as one that views a link, is dropped here and
            // waiting goes on. Only a screen of the app ends the loop.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // The sleep gives worker threads time to post their answers before the next idle.
            Thread.sleep(20);
        }
        return null;
    }

    /** From the app's start, signs in on the sign-in screen; returns the screen that opens. */
    public static Intent signIn(String user, String password) throws InterruptedException {
        // Started here too, so other test classes can call this helper without a setUp of their
        // own.
        TestPortal.start();
        Login_ScreenNew login = startToSignIn();
        ((EditText) login.findViewById(R.id.et_userid)).setText(user);
        ((EditText) login.findViewById(R.id.et_userpassword)).setText(password);
        login.findViewById(R.id.rel_login).performClick();
        // Returns null if sign-in starts no screen within the wait, and callers would then fail on
        // getComponent().
        return nextStarted(login);
    }

    public static Login_ScreenNew startToSignIn() throws InterruptedException {
        // setup() runs the splash through create, start and resume, which sends the start-up
        // requests.
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        Intent login = nextStarted(splash);
        assertNotNull(login);
        // Fails unless the first screen the splash opens is the sign-in screen.
        assertEquals(Login_ScreenNew.class.getName(), login.getComponent().getClassName());
        // Built from the received intent, so any extras the splash put on it reach the sign-in
        // screen.
        return Robolectric.buildActivity(Login_ScreenNew.class, login).setup().get();
    }

    public static String dialogText() {
        // Needs a dialog to have been shown already; with none, getWindow() is called on null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    /** The view showing that text under root, else null. */
    public static View withText(View root, String text) {
        // The label must match in full, and the first match in depth-first child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the latest dialog shows that text. */
    static void awaitDialog(String text) throws InterruptedException {
        // Up to 300 rounds of 20 ms; the loop keeps going while there is no dialog yet or it lacks
        // the text.
        for (int i = 0; i < 300 && (ShadowDialog.getLatestDialog() == null || !dialogText().contains(text)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The dialog's whole text is the failure message, so a wrong dialog shows what it said.
        assertTrue(dialogText(), dialogText().contains(text));
    }

    private static void collect(View view, StringBuilder text) {
        // Buttons and EditTexts are TextViews too, so their text is collected. A TextView is not a
        // ViewGroup, so the walk stops at it.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void startOpensSignInWithStartUpDataStored() throws Exception {
        Login_ScreenNew login = startToSignIn();
        ScmDBHelper db = ScmDBHelper.getInstance(login);
        // The start-up data lands in the local database and preferences before the sign-in screen
        // opens.
        assertEquals("OK", db.getControlText("Common_OK", "EN"));
        assertTrue(db.getConfig().getPrivacyPolicyUrl().length() > 0);
        assertTrue(SharedprefStorage.getInstance(login).loadPreferences("PRE_LOGIN_TOKEN").length() > 0);
        assertNotNull(login.findViewById(R.id.et_userid));
        assertNotNull(login.findViewById(R.id.et_userpassword));
        assertNotNull(login.findViewById(R.id.rel_login));
    }

    @Test
    public void aStartWhoseAnswerHasNoBannerKeepsTheStoredLinks() throws Exception {
        // A first start with the normal answer stores the links.
        startToSignIn();
        JSONObject core = TestPortal.start().data("core");
        JSONArray banner = core.getJSONArray("banner");
        try {
            // The second start gets an empty banner list, and the link stored by the first start
            // must still be there.
            core.put("banner", new JSONArray());
            Login_ScreenNew login = startToSignIn();
            assertTrue(ScmDBHelper.getInstance(login).getConfig().getPrivacyPolicyUrl().length() > 0);
        } finally {
            // Restored even when the check fails, so later tests see the normal banner.
            core.put("banner", banner);
        }
    }

    @Test
    public void rightPasswordOpensDashboardWithModulesWrongOneIsRefused() throws Exception {
        Login_ScreenNew login = startToSignIn();
        ((EditText) login.findViewById(R.id.et_userid)).setText("demo");
        ((EditText) login.findViewById(R.id.et_userpassword)).setText("wrong");
        login.findViewById(R.id.rel_login).performClick();
        // A refusal opens no screen, so the wait is on the dialog text instead, at most 200
        // rounds.
        for (int i = 0; i < 200 && (ShadowDialog.getLatestDialog() == null || !dialogText().contains("not valid")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dialogText().contains("The user id or password is not valid."));

        ((EditText) login.findViewById(R.id.et_userid)).setText("demo");
        ((EditText) login.findViewById(R.id.et_userpassword)).setText("Demo@1234");
        login.findViewById(R.id.rel_login).performClick();
        Intent next = nextStarted(login);
        assertEquals(ActModernDashboard.class.getName(), next.getComponent().getClassName());
        SharedprefStorage prefs = SharedprefStorage.getInstance(login);
        // The user id and default account for demo, as the portal's user data gives them, are
        // saved at sign-in.
        assertEquals("101", prefs.loadPreferences(Constant.Companion.getUSERID()));
        assertEquals("1001", prefs.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));

        ActModernDashboard dashboard = Robolectric.buildActivity(ActModernDashboard.class, next).setup().get();
        RecyclerView modules = dashboard.findViewById(R.id.rcvModuleList);
        // The module list fills after its own request, so the wait is for an adapter with at least
        // one item.
        for (int i = 0; i < 300 && (modules.getAdapter() == null || modules.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(modules.getAdapter().getItemCount() > 0);
    }

    @Test
    public void blankSignInShowsTheLabelsSentence() throws Exception {
        Login_ScreenNew login = startToSignIn();
        login.findViewById(R.id.rel_login).performClick();
        // A single idle is enough: the message shows without waiting on any answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText().contains("Please enter your user ID and password."));
    }

    @Test
    public void firstSignInOfACsrMadeAccountGoesToChangePassword() throws Exception {
        Login_ScreenNew login = startToSignIn();
        ((EditText) login.findViewById(R.id.et_userid)).setText("firstlogin");
        ((EditText) login.findViewById(R.id.et_userpassword)).setText("Temp@1234");
        login.findViewById(R.id.rel_login).performClick();
        Intent next = nextStarted(login);
        assertEquals(Settings_Drawer_Activity.class.getName(), next.getComponent().getClassName());
        // The extra settingtab must be 2; 0 is only the fallback when the extra is missing.
        assertEquals(2, next.getIntExtra("settingtab", 0));
    }

    @Test
    public void accountThatHasNotToldAboutItsHomeSeesTheTutorial() throws Exception {
        // Every account of user 0 gets HomeInfoStatus "false" for this test only.
        JSONArray accounts = TestPortal.start().data("users").getJSONArray("users").getJSONObject(0).getJSONArray("Accounts");
        for (int i = 0; i < accounts.length(); i++) {
            accounts.getJSONObject(i).put("HomeInfoStatus", "false");
        }
        try {
            Login_ScreenNew login = startToSignIn();
            ((EditText) login.findViewById(R.id.et_userid)).setText("demo");
            ((EditText) login.findViewById(R.id.et_userpassword)).setText("Demo@1234");
            login.findViewById(R.id.rel_login).performClick();
            assertEquals(TutorialActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        } finally {
            for (int i = 0; i < accounts.length(); i++) {
                // Removed rather than reset, so the accounts are left without the key.
                accounts.getJSONObject(i).remove("HomeInfoStatus");
            }
        }
    }

    @Test
    public void efficiencyBeforeSignInOpensTheRebatesPage() throws Exception {
        Login_ScreenNew login = startToSignIn();
        login.findViewById(R.id.iv_energy_rebate).performClick();
        Intent next = nextStarted(login);
        EnergyEfficiencyActivity efficiency = Robolectric.buildActivity(EnergyEfficiencyActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(efficiency.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof EnergyEfficiencyFragment);
    }

    @Test
    public void signInScreenCountsCurrentOutagesAndItsMenuOpensLoginHelp() throws Exception {
        JSONArray outages = TestPortal.start().data("outage").getJSONArray("outages");
        int current = 0;
        for (int i = 0; i < outages.length(); i++) {
            // Outages whose Planned is false count as current; that sum is the number the screen
            // must show.
            current += outages.getJSONObject(i).getBoolean("Planned") ? 0 : 1;
        }
        Login_ScreenNew login = startToSignIn();
        TextView count = login.findViewById(R.id.txtOutageCount);
        // The count view may not exist or be visible at first, so it is looked up again each
        // round.
        for (int i = 0; i < 300 && (count == null || count.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            count = login.findViewById(R.id.txtOutageCount);
        }
        assertEquals(String.valueOf(current), count.getText().toString());
        login.findViewById(R.id.btn_popup_menu).performClick();
        ((View) withText(login.getWindow().getDecorView(), "Login help").getParent()).performClick();
        // idleFor moves the looper's clock 500 ms ahead, so delayed posts from the menu run too.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(LoginSupport_Activity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void utilityWebsiteFromTheMenuOpensTheSiteOnce() throws Exception {
        Login_ScreenNew login = startToSignIn();
        while (shadowOf(login).getNextStartedActivity() != null) ;
        login.findViewById(R.id.btn_popup_menu).performClick();
        ((View) withText(login.getWindow().getDecorView(), "Utility website").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());
        // A second read finding nothing shows the site was opened once.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void languageChosenFromTheMenuTranslatesTheSignInScreen() throws Exception {
        Login_ScreenNew login = startToSignIn();
        login.findViewById(R.id.btn_popup_menu).performClick();
        ((View) withText(login.getWindow().getDecorView(), "Language").getParent()).performClick();
        // Waits for the language list dialog to show its French entry.
        awaitDialog("Français");
        // Item 1 of the dialog's list is chosen.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_common)).performItemClick(1);
        // The sign-in screen starts anew after the choice; it is built from that intent to read
        // its translated labels.
        Login_ScreenNew french = Robolectric.buildActivity(Login_ScreenNew.class, nextStarted(login)).setup().get();
        assertEquals("Se connecter", ((TextView) french.findViewById(R.id.rel_login)).getText().toString());
    }

    @Test
    public void changedUserIdSignsOutAndTheNewIdSignsIn() throws Exception {
        // Kept so the finally block can give user 0 its old name back.
        JSONObject demo = TestPortal.start().data("users").getJSONArray("users").getJSONObject(0);
        try {
            assertEquals(ActModernDashboard.class.getName(), signIn("demo", "Demo@1234").getComponent().getClassName());
            // Opens the settings page directly at tab 7, after signing in.
            Intent tab = new Intent(RuntimeEnvironment.getApplication(), Settings_Drawer_Activity.class).putExtra("settingtab", 7);
            Settings_Drawer_Activity page = Robolectric.buildActivity(Settings_Drawer_Activity.class, tab).setup().get();
            ((EditText) page.findViewById(R.id.et_existing_userid)).setText("demo");
            ((EditText) page.findViewById(R.id.et_new_userid)).setText("dana-fields");
            page.findViewById(R.id.bt_submit).performClick();
            awaitDialog("Your user name has been changed.");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(Login_ScreenNew.class.getName(), nextStarted(page).getComponent().getClassName());
            // The new name signs in with the unchanged password.
            assertEquals(ActModernDashboard.class.getName(), signIn("dana-fields", "Demo@1234").getComponent().getClassName());
        } finally {
            demo.put("UserName", "demo");
        }
    }

    /** The text fields of the registration form's current page, once it shows that many. */
    private static List<EditText> formFields(Registration_Screen screen, int count) throws InterruptedException {
        RecyclerView form = screen.findViewById(R.id.registration_recycler_view);
        List<EditText> fields = new ArrayList<>();
        // Polls until the list shows exactly count rows, at most 300 rounds of 20 ms.
        for (int i = 0; i < 300 && fields.size() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Measuring and laying out at 1080 by 6000 pixels makes the RecyclerView create and
            // attach its rows. Without a layout, getChildCount() stays 0.
            form.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            form.layout(0, 0, 1080, 6000);
            // Read afresh each round, since rows are added as the page loads.
            fields.clear();
            for (int c = 0; c < form.getChildCount(); c++) {
                // Every row is taken to hold an et_edittext_dynamic field.
                fields.add((EditText) form.getChildAt(c).findViewById(R.id.et_edittext_dynamic));
            }
        }
        assertEquals(count, fields.size());
        return fields;
    }

    @Test
    public void registrationPrefillsTheAccountAndRefusesAShortPasswordWithTheFormsMessage() throws Exception {
        // Goes straight to the registration screen, without the launcher.
        TestPortal.start();
        Registration_Screen screen = Robolectric.buildActivity(Registration_Screen.class).setup().get();
        List<EditText> fields = formFields(screen, 2);
        fields.get(0).setText("300300200");
        fields.get(1).setText("R3T 2N2");
        screen.findViewById(R.id.bt_next).performClick();
        // The second page has seven fields, and the first is already filled from the account found
        // on page one.
        fields = formFields(screen, 7);
        assertEquals("Sam", fields.get(0).getText().toString());
        fields.get(3).setText("sam.rivers@example.com");
        fields.get(4).setText("samrivers");
        // "Sam1" has 4 characters, under the 8 the form's message asks for.
        fields.get(5).setText("Sam1");
        fields.get(6).setText("Sam1");
        screen.findViewById(R.id.bt_next).performClick();
        awaitDialog("The password must have at least 8 characters.");
    }

    @Test
    public void registrationRefusesAConfirmationThatDiffersOnlyInCase() throws Exception {
        // Unlike the test above, the launcher runs first, so the start-up data is stored before
        // registration opens.
        startToSignIn();
        Registration_Screen screen = Robolectric.buildActivity(Registration_Screen.class).setup().get();
        List<EditText> fields = formFields(screen, 2);
        fields.get(0).setText("300300200");
        fields.get(1).setText("R3T 2N2");
        screen.findViewById(R.id.bt_next).performClick();
        fields = formFields(screen, 7);
        fields.get(3).setText("sam.rivers@example.com");
        fields.get(4).setText("samrivers");
        fields.get(5).setText("Rivers@2026");
        // The two passwords differ only in the case of their letters, and that is enough to be
        // refused.
        fields.get(6).setText("rIVERS@2026");
        screen.findViewById(R.id.bt_next).performClick();
        awaitDialog("The passwords do not match.");
    }
}
