/*
 * Offers two static helpers around connectivity. The first scans the system's network list and
 * reports whether a Wi-Fi or mobile network is connected. The second shows a modal alert whose
 * title, message and button text are looked up by language in ScmDBHelper, with built-in English
 * fallbacks. The two methods share no state, so they can be called in any order.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelnelio.manitoba.R;
import com.pelnelio.room.db.ScmDBHelper;

/**
 * @brief This class is NetworkProvider.
 */

public class NetworkProvider {

    /**
     * <p>checks for network connection</p>
     *
     * @param context of the calling class
     * @return true- if any one of the connection is established  else false- if no connection is established
     */
    public static boolean haveNetworkConnection(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or network list leaves both flags false, so the method
        // reports no connection.
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    // Type names are matched ignoring case. Networks of any other type never set a
                    // flag, so a device connected only through one of them yields false.
                    if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                        if (ni.isConnected()) {
                            haveConnectedWifi = true;
                        }
                    }
                    if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                        if (ni.isConnected()) {
                            haveConnectedMobile = true;
                        }
                    }
                }
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * <p>shows the alert dialog for network</p>
     *
     * @param context of the calling class
     */
    public static void networkAlertMessage(Context context) {
        ScmDBHelper DBNew = ScmDBHelper.getInstance(context);
        // The stored language code chooses which localized text ScmDBHelper returns for each
        // resource key.
        String mLanguageCode = SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            String ok = DBNew.
                getControlText(context.getString(R.string.Common_OK), mLanguageCode);
            String title = DBNew.getControlText(context.getString(R.string.Common_No_Network_Error), mLanguageCode);
            String message = DBNew.getControlText(context.getString(R.string.Common_No_InternetConnection),
                mLanguageCode);

            // An empty lookup result falls back to built-in English text, so the dialog never
            // shows a blank title, message or button.
            if (ok.isEmpty())
                ok = "Ok";
            if (title.isEmpty())
                title = "Network Error";
            if (message.isEmpty())
                message = "Seems like there is a problem with your internet connection. Check your network and try again.";

            builder.setTitle(title);
            // Because the dialog is non-cancelable, a back press or an outside tap does not
            // dismiss it. The positive button is the only way to close it.
            builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            try {
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            android.app.AlertDialog alert = builder.create();
            if (!alert.isShowing())
                alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
