package monitor

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Holds the activity whose state was last updated, weakly, for code that needs the current
 * activity; an activity that stops tracking is removed again.
 */
class ActivityStateTracker private constructor() {

    private var current: WeakReference<Activity>? = null

    fun updateActivity(activity: Activity) {
        // Held weakly, so a destroyed activity can still be collected.
        current = WeakReference(activity)
    }

    fun removeFromApplication(activity: Activity) {
        // The identity check means removing an older activity leaves a newer current one in place.
        if (current?.get() === activity) {
            current = null
        }
    }

    companion object {
        private val instance = ActivityStateTracker()

        @JvmStatic
        fun getInstance(): ActivityStateTracker = instance
    }
}
