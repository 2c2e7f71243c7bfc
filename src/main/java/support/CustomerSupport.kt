package support

import android.app.Activity
import chat.ChatHelper
import org.json.JSONObject

/**
 * Stand-in for the customer-support chat client of the dashboard (not served here): the signed-in
 * customer's chat opens the same web chat as ChatHelper.
 */
class CustomerSupport {
    companion object {
        private var activity: Activity? = null

        fun init(activity: Activity) {
            this.activity = activity
        }

        fun open(name: String, email: String, phone: String, properties: JSONObject) {
            ChatHelper.initChat(name, email, phone, properties)
        }
    }
}
