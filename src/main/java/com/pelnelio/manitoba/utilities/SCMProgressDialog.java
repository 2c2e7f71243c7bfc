package com.pelnelio.manitoba.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.room.db.ScmDBHelper;

/**
 * The app's loading dialog (layout customprogressdialog, themed with the stored colour). The static
 * pair shows and hides one shared dialog; createDialogAndShow hands a new one to the caller.
 */
public class SCMProgressDialog {

    private static Dialog sharedDialog;

    public static void showProgressDialog(Context context) {
        try {
            if (sharedDialog != null && sharedDialog.isShowing()) {
                return;
            }
            String message = ScmDBHelper.getInstance(context).getControlText("ML_Common_Lbl_Loading",
                    SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            sharedDialog = new SCMProgressDialog().createDialogAndShow(context, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideProgressDialog() {
        try {
            if (sharedDialog != null && sharedDialog.isShowing()) {
                sharedDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDialog = null;
    }

    /**
     * Shows a new dialog with the message followed by "..." and returns it; a context that cannot
     * show a window (not an activity, or one that is finishing) gets it unshown.
     */
    public Dialog createDialogAndShow(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.customprogressdialog);
        try {
            int color = Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor());
            GradientDrawable background = SCMUtils.createNewGradientDrawable(1, color, color, 8);
            LinearLayout llMainLayout = dialog.findViewById(R.id.llMainLayout);
            llMainLayout.setBackground(background);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvMessage = dialog.findViewById(R.id.id_tv_loadingmsg);
        tvMessage.setText((msg == null || msg.isEmpty() ? "Loading" : msg) + "...");
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
