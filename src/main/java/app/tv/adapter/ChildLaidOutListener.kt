package app.tv.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.f0_2
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.OnChildLaidOutListener
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.firebase.perf.config.RemoteConfigManager
import com.selrevik.video.tv.page.FilterActivity
import com.selrevik.video.tv.www.R
import components.DeferredRegistry
import events.DeferredListener
import events.ListenerRegistry
import events.QueuedListenerRegistry
import tasks.FailureListener
import tasks.PendingTask
import tasks.TaskCompletion
import tasks.TaskContinuation

/**
 * Each callback casts target to the type it needs. A target of any other type fails with
 * ClassCastException.
 */
class ChildLaidOutListener(private val target: Any) :
    ProgressiveMediaExtractor.Factory, ListenerRegistry, TaskContinuation, FailureListener, OnChildLaidOutListener {
    override fun register(listener: DeferredListener?) {
        val set = this.target as DeferredRegistry
        // Under the registry lock, a listener is kept in pendingListeners while the delegate is
        // still queued, and it is handed to the delegate in either case.
        synchronized(set) {
            // 尚未就绪时先把监听器暂存起来
            if (set.delegate is QueuedListenerRegistry) {
                set.pendingListeners.add(listener)
            }
            set.delegate.register(listener)
        }
    }

    override fun then(task: PendingTask<Any>?): Any? {
        val completer = target as TaskCompletion
        // task must not be null, and a failed task must carry an exception, or this throws.
        if (task!!.isSuccessful) {
            completer.setResult(task.getResult())
        } else {
            completer.setException(task.getException()!!)
        }
        return null
    }

    override fun createProgressiveMediaExtractor(playerId: PlayerId?): ProgressiveMediaExtractor {
        return ProgressiveMediaSource.Factory.a(target as ExtractorsFactory, playerId)
    }

    override fun onFailure(e: Exception?) {
        RemoteConfigManager.b(target as RemoteConfigManager, e)
    }

    override fun onChildLaidOut(parent: ViewGroup, view: View, position: Int, id: Long) {
        val activity = target!! as FilterActivity
        val rowViewChanel = view.findViewById<View>(R.id.row_content)
        if (null != rowViewChanel) {
            val horizontalGridView = rowViewChanel as HorizontalGridView
            var size = horizontalGridView.layoutManager!!.childCount
            var index = 0
            // index only gates the selected channel. The child is fetched by selectedChannelIndex,
            // so the body runs at most once per layout, and only in the selected row when that
            // index is below childCount.
            while (index < size) {
                if (position == activity.selectedRow && index == activity.selectedChannelIndex) {
                    val channelsRowView: View? = horizontalGridView.layoutManager!!.getChildAt(
                        activity.selectedChannelIndex
                    )
                    if (channelsRowView != null) {
                        horizontalGridView.setSelectedPosition(activity.selectedChannelIndex)
                        channelsRowView.post(f0_2(channelsRowView, 3))
                    }
                }
                index++
            }
        }
    }
}
