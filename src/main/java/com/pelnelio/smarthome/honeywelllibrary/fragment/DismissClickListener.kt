/*
 * A dialog click listener that closes the dialog whichever button was pressed, ignoring the which
 * value.
 */
package com.pelnelio.smarthome.honeywelllibrary.fragment

import android.content.DialogInterface

internal class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
