package app.tv.callback

import android.graphics.Point
import com.selrevik.video.tv.page.MovieFragment
import kotlin.jvm.internal.Ref

// Runs the movie page's small-window task on target with payload; every tag runs that task.
class DispatchRunnable(val tag: Int, val target: Any, val payload: Any) : Runnable {
    /**
     * Which casts apply depends on tag. A target or payload of the wrong type for its tag throws
     * ClassCastException only when run() executes, not at construction.
     */
    override fun run() {
        when(tag) {
            else -> {
                // Every tag lands here, so payload must be a Ref.BooleanRef.
                val movieFragment = target as MovieFragment
                val itemFullyVisible = payload as Ref.BooleanRef
                if (!movieFragment.smallWindowDisabled) {
                    // The small window changes only when its presence disagrees with visibility,
                    // so repeated runs neither hide twice nor create a second one.
                    if (itemFullyVisible.element && movieFragment.playerView().smallWindowPlayer != null) {
                        movieFragment.playerView().hideSmallVideo()
                    } else if (!itemFullyVisible.element && movieFragment.playerView().smallWindowPlayer == null) {
                        // The same margin is used on both axes. For example, a margin of 24 gives
                        // Point(24, 24).
                        movieFragment.playerView().smallLocations =
                            Point(movieFragment.smallWindowMargin(), movieFragment.smallWindowMargin())
                        movieFragment.playerView().showSmallVideo(
                            Point(movieFragment.playerView().width, movieFragment.playerView().height), false, false
                        )
                    }
                }
            }
        }
    }
}
