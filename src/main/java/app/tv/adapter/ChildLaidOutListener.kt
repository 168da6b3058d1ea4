/*
 * When leanback lays out a row view, restores the remembered selection of the FilterActivity: if
 * the row's position equals selectedRow, its HorizontalGridView selects selectedChannelIndex and
 * that child requests focus. The target passed in must be a FilterActivity, or the cast throws.
 */
package app.tv.adapter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.OnChildLaidOutListener
import com.selrevik.video.tv.page.FilterActivity
import com.selrevik.video.tv.www.R

class ChildLaidOutListener(private val target: Any) : OnChildLaidOutListener {
    override fun onChildLaidOut(parent: ViewGroup, view: View, position: Int, id: Long) {
        val activity = target as FilterActivity
        val rowContent = view.findViewById<View>(R.id.row_content)
        if (null != rowContent) {
            val horizontalGridView = rowContent as HorizontalGridView
            var size = horizontalGridView.layoutManager!!.childCount
            var index = 0
            while (index < size) {
                // The loop acts at most once per call, only at index selectedChannelIndex; if that
                // index is not below the current child count, nothing is selected.
                if (position == activity.selectedRow && index == activity.selectedChannelIndex) {
                    val channelsRowView: View? = horizontalGridView.layoutManager!!.getChildAt(
                        activity.selectedChannelIndex
                    )
                    if (channelsRowView != null) {
                        horizontalGridView.setSelectedPosition(activity.selectedChannelIndex)
                        // Gives the selected channel the focus once the row has settled.
                        channelsRowView.post { channelsRowView.requestFocus() }
                    }
                }
                index++
            }
        }
    }
}
