package analytics

import android.app.Activity
import com.pelnelio.manitoba.application.Utility.SLog

/**
 * Records which screen the user opened. No analytics service is set up in this app, so the
 * screen name goes to the log.
 */
object AnalyticsHelper {
    @JvmStatic
    fun logScreen(activity: Activity?, screenName: String) {
        SLog.d("AnalyticsHelper", "screen: " + screenName + (activity?.let { " (" + it.javaClass.simpleName + ")" } ?: ""))
    }
}
