/*
 * Logout button handler that dismisses the dialog, removes the session code, login token, user id
 * and default account number preferences, and clears the global access and label state. It then
 * opens the login screen as a fresh task and finishes the current activity.
 */
package com.pelnelio.kotlin

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils

                class LogoutClickListener(private val dialog: Dialog, private val activity: BaseActivity) : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()

                        // With sharedpref null, the ?. calls skip all four removals.
                        activity.sharedpref?.removePrefrence("sessioncode")
                        activity.sharedpref?.removePrefrence(Constant.LoginToken)
                        activity.sharedpref?.removePrefrence(Constant.USERID)
                        activity.sharedpref?.removePrefrence(Constant.DEFAULTACCOUNTNUMBER)
                        GlobalAccess.getInstance().setNulltoAccessSet()
                        GlobalAccess.getInstance().controlTextMap.clear()
                        val loginIntent = Intent(activity.applicationContext, SCMUtils.getLoginScreenClass(activity.applicationContext))
                        // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return
                        // to signed-in screens.
                        loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(loginIntent)
                        activity.finish()
                    }
                }
