/*
 * Dialog button handler that cancels the dialog and launches CameraOperationActivity in camera
 * mode, reading the storage choice from Constant.selectedStorage at click time.
 */
package com.pelnelio.kotlin

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.pelnelio.manitoba.imageedit.CameraOperationActivity
import com.pelnelio.manitoba.utilities.Constant

     class CameraCaptureClickListener( private val context: Context, private val activity: BaseActivity ) :DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.cancel()
            val bundle = Bundle()
            bundle.putString("action", "camera")
            bundle.putString("storage", Constant.selectedStorage)
            bundle.putString("imagename", "")
            val cameraOperationIntent = Intent()
            cameraOperationIntent.setClass(context, CameraOperationActivity::class.java)
            cameraOperationIntent.putExtras(bundle)
            // Request code 11 is what the activity's result callback sees for this capture; the
            // video listener uses 22.
            activity.startActivityForResult(cameraOperationIntent, 11)
        }
    }
