package chat

import android.content.Intent
import android.net.Uri
import com.pelnelio.manitoba.activity.WebView_Activity
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import org.json.JSONObject

/**
 * Stand-in for the live-chat service's client (not served here): opens the utility's web chat
 * page (Webmessaging.aspx) with the visitor's name and e-mail.
 */
object ChatHelper {

    fun initChat(name: String, email: String, phone: String, properties: JSONObject) {
        val context = GlobalAccess.getInstance()
        val url = Constant.CHAT_URL + "?name=" + Uri.encode(name) + "&email=" + Uri.encode(email)
        val intent = Intent(context, WebView_Activity::class.java)
        intent.putExtra(Constant.WEBURL_KEY, url)
        intent.putExtra(Constant.TITLE_KEY, "Chat")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
