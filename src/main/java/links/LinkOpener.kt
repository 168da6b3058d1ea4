package links

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selrevik.video.statistics.Page
import com.selrevik.video.tv.page.PlayerActivity
import com.tencent.mars.xlog.Log

/**
 * Opens what a click points at: a show goes to the detail/playback screen, a link to whatever
 * handles its uri. The extras are the keys PlayerViewModel reads from its saved state.
 */
object LinkOpener {

    fun open(context: Context?, show: String?, page: Page) {
        // A null context or an empty show id is only logged, and nothing starts.
        if (context == null || show.isNullOrEmpty()) {
            Log.w("LinkOpener", "open show skipped, show : $show")
            return
        }
        val intent = Intent(context, PlayerActivity::class.java)
        intent.putExtra("show_id_code", show)
        intent.putExtra("from_page", page)
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun open(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            // When no app handles the uri, the ActivityNotFoundException is logged and not
            // rethrown.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("LinkOpener", "no activity for link : $url")
        }
    }
}
