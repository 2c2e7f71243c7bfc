/*
 * Activity that checks, requests and interprets Android runtime permissions for a caller
 * identified by a PermissionBO. checkRuntimePermissions stores the callback and PermissionBO,
 * requests every permission not yet granted under SECURITY_RESULT, and returns true only when
 * nothing needed asking. The answer arrives in onRequestPermissionsResult, which reports allow or
 * deny through the callback, or for a never-ask-again denial shows a dialog offering the app
 * settings page. ctx is assigned in onCreate, so the checks that use it need onCreate to have run
 * first.
 */
package com.pelnelio.manitoba.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.pelnelio.manitoba.application.Utility.SLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.core.content.ContextCompat;

public class RuntimeSecurity extends AppCompatActivity {
    /**
     * Request code sent with each permission request and matched in onRequestPermissionsResult.
     */
    public static final int SECURITY_RESULT = 101;
    /**
     * Request code for the app details settings screen opened from the never-ask-again dialog.
     */
    public static final int REQUEST_APP_SETTINGS = 1005;
    public static final int Multiple_REQUEST = 103;
    public String sec_msg = "You need to allow this permissions.";
    /**
     * Stored by checkRuntimePermissions and read when the result arrives; a second call before the
     * first result overwrites them, so that result is reported with the newer objects.
     */
    RuntimeSecurityComplete _callback;
    /**
     * Set to this in onCreate; permission checks and the settings dialog use it.
     */
    Activity ctx;
    private static final String TAG = "RuntimeSecurity";
    PermissionBO permissionBO;

    /**
     * Adds the permission to the list only when it is not yet granted. Returns false only for an
     * ungranted permission with no rationale to show, as on a first request or after
     * never-ask-again; otherwise it returns true.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }


    /**
     * True only when there is at least one result and every result is granted; an empty array, as
     * from an interrupted request, gives false.
     */
    private boolean verifyPermissions(int[] grantResults) {
        SLog.d(TAG, "verify mermissions" + grantResults);
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the map's keys are checked; the Integer values are ignored. Any key that is not granted
     * returns false at once. For SPLASH_TYPE a map holding neither of the two checked keys, like
     * an empty map for any type, returns true.
     */
    public boolean checkGrantedPermission(Map<String, Integer> permission, PERMISSION_REQ_TYPE requestType) {
        if (requestType == PERMISSION_REQ_TYPE.SPLASH_TYPE) {
            // on splash only location and storage permissions are required
            for (Map.Entry<String, Integer> entry : permission.entrySet()) {
                if (entry.getKey().equals(Manifest.permission.ACCESS_FINE_LOCATION) || entry.getKey().equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (ContextCompat.checkSelfPermission(ctx, entry.getKey()) != PackageManager.PERMISSION_GRANTED)
                        return false;
                }
            }
        } else {
            for (Map.Entry<String, Integer> entry : permission.entrySet()) {
                if (ContextCompat.checkSelfPermission(ctx, entry.getKey()) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }

    /**
     * True as soon as any key is one the system would show a rationale for; an empty map gives
     * false.
     */
    public boolean checkRationablePermission(Map<String, Integer> permission) {
        for (Map.Entry<String, Integer> entry : permission.entrySet()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when every listed permission is already granted. Otherwise it starts the system
     * request and returns false, and the outcome is reported later through _callback.
     */
    public boolean checkRuntimePermissions(Activity context, String[] listOfPermission, RuntimeSecurityComplete _callback, String secMsg, PermissionBO permissionBO) {
        this.permissionBO = permissionBO;
        this._callback = _callback;

        List<String> permissionsList = new ArrayList<>();

        for (String permservice : listOfPermission)
            addPermission(permissionsList, permservice);
        if (permissionsList.size() > 0) {
            // The system delivers the result to the onRequestPermissionsResult of the activity
            // passed as context, under SECURITY_RESULT.
            ActivityCompat.requestPermissions(context, permissionsList.toArray(new String[permissionsList.size()]), SECURITY_RESULT);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any check, since addPermission and checkGrantedPermission pass ctx to
        // checkSelfPermission.
        ctx = this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case SECURITY_RESULT: {
                // k is 1 when all are granted. It is 2 when a denied permission can still show a
                // rationale or the request was interrupted with empty results, and 3 when it is
                // denied without one (never ask again). The loop stops at the first permission
                // that is not granted.
                int k = permissions.length == 0 ? 2 : 1;
                // State is re-read from the system for each name rather than taken from
                // grantResults.
                for (String i : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, i)) {
                        //denied
                        SLog.e("denied", i);
                        k = 2;
                        break;
                    } else if (ContextCompat.checkSelfPermission(this, i) != PackageManager.PERMISSION_GRANTED) {
                        //set to never ask again
                        SLog.e("set to never ask again", i);
                        k = 3;
                        break;
                    }

                    SLog.e("allowed", i);
                }

                // Exactly one callback method runs per result: _allow, _deny, or _cancel from a
                // dialog button.
                if (k == 1)
                    _callback._allow(permissionBO);
                else if (k == 2)
                    _callback._deny(permissionBO);
                else if (k == 3) {
                    // The dialog cannot be dismissed by back or outside taps. "Open Settings"
                    // reports _cancel and then opens this app's details page; "Close" only reports
                    // _cancel.
                    showSecurityDialog("You need to allow permission. Open Setting Page", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                _callback._cancel(permissionBO);
                                Intent in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package:" URI with this app's package name points the
                                // settings screen at this app.
                                Uri uri = Uri.parse("package:" + getPackageName());
                                in.setData(uri);
                                in.addCategory(Intent.CATEGORY_DEFAULT);
                                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivityForResult(in, REQUEST_APP_SETTINGS);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(ctx, "Activity Not Found Exception", Toast.LENGTH_LONG).show();
                            }
                        }

                    },
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                _callback._cancel(permissionBO);
                            }

                        },
                                ctx, "Open Settings", "Close", true);
                }
                // The superclass is called after the callback has been notified or the dialog
                // shown.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }

        }
    }


    /**
     * Request kinds carried in PermissionBO so callbacks can tell which feature asked;
     * checkGrantedPermission treats SPLASH_TYPE specially.
     */
    public enum PERMISSION_REQ_TYPE {MAP_TYPE, IMAGE_TYPE, SPLASH_TYPE, CALL_TYPE, PIC_IMAGE, VIDEO_GALLERY, IAMGE_GALLERY, VIDEO_CAMERA, Current_LoCATION, EV_CURRENT,
        Footprint, PAYMENT, OUTAGE_CURRENT, OUTAGE_PLANNED,CURRENT_OUTAGE_ERROR,PLANNED_OUTAGE_ERROR,
        USAGE_GREEN_BUTTON,LOCATION_PERMISSION,FILE_STORE_PERMISSION, DOC_TYPE, POST_NOTIFICATIONS}


    /**
     * Builds a non-cancelable dialog; callback is the positive button's handler, and callback1
     * becomes the negative button's handler only when setNegativeBtn is true.
     */
    public void showSecurityDialog(String message, DialogInterface.OnClickListener callback, DialogInterface.OnClickListener callback1,  Context context, String yesBtnText, String noBtnText, boolean setNegativeBtn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(yesBtnText, callback);
        builder.setCancelable(false);
        if(setNegativeBtn) {
            builder.setNegativeButton(noBtnText, callback1);
        }
        builder.show();
    }
}
