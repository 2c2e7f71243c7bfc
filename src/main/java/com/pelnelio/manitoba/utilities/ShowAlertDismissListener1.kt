package com.pelnelio.manitoba.utilities

import android.content.DialogInterface

/**
 * Dismisses the dialog for any button index i. A null dialog is ignored.
 */
class ShowAlertDismissListener1 : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()

    }

}
