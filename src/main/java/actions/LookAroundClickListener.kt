package actions

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/**
 * "Look around" at the end of a result list: leaves the list's screen, back to where the user came
 * from.
 */
class LookAroundClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        var context = v.context
        // A view's context can be a wrapper around the Activity, so unwrap it until an Activity is
        // found or nothing is left to unwrap.
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        (context as? Activity)?.finish()
    }
}
