/*
 * When a keyword item gains focus, starts a new search in the search activity for that keyword.
 */
package app.tv.search

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import com.selrevik.video.bean.parcel.KeywordInfo
import com.selrevik.video.tv.page.SearchActivity
import com.selrevik.video.tv.widgets.focus.MyItemBridgeAdapter

class KeywordFocusListener(val adapter: MyItemBridgeAdapter, val viewHolder: ItemBridgeAdapter.ViewHolder) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The focused item view's context is the search activity.
        val activity = v!!.context as SearchActivity
        val data = viewHolder.item
        // Focusing a non-keyword item, or the keyword that is already selected, does nothing, so
        // the same search is not repeated.
        if (hasFocus && data is KeywordInfo && activity.selectedKeyword != data) {
            activity.selectedKeyword = data
            // The old results are cleared and the paging start is reset before the new search
            // runs.
            activity.seriesList.clear()
            activity.pageStart = ""
            activity.searchByKeyword()
        }
    }
}
