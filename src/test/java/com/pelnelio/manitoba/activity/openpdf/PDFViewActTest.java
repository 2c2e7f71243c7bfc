/*
 * Drives the bill PDF flow under Robolectric. SCMUtils.openPDFFromGivenURL fetches the bill from
 * the portal's file handler and starts the viewer, whose download button opens a FileOptionDialog
 * with save and share rows. Started intents are only recorded by the shadows, not run, so the test
 * answers the document picker itself with a file URI and checks that the written bytes begin with
 * the PDF header. Each step reuses the viewer and dialog from the step before, so the order of the
 * three parts matters.
 */
package com.pelnelio.manitoba.activity.openpdf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.utilities.SCMUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A bill PDF from the file handler opens in the viewer, is saved where the user chooses and shared.
 */
@RunWith(RobolectricTestRunner.class)
public class PDFViewActTest {

    @Test
    public void billPdfIsSavedToChosenFile() throws Exception {
        // TestPortal.start sets the portal.base system property, so it has to run before any app
        // code builds a URL.
        PortalServer portal = TestPortal.start();
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted on the shadow application up front, so any
        // permission check during download or save sees them as held.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // As the bill screens open it: the PDF is downloaded first, then shown from the cache.
        Activity bill = Robolectric.buildActivity(Activity.class).setup().get();
        // The download runs off the main thread, so the viewer's intent is only recorded after the
        // download finishes and its callback runs on the main looper.
        SCMUtils.openPDFFromGivenURL(bill, portal.base() + "/Portal/FileHandler.ashx?q=bill", "Bill", false, "bill_2026");
        Intent open = null;
        // Polls up to 100 times at 50 ms (about five seconds), idling the main looper each round
        // so posted callbacks run; if nothing starts, open stays null.
        for (int i = 0; i < 100 && open == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            open = shadowOf(bill).getNextStartedActivity();
        }
        // The viewer is built from the exact intent the bill screen started, so it gets whatever
        // data that screen put into it.
        ActivityController<PDFViewAct> controller = Robolectric.buildActivity(PDFViewAct.class, open).setup();
        PDFViewAct viewer = controller.get();
        // The options dialog is added through the fragment manager, so it is polled for by tag
        // below instead of being read right after the click.
        viewer.findViewById(R.id.tv_download).performClick();
        DialogFragment options = null;
        for (int i = 0; i < 100 && options == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            options = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("FileOptionDialog");
        }
        // The dialog's save row starts ACTION_CREATE_DOCUMENT for a result;
        // getNextStartedActivityForResult takes that request off the shadow's queue.
        options.getView().findViewById(R.id.tvDownload).performClick();
        ShadowActivity.IntentForResult create = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());

        File chosen = new File(app.getFilesDir(), "saved.pdf");
        // receiveResult matches the reply to the request that create.intent was started with and
        // delivers it to the viewer.
        shadowOf(viewer).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        // ISO-8859-1 maps each byte to exactly one char, so the comparison with "%PDF-1." is byte
        // for byte.
        assertTrue(new String(Files.readAllBytes(chosen.toPath()), "ISO-8859-1").startsWith("%PDF-1."));

        // Share hands the file to the system's chooser (here one is registered, as a device has).
        ResolveInfo chooser = new ResolveInfo();
        // Without this registered entry, no activity would resolve ACTION_CHOOSER on the shadow
        // package manager.
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        // The dialog view from the save step is still attached, so its share row is clicked
        // directly.
        options.getView().findViewById(R.id.tvShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());

        // The viewer is recreated (the phone turned) while the picker is open: the file is still saved.
        viewer.findViewById(R.id.tv_download).performClick();
        // A single idle is used here, unlike the polling loops used for the first opening.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("FileOptionDialog")).getView().findViewById(R.id.tvDownload).performClick();
        // The request code is kept before the turn because the recreated activity can only match
        // the result through it.
        create = shadowOf(viewer).getNextStartedActivityForResult();
        // recreate destroys the viewer and builds a new instance, and controller.get then returns
        // the new one.
        controller.recreate();
        File afterTurn = new File(app.getFilesDir(), "saved_after_turn.pdf");
        // The result goes straight to the new instance, so the save must work from state that
        // survived recreation, not from fields of the old viewer.
        controller.get().onActivityResult(create.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(afterTurn)));
        assertTrue(new String(Files.readAllBytes(afterTurn.toPath()), "ISO-8859-1").startsWith("%PDF-1."));
    }
}
