/*
 * View click handler that cancels the dialog it was built with.
 */
package com.pelnelio.kotlin

import android.app.Dialog
import android.view.View

    class DialogCancelListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.cancel()
        }
    }
