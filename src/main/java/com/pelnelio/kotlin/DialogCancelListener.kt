package com.pelnelio.kotlin

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

    class DialogCancelListener(private val dialog: Ref.ObjectRef<Dialog>) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Reads element at click time, so the dialog may be assigned after construction.
            dialog.element.cancel()
        }
    }
