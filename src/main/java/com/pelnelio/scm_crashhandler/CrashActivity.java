/*
 * Shows a crash screen for a stack trace passed in the STACKTRACE extra, lets the user add a
 * comment and choose whether device details go with it, then saves and uploads the report.
 * onCreate gathers build and package details through loadDeviceInfo and buildDeviceInfo into
 * deviceInfo, and wires the buttons. The report button goes through the runtime permission check;
 * sendReport runs either directly or from the _allow callback once the IAMGE_GALLERY-typed request
 * is granted. sendReport hands the text to CrashLogSender and uploadReport on a background thread,
 * then finishes. onDestroy then always relaunches Splash_Screen in a fresh task.
 */
package com.pelnelio.scm_crashhandler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.login.controller.Splash_Screen;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.RuntimeSecurity;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class CrashActivity extends BaseActivity {

    private static String logTag = "Crash Analytics";
    String stackTrace;
    /**
     * Built on the main thread by sendReport and read by its background thread, which is why it is
     * a field rather than a local.
     */
    String reportText = "";
    String errorHeader = "";
    /**
     * Filled once in onCreate. It is shown by the system-log link, and added to the report only
     * when the checkbox is ticked.
     */
    String deviceInfo = "";
    Button reportButton;
    Button cancelButton;
    EditText crashComment;
    CheckBox crashCheckBox;
    TextView systemLogView;
    SharedprefStorage prefStorage;

    private String filesPath;
    private String versionName;
    private String packageName;
    private String phoneModel;
    private String androidVersion;
    private String boardName;
    private String brand;
    private String device;
    private String display;
    private String host;
    private String buildId;
    private String model;
    private String product;
    private long time;
    /**
     * Set on the first send and never cleared, so repeated taps or a late permission callback
     * cannot start a second upload thread.
     */
    private boolean reportSending;

    /**
     * Composes the report as the header, optionally the device info, then the trace, then an end
     * marker. For example, with the comment "app froze" and the box unticked, the result is the
     * header, the trace, "\nUser comments- app froze", and "\n****  End of current Report ***".
     */
    private void sendReport() {

        if (reportSending) {
            return;
        }
        reportSending = true;

        // An empty comment adds nothing. Otherwise the comment is appended to the stackTrace field
        // itself, so it appears after the trace.
        if (!crashComment.getText().toString().equalsIgnoreCase("")) {
            stackTrace = stackTrace + "\n";
            stackTrace = stackTrace + "User comments- ";
            stackTrace = stackTrace + crashComment.getText().toString();
        }

        if (crashCheckBox.isChecked()) {
            reportText = errorHeader + deviceInfo + stackTrace;
        } else {
            reportText = errorHeader + stackTrace;
        }
        reportText = reportText + "\n";
        reportText = reportText + "****  End of current Report ***";
        Log.v("crash log is>>>>>", stackTrace.toString());

        // File and network work run off the main thread. finish in the finally block closes the
        // screen whether the upload succeeds or throws, which in turn triggers onDestroy's
        // relaunch.
        new Thread() {
            @Override
            public void run() {
                try {
                    CrashLogSender sender = new CrashLogSender();
                    sender.saveReport(reportText, CrashActivity.this);
                    uploadReport();
                    SLog.d(logTag, "Crash OK clicked");
                } catch (Exception exception) {
                    SLog.d(logTag, "Crash exception faced.");
                    exception.printStackTrace();
                } finally {
                    SLog.d(logTag, "Crash finally called");
                    finish();
                }


            }
        }.start();

    }

    /**
     * Sends errorTrace.txt from the SCM_BASE folder on external storage as a multipart POST to
     * Upload.ashx, with the user and device metadata in the query string. The network calls block,
     * so this must run off the main thread. Every exception is caught and printed, so a failed
     * upload never reaches the caller.
     */
    private void uploadReport() {
        try {
            String path;

            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SCM_BASE/errorTrace.txt";
            SLog.d(logTag, "Crash service function start.");
            URL url = null;
            HttpURLConnection connection = null;
            StringBuffer buffer = new StringBuffer();
            Hashtable<String, String> hashtableParams = new Hashtable<String, String>();
            hashtableParams.put("MODE", "1");
            hashtableParams.put("CustomerId", prefStorage.loadPreferences(Constant.Companion.getUSERID()));
            hashtableParams.put("DeviceId", "11");
            hashtableParams.put("UserIP", "" + Constant.Companion.getLocalIpAddress());
            // UtilityAccountNumber is added only when the stored preference is non-empty. The
            // other parameters are always sent.
            if (!(SharedprefStorage.getInstance(CrashActivity.this).loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()).isEmpty()))
            { hashtableParams.put("UtilityAccountNumber", SharedprefStorage.getInstance(CrashActivity.this).loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
            }
            hashtableParams.put("AppVersion", "58");
            hashtableParams.put("OSVersion", "" + Build
                    .VERSION.SDK_INT);
            hashtableParams.put("PhoneModel", Build.MODEL);
            buffer.append(Constant.Companion.getBASE_URLlocal() + "Upload.ashx?DeviceType=A&");
            if (!hashtableParams.isEmpty()) {
                // Hashtable enumeration does not follow insertion order, so the parameters may
                // appear in any order. The server has to read them by name.
                Enumeration<String> keys = hashtableParams.keys();
                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    buffer.append(key + "=");
                    // Values are URL-encoded as UTF-8; keys are appended as they are.
                    buffer.append(URLEncoder.encode(hashtableParams.get(key), "UTF-8") + "&");
                }
            }
            // Drops the trailing '&' left after the last pair. For example,
            // "...?DeviceType=A&MODE=1&DeviceId=11&" becomes
            // "...?DeviceType=A&MODE=1&DeviceId=11".
            buffer.deleteCharAt(buffer.length() - 1);
            Log.e("params created---", buffer.toString());


            SLog.d(logTag, "Crash service 1");

            try {
                url = new URL(buffer.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            MultipartEntity entity = null;
            File newFile = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                newFile = new File(path);
                // An empty file is created when none exists, so an attachment part is still sent
                // even if no trace file was written.
                if (!newFile.exists()) {
                    newFile.createNewFile();
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
            entity.addPart("attachment", new FileBody(newFile, "application/octet-stream"));

            try {
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestProperty("Connection", "Keep-Alive");

                // Length and Content-Type come from the multipart entity, so the boundary named in
                // the header matches the body written below.
                connection.addRequestProperty("Content-length", "" + entity.getContentLength());
                connection.addRequestProperty(entity.getContentType().getName(), entity.getContentType().getValue());
                OutputStream os = connection.getOutputStream();
                entity.writeTo(connection.getOutputStream());
                os.close();
                connection.connect();

                int responseCode = connection.getResponseCode();
                InputStream inputStream = null;
                // Only HTTP 200 reads the normal stream. Any other code reads the error stream, so
                // the server's reply is still logged.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();

                } else {
                    inputStream = connection.getErrorStream();
                }


                SLog.d(logTag, "Crash service 3");

                BufferedReader bufferedReader = null;
                try {
                    SLog.d(logTag, "Crash service 4");

                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    if (bufferedReader != null) {
                        SLog.d(logTag, "Crash service 5");
                        StringBuilder result = new StringBuilder();
                        String line = null;
                        // Lines are joined without separators; the result is used only for the log
                        // entry.
                        while ((line = bufferedReader.readLine()) != null) {
                            result.append(line);
                        }
                        bufferedReader.close();
                        SLog.d(logTag, "Response frm server: " + result);
                    }
                } catch (Exception ex) {
                    SLog.d(logTag, "Crash service function inner catch.");
                    ex.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                }

                SLog.d(logTag, "Crash service function end.");
            } catch (Exception ex) {
                ex.printStackTrace();
                SLog.d(logTag, "Crash service function catch.");
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public void _allow(PermissionBO _permissionBO) {
        if (RuntimeSecurity.PERMISSION_REQ_TYPE.IAMGE_GALLERY == _permissionBO.getType()) {
            sendReport();
        }
    }

    @Override
    public void _deny(PermissionBO _permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO _permissionBO) {

    }

    /**
     * Writes one labelled line per value from the fields loadDeviceInfo sets, then the memory
     * figures in bytes. It must run after loadDeviceInfo, or every value prints as "null".
     */
    public String buildDeviceInfo() {


        //get build version info

        String data = "";
        data += "Version : " + versionName;
        data += "\n";
        data += "Package : " + packageName;
        data += "\n";
        data += "FilePath : " + filesPath;
        data += "\n";
        data += "Phone Model" + phoneModel;
        data += "\n";
        data += "Android Version : " + androidVersion;
        data += "\n";
        data += "Board : " + boardName;
        data += "\n";
        data += "Brand : " + brand;
        data += "\n";
        data += "HoneywellDevice : " + device;
        data += "\n";
        data += "Display : " + display;
        data += "\n";
        data += "Host : " + host;
        data += "\n";
        data += "ID : " + buildId;
        data += "\n";
        data += "Model : " + model;
        data += "\n";
        data += "Product : " + product;
        data += "\n";
        data += "Time : " + time;
        data += "\n";
        data += "Total Internal memory : " + getTotalInternalMemory();
        data += "\n";
        data += "Available Internal memory : " + getAvailableInternalMemory();

        data = data + "\n";   //add a newline
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crashlog);
        try {
            stackTrace = getIntent().getStringExtra("STACKTRACE");
            prefStorage = SharedprefStorage.getInstance(this);

            reportButton = (Button) findViewById(R.id.btn_report);
            cancelButton = (Button) findViewById(R.id.btn_cancel);
            crashComment = (EditText) findViewById(R.id.et_crash);
            crashCheckBox = (CheckBox) findViewById(R.id.cb_crash);
            systemLogView = (TextView) findViewById(R.id.tv_systemlog);

            SpannableString spannableString = new SpannableString(getResources().getString(R.string.systemlog));
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    Constant.Companion.showAlert(CrashActivity.this, "System Log", deviceInfo, 1, "OK", "");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            };
            // The underlined clickable span covers characters 42 through 51 of the systemlog
            // string, and a tap opens an alert showing deviceInfo. These offsets must fall within
            // the resource text, or setSpan throws.
            spannableString.setSpan(clickableSpan, 42, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets taps reach the span's onClick.
            systemLogView.setMovementMethod(LinkMovementMethod.getInstance());
            systemLogView.setHighlightColor(Color.parseColor("#008DC4"));
            systemLogView.setText(spannableString);


            Date CurDate = new Date();
            errorHeader = errorHeader + "Error Report collected on : " + CurDate.toString();
            errorHeader = errorHeader + "\n";

            // Fills the fields that buildDeviceInfo reads below, so this order must be kept.
            loadDeviceInfo(CrashActivity.this);
            deviceInfo = "\n";
            deviceInfo = deviceInfo + "Informations :";
            deviceInfo = deviceInfo + "\n";
            deviceInfo = deviceInfo + "==============";
            deviceInfo = deviceInfo + "\n";

            deviceInfo = deviceInfo + "\n";

            deviceInfo = deviceInfo + buildDeviceInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuntimeSecurity runtimeSecurity = CrashActivity.this;
                // Returns true when both file permissions are already granted, and sendReport runs
                // at once. Otherwise the result of the request arrives later through _allow.
                if (runtimeSecurity.checkRuntimePermissions(runtimeSecurity, new String[]{Constant.Companion.getPERMISSION_FILE_READ(), Constant.Companion.getPERMISSION_FILE_WRITE()}, CrashActivity.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.IAMGE_GALLERY))) {
                    sendReport();
                }
            }
        });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent=new Intent(this, Splash_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Free bytes equal available blocks times block size, multiplied as longs. For example,
     * 250,000 blocks of 4,096 bytes give 1,024,000,000 bytes.
     */
    public long getAvailableInternalMemory() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Total bytes equal block count times block size. For example, 1,000,000 blocks of 4,096 bytes
     * give 4,096,000,000 bytes, which fits only because the product is a long.
     */
    public long getTotalInternalMemory() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Copies the app's version and package name, its files directory and the Build constants into
     * fields for buildDeviceInfo.
     */
    void loadDeviceInfo(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = info.versionName;
            packageName = info.packageName;
            filesPath = context.getFilesDir().getAbsolutePath();
            phoneModel = Build.MODEL;
            androidVersion = Build.VERSION.RELEASE;
            boardName = Build.BOARD;
            brand = Build.BRAND;
            device = Build.DEVICE;
            display = Build.DISPLAY;
            host = Build.HOST;
            buildId = Build.ID;
            model = Build.MODEL;
            product = Build.PRODUCT;
            time = Build.TIME;

        } catch (PackageManager.NameNotFoundException e) {
            // Every assignment follows the package lookup, so when it fails all these fields stay
            // null.
            Log.e(logTag, e.getMessage());
        }
    }
}
