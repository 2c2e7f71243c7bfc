package com.pelnelio.manitoba.utilities

import android.content.DialogInterface

/**
 * Dismisses the dialog whichever button was pressed. A null dialog is ignored.
 */
class ShowAlertDismissListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()

    }

}
