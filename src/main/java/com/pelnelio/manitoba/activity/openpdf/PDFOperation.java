/*
 * Saves a PDF into the app cache from one of three sources: a Base64 string, a billing web-service
 * reply carrying Base64 data, or a direct URL. Each public method runs an AsyncTask. onPreExecute
 * shows the shared progress dialog, doInBackground does the network, decoding and file work, and
 * onPostExecute hides the dialog and reports through PDFDownloadCallback. The web-service path
 * chains parsePDFResponse into convertDateAndSaveIntoSDCard, while the URL path checks the bytes
 * with isValidPDF before writing. On failure the result lacks a saved path, is null, or, for the
 * URL path, becomes an alert instead of a callback.
 */
package com.pelnelio.manitoba.activity.openpdf;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.webservices.WebServicesPost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

import org.json.JSONObject;

public class PDFOperation {
    /**
     * Decodes the Base64 text into downloadPDF.pdf in the cache directory and returns its absolute
     * path. Empty input returns null, and so does any failure, including malformed Base64, which
     * android.util.Base64 rejects with IllegalArgumentException. Every call uses the same file
     * name, and opening the output stream truncates any existing file, so the newest content
     * replaces the previous one.
     */
    private static String convertDateAndSaveIntoSDCard(Context context, String stringFile) {
        try {
            if (SCMUtils.isEmptyString(stringFile)) return null;
            byte[] bytes = android.util.Base64.decode(stringFile, android.util.Base64.DEFAULT);
            File file = new File(context.getCacheDir(), "downloadPDF.pdf");
            if (file.exists()) {
                file.deleteOnExit();
            }
            file.createNewFile();
            FileOutputStream os = new FileOutputStream(file);
            os.write(bytes);
            os.flush();
            os.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Writes base64 to <name>.pdf in the GlobalAccess cache directory, then passes the result to
     * callback, which may be null. onPreExecute deletes any older file with that name before the
     * background write starts. If the write throws IOException, the response comes back with no
     * saved path.
     */
    public static void convertPdfFromBase64(final Context context, String base64, final String name, final PDFDownloadCallback callback) {
        new AsyncTask<String, Void, PDFDownloadContentResponse>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                SCMProgressDialog.showProgressDialog(context);
                File file = new File(GlobalAccess.getInstance().getCacheDir(), "/" + name + ".pdf");
                if (file.exists())
                    file.delete();
            }

            @Override
            protected PDFDownloadContentResponse doInBackground(String... strings) {
                PDFDownloadContentResponse downloadContentResponse = new PDFDownloadContentResponse();
                if (strings.length == 0) return downloadContentResponse;
                String base64 = strings[0];
                File fileVoice = new File(GlobalAccess.getInstance().getCacheDir(), "/" + name + ".pdf");
                try {
                    byte[] bytes = Base64.decode(base64, android.util.Base64.DEFAULT);
                    try (FileOutputStream stream = new FileOutputStream(fileVoice)) {
                        stream.write(bytes);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return downloadContentResponse;
                }
                String path = fileVoice.getAbsolutePath();
                downloadContentResponse.setFileSavedPath(path);
                return downloadContentResponse;
            }

            @Override
            protected void onPostExecute(PDFDownloadContentResponse s) {
                super.onPostExecute(s);
                SCMProgressDialog.hideProgressDialog();
                if (callback != null) {
                    callback.onDownloadDone(s);
                }
            }
        }.execute(base64);
    }


    /**
     * Posts param to GetBillPDFMob on the UserBilling service and reads the whole reply as a
     * string. It then parses the reply with parsePDFResponse and saves the Data field through
     * convertDateAndSaveIntoSDCard. The task runs on the thread pool, so it can overlap other
     * AsyncTasks. Any exception yields a null response for callback, and an empty Data field gives
     * a response whose saved path is null.
     */
    public static void downloadPDFContent(final Context context, final Hashtable<String, String> param,
                                          final PDFDownloadCallback callback) {
        new AsyncTask<Void, Void, PDFDownloadContentResponse>() {

            @Override
            protected void onPreExecute() {
                SCMProgressDialog.showProgressDialog(context);
                super.onPreExecute();
            }

            @Override
            protected PDFDownloadContentResponse doInBackground(Void... voids) {
                try {
                    InputStream serverResponse = WebServicesPost.executeMultipartPost(Constant.Companion.getBASE_URLlocal(),
                            "UserBilling", "GetBillPDFMob", WebServicesPost.getUrl(param));
                    String results = WebServicesPost.convertStreamToString(serverResponse);
                    serverResponse.close();
                    PDFDownloadContentResponse response = parsePDFResponse(results);
                    response.setFileSavedPath(convertDateAndSaveIntoSDCard(context, response.getData()));
                    return response;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(PDFDownloadContentResponse s) {
                super.onPostExecute(s);
                SCMProgressDialog.hideProgressDialog();
                callback.onDownloadDone(s);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * If <fileNameOfPDF>.pdf already exists in the cache, its path is returned with no network
     * call, so a name downloaded once is reused. Otherwise the method makes a GET request, buffers
     * the whole body in 1024-byte reads, and writes the bytes only if isValidPDF accepts them.
     */
    public static void downloadPDFFromURLAndSaveIntoSDCard(final Context context, final String urlStr
            ,
                                                           final PDFDownloadCallback callback,
                                                           final String fileNameOfPDF) {
        new AsyncTask<Void, Void, String>() {

            private boolean isFileForNameExists(String fileName) {
                File file = new File(context.getCacheDir(), "/" + SCMUtils.getFileNameWithExtension(fileName,
                        "pdf"));
                return file.exists();
            }

            @Override
            protected void onPreExecute() {
                SCMProgressDialog.showProgressDialog(context);
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                if (isFileForNameExists(fileNameOfPDF)) {
                    File file_tocheck = new File(context.getCacheDir(), "/" +
                            SCMUtils.getFileNameWithExtension(fileNameOfPDF,
                                    "pdf"));
                    return file_tocheck.getAbsolutePath();
                }
                String path = null;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(urlStr);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();
                    System.setProperty("http.keepAlive", "false");
                    InputStream is = connection.getInputStream();
                    final String attachmentName = connection.getHeaderField("Content-Disposition");
                    if (attachmentName != null) {
                        attachmentName.contains("=");
                    }

                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    int nRead;
                    byte[] data = new byte[1024];
                    while ((nRead = is.read(data, 0, data.length)) != -1) {
                        buffer.write(data, 0, nRead);
                    }
                    buffer.flush();
                    byte[] bytes = buffer.toByteArray();
                    is.close();
                    // A body that is not a PDF, such as an HTML error page, returns null before
                    // anything is written, so no such file is cached under the name.
                    if (!isValidPDF(bytes)) return null;
                    File file = new File(context.getCacheDir() + "/" +
                            SCMUtils.getFileNameWithExtension(fileNameOfPDF,
                                    "pdf"));
                    try (FileOutputStream os = new FileOutputStream(file)) {
                        os.write(bytes);
                    }
                    path = file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                    path = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return path;
            }

            // Only a non-empty path reaches callback, wrapped in a response whose status, data and
            // message are null. A null path, from a non-PDF body or any exception, shows the
            // file-not-found alert instead, and callback is not called.
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                SCMProgressDialog.hideProgressDialog();
                if (!SCMUtils.isEmptyString(s)) {
                    PDFDownloadContentResponse response = new PDFDownloadContentResponse();
                    response.setStatus(null);
                    response.setData(null);
                    response.setMessage(null);
                    response.setFileSavedPath(s);
                    callback.onDownloadDone(response);
                } else {
                    Utils.showAlert(context, SCMUtils
                            .getLabelText(R.string.ML_BillPdf_FileNotFound));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requires more than six bytes whose first seven are "%PDF-1.". Example: a body starting
     * "%PDF-1.7" passes, while "%PDF-2.0" or a 6-byte body fails.
     */
    private static boolean isValidPDF(byte[] bytes) {
        return (bytes.length > 6) && (bytes[0] == (byte) '%' && bytes[1] == (byte) 'P'
                && bytes[2] == (byte) 'D' && bytes[3] == (byte) 'F' && bytes[4] == (byte) '-'
                && bytes[5] == (byte) '1' && bytes[6] == (byte) '.');
    }

    /**
     * The payload is wrapped twice: GetBillPDFMobResult holds a string that is itself JSON with
     * Status, Data and Message. optString turns an absent field into an empty string. If either
     * level fails to parse, the response is returned with none of the three fields set.
     */
    private static PDFDownloadContentResponse parsePDFResponse(String result) {
        PDFDownloadContentResponse response = new PDFDownloadContentResponse();
        try {
            JSONObject object = new JSONObject(result);
            String inner = object.getString("GetBillPDFMobResult");
            JSONObject innerObject = new JSONObject(inner);
            response.setStatus(innerObject.optString("Status"));
            response.setData(innerObject.optString("Data"));
            response.setMessage(innerObject.optString("Message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
