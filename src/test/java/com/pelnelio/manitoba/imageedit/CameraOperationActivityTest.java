/*
 * Tests that Robolectric-built screens pass a picked file along. In the first test, the camera
 * screen's gallery request is answered with a JPEG, and the edit request it then makes is used to
 * build the editor; the editor's Done result is then handed back to the camera by hand, because
 * each screen is built on its own. The second test drives the inbox reply flow against the
 * TestPortal data and polls that data until the upload's reply shows up. The third test checks the
 * view intent a document preview starts.
 */
package com.pelnelio.manitoba.imageedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.Notification.controller.Notification_Screen;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.login.LoginJobsTest;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a photo from the gallery: the photo is copied to the cache, passes through the image
 * editor and comes back to the caller as a file path and name; a reply to a message carries it.
 * A picked document is previewed in a viewer app.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraOperationActivityTest {

    @Test
    public void pickedPhotoComesBackThroughEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        File photo = new File(app.getFilesDir(), "meter.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x30 JPEG is written, so the picked file decodes as an image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent start = new Intent(app, CameraOperationActivity.class).putExtra("action", "gallery_photo").putExtra("storage", "internal");
        CameraOperationActivity camera = Robolectric.buildActivity(CameraOperationActivity.class, start).setup().get();
        // The gallery action makes the camera screen ask for ACTION_PICK during setup; the
        // shadow's queue of for-result starts holds that request.
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Answering the pick with the photo's file URI makes the camera screen queue its next
        // request, which is the editor.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult edit = shadowOf(camera).getNextStartedActivityForResult();
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, edit.intent).setup().get();
        // Running the main looper lets work posted during the editor's setup finish before the
        // Done button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        findButton(editor.getWindow().getDecorView(), "Done").performClick();

        // Robolectric does not deliver one built screen's result to another, so the editor's
        // result intent is passed to the camera here.
        shadowOf(camera).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Intent result = shadowOf(camera).getResultIntent();
        // The photo was written under the files dir, so a path under the cache dir shows that it
        // was copied.
        assertTrue(result.getStringExtra("filePath").startsWith(app.getCacheDir().getPath()));
        assertEquals("meter.jpg", result.getStringExtra("filename"));
    }

    /** The picked image goes with a reply to an inbox message: it is uploaded and the reply names it. */
    @Test
    public void pickedImageIsUploadedWithAReply() throws Exception {
        LoginJobsTest.signIn("demo", "Demo@1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The reply thread is the first message of the first portal user; its Replies array is the
        // portal's own data, and the test polls it later.
        JSONObject message = TestPortal.start().data("users").getJSONArray("users").getJSONObject(0).getJSONArray("Messages").getJSONObject(0);
        Notification_Screen inbox = Robolectric.buildActivity(Notification_Screen.class).setup().get();
        inbox.onNotificationIndividualMailSelected(message.getInt("MessageId"), message.getString("MailFrom"), message.getString("Subject"));
        shadowOf(Looper.getMainLooper()).idle();
        // The empty loop drains every queued for-result start, so the next poll returns only what
        // the attachment button starts.
        while (shadowOf(inbox).getNextStartedActivityForResult() != null) {
            // the screens that sign-in opened
        }
        inbox.findViewById(R.id.iv_attachment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(inbox).getNextStartedActivityForResult();
        assertEquals(CameraOperationActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leak.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The extras imitate the camera screen's answer, filePath and filename, as checked in the
        // first test.
        shadowOf(inbox).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getPath()).putExtra("filename", "leak.jpg"));

        ((EditText) inbox.findViewById(R.id.et_message)).setText("Photo of the leak attached.");
        inbox.findViewById(R.id.bt_submit).performClick();
        JSONArray replies = message.getJSONArray("Replies");
        int before = replies.length();
        // The upload answers from another thread: this polls up to 300 times at 20 ms, about six
        // seconds, and idles the looper each time so callbacks run.
        for (int i = 0; i < 300 && replies.length() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stored name ends in the picked name after an underscore prefix.
        assertTrue(replies.getJSONObject(before).getString("FileName").endsWith("_leak.jpg"));
        // Removing the added reply leaves the shared portal data as the other tests expect it.
        replies.remove(before);
    }

    /**
     * Depth-first search for the first Button whose text exactly matches, case-sensitive; it
     * returns null when none does, and a caller that clicks the result then throws.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void documentPreviewOpensInAViewer() throws Exception {
        // A bare Activity is enough as the context the preview helper starts from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File pdf = new File(activity.getFilesDir(), "bill.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        // FileProvider keeps the roots an earlier test's files dir gave it; this test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Utils.showVideoOrImageWithFullScreenDialog(activity, 0, pdf.getPath());
        // The preview is expected to leave as a started intent, whose MIME type and data URI's
        // last segment name the PDF.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        assertEquals(pdf.getName(), viewer.getData().getLastPathSegment());
    }
}
