/*
 * Fetches an advert's page address off the main thread and reports it to a callback.
 * downloadKiipUrlValues shows a progress dialog, posts the given JSON parameters through
 * WebServicesPost.GetKiipValues in the background, and has parseResponse extract the address. Back
 * on the main thread it cancels the dialog and passes the result on. Each call replaces the shared
 * static params.
 */
package com.pelnelio.manitoba.Advertisement_KIIP;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.pelnelio.manitoba.webservices.WebServicesPost;

import org.json.JSONObject;

public class AdvertisementUtils {

    static String value = "";
    static JSONObject params = new JSONObject();

    public static void downloadKiipUrlValues(final Context context, final String loadingMessage, final KiipServiceItemCallback callback, final JSONObject paramsValues) {
        new AsyncTask<Void, Void, String>() {

            private ProgressDialog progressdialog;

            @Override
            protected void onPreExecute() {
                try {
                    progressdialog = ProgressDialog.show(context, null, loadingMessage);

                    params = paramsValues;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            protected String doInBackground(final Void... voids) {
                // If the request or parsing throws, this returns null, so callers must handle both
                // null and the empty string that parseResponse can return.
                try {
                    String response = WebServicesPost.GetKiipValues(paramsValues);
                    String resStr = parseResponse(response);
                    return resStr;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final String bitmapResult) {
                super.onPostExecute(bitmapResult);
                progressdialog.cancel();

                if (callback != null) {
                    callback.onDonwloadingDone(bitmapResult);
                }
            }
        }.execute();
    }


    /**
     * Reads view.modal.body_url; for example {"view":{"modal":{"body_url":"u"}}} gives "u", while
     * bad JSON or any missing level gives "".
     */
    private static String parseResponse(String response) {
        String value = "";

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject view = jsonObject.getJSONObject("view");
            JSONObject modal = view.getJSONObject("modal");
            value = modal.getString("body_url");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }


}
