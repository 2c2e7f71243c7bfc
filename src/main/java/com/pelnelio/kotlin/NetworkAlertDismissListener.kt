/*
 * Dialog button handler that cancels the network alert and clears the shared
 * BaseActivity.networkAlertDialog reference.
 */
package com.pelnelio.kotlin

import android.content.DialogInterface

                    class NetworkAlertDismissListener : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            try {
                                // A null dialog throws here, is caught and printed, and leaves the
                                // reference set.
                                dialog!!.cancel()
                                BaseActivity.networkAlertDialog = null
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }

                        }
                    }
