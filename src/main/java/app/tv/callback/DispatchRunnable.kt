package app.tv.callback

import android.app.job.JobParameters
import android.graphics.Point
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.selrevik.video.tv.page.MovieFragment
import components.ProviderSet
import inject.Provider
import kotlin.jvm.internal.Ref

// The tag selects which of the bundled tasks runs on target with payload.
class DispatchRunnable(val tag: Int, val target: Any, val payload: Any) : Runnable {
    /**
     * Which casts apply depends on tag. A target or payload of the wrong type for its tag throws
     * ClassCastException only when run() executes, not at construction.
     */
    override fun run() {
        when(tag) {
            0 -> (target as JobInfoSchedulerService).jobFinished(payload as JobParameters?, false)
            1 -> AudioRendererEventListener.EventDispatcher.j(
                target as AudioRendererEventListener.EventDispatcher, payload as DecoderCounters
            )
            2 -> VideoRendererEventListener.EventDispatcher.a(
                target as VideoRendererEventListener.EventDispatcher, payload as DecoderCounters
            )
            3 -> {
                val providerSet = target as ProviderSet
                val provider = payload as Provider<*>
                // The null check and the add run under one lock on providerSet. While values is
                // still null, the provider is only queued. After that, it is resolved with get()
                // and its result is added directly.
                synchronized(providerSet) {
                    if (providerSet.values == null) {
                        providerSet.pendingProviders.add(provider)
                    } else {
                        providerSet.values.add(provider.get())
                    }
                }
            }
            else -> {
                // Every tag other than 0 to 3 lands here, so payload must then be a
                // Ref.BooleanRef.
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
                        movieFragment.playerView().setSmallLocations(
                            Point(movieFragment.smallWindowMargin(), movieFragment.smallWindowMargin())
                        )
                        movieFragment.playerView().showSmallVideo(
                            Point(movieFragment.playerView().width, movieFragment.playerView().height), false, false
                        )
                    }
                }
            }
        }
    }
}
