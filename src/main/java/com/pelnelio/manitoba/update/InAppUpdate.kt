package com.pelnelio.manitoba.update

import android.app.Activity
import android.content.IntentSender
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task

/**
 * type holds 1 for flexible and 2 for immediate, as in UpdateType. Any other value skips the
 * update check in ON_CREATE, but the ON_RESUME checks still run.
 */
class InAppUpdate(val activity: Activity,/*0=NONE;1=Flixiable;2=Immidiate*/var type:Int):LifecycleObserver {
    private lateinit var installStateUpdatedListener: InstallStateUpdatedListener
    private var appUpdateManager:AppUpdateManager?=null

    companion object{
        /**
         * Both flows use this request code, so the activity's result handler cannot tell flexible
         * from immediate by the code alone.
         */
        val REQ_CODE_VERSION_UPDATE = 530

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun checkForAppUpdate() {
        /*Create instance of Google Play Core API library*/
        Log.e("InAppUpdate","on-Create")
        // The manager is set only here. The ?. calls elsewhere do nothing until ON_CREATE has run.
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        /*Check the Availability of Flixible AND IMMIDIATE app update*/
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo as Task<AppUpdateInfo>
        // InStallStateuodateListner to get Installation State of downloaded Flexible Update
        installStateUpdatedListener = InstallStateUpdatedListener { state: InstallState ->
            // Check InstallState
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                // Complete the update once the flexible update is downloaded
                popupSnackbarForCompleteUpdateAndUnregister()
            }
        }
        /*Now based on user update type we regisetring callback*/
        when (type) {
            // type holds UpdateType's values; the library calls below take AppUpdateType's.
            UpdateType.flexiable -> {
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                   if(!activity.isDestroyed && appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        Log.e("InAppUpdate","Update Available ")
                       /*Flexible update type allowed or not*/
                       if(appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                           Log.e("InAppUpdate","Update Available Flexiable")
                           /*Installstate change listner for flixiable update*/
                            appUpdateManager?.registerListener(installStateUpdatedListener)
                            // The listener is attached just above, before the flow starts. If
                            // starting fails, startAppUpdateFlexible detaches it again.
                            startAppUpdateFlexible(appUpdateInfo)
                       }
                    }
                }
            }
            UpdateType.Immediate -> {
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        Log.e("InAppUpdate","Update Available")
                        /*Immediate update type allowed or not*/
                        if(appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            Log.e("InAppUpdate","Update Available for Immidiate")
                            startAppUpdateImmediate(appUpdateInfo)
                        }
                    }
                }
            }
        }
    }
    /*
   Uses:The onResume() is called every time the app is opened so we can check the update state of app here
   Update State Checking Methods
   i)DownloadedState
   ii)InProgress Method for Immediate type app Update
   */
   @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkNewAppVersionState() {
        Log.e("InAppUpdate","on-Resume ")
        // Runs on every resume, so both checks repeat each time the activity returns to the
        // foreground. Before ON_CREATE sets the manager, nothing happens.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            //FLEXIBLE:
            // If the update is downloaded but not installed,
            // complete the update.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                Log.e("InAppUpdate","Flixable update downloaded")
                popupSnackbarForCompleteUpdateAndUnregister()
            }
            //IMMEDIATE:
            if (type == UpdateType.Immediate &&
                appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) {
                // Only immediate mode restarts the flow here. Flexible mode never reopens it on
                // resume.
                Log.e("InAppUpdate","Update Available for Immidiate tiggered")
                startAppUpdateImmediate(appUpdateInfo)
            }
        }
    }

    /** Completes the downloaded update and unregisters the install state listener.  */
    private fun popupSnackbarForCompleteUpdateAndUnregister() {
        // Reached only from callbacks set up after appUpdateManager was assigned, and it is never
        // reset to null, so !! holds.
        appUpdateManager!!.completeUpdate()
        unregisterInstallStateUpdListener()
    }

    /**
     * Starts the immediate update flow.
     */
    private fun startAppUpdateImmediate(appUpdateInfo: AppUpdateInfo) {
        try {
            // Both callers reach this only through a non-null manager.
            appUpdateManager!!.startUpdateFlowForResult(
                appUpdateInfo,
                /*Type of Update*/
                AppUpdateType.IMMEDIATE,
                activity,
                REQ_CODE_VERSION_UPDATE
            )
        } catch (e: IntentSender.SendIntentException) {
            // A failed start is only logged and nothing retries it here.
            e.printStackTrace()
        }
    }

    /**
     * Needed only for FLEXIBLE update
     */
    private fun startAppUpdateFlexible(appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager?.startUpdateFlowForResult(
                appUpdateInfo,
                /*Type of Update*/
               AppUpdateType.FLEXIBLE,
                activity,
                /*Request Code*/
                REQ_CODE_VERSION_UPDATE
            )
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            // Detach the listener attached before this call, because the flow did not start.
            unregisterInstallStateUpdListener()
        }
    }

    /**
     * Also called after completing an update and after a failed flexible start, so it may run more
     * than once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterInstallStateUpdListener() {
        // The null check also keeps the lateinit listener from being read when ON_CREATE never
        // ran.
        if (appUpdateManager != null) appUpdateManager?.unregisterListener(installStateUpdatedListener)
    }

}
