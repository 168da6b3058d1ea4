/*
 * Feeds Paging data into a Leanback ObjectAdapter. Callers submit PagingData to the public differ,
 * which diffs on Dispatchers.Default and applies the result on Dispatchers.Main. Each change is
 * forwarded to the ObjectAdapter's notify methods so presenters update. size and get read straight
 * from the differ's current snapshot.
 */
package com.selrevik.video.tv.page.adapter

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.PresenterSelector
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.selrevik.video.tv.utils.ListRowDiffCallback
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.Dispatchers

@Suppress("LeakingThis", "UNCHECKED_CAST")
open class PagingObjectDataAdapter<T : Any> @JvmOverloads constructor(
    presenterSelector: PresenterSelector,
    diffCallback: ListRowDiffCallback,
) : ObjectAdapter(presenterSelector) {
    /**
     * ListRowDiffCallback is cast to an ItemCallback of T unchecked, so it has to compare items of
     * the type this adapter holds.
     */
    val differ: AsyncPagingDataDiffer<T> =
        AsyncPagingDataDiffer(
            diffCallback = diffCallback as DiffUtil.ItemCallback<T>,
            updateCallback = object : ListUpdateCallback {
                override fun onChanged(position: Int, count: Int, payload: Any?) {
                    notifyItemRangeChanged(position, count, payload)
                }

                override fun onInserted(position: Int, count: Int) {
                    notifyItemRangeInserted(position, count)
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onRemoved(position: Int, count: Int) {
                    notifyItemRangeRemoved(position, count)
                }
            },
            mainDispatcher = Dispatchers.Main,
            workerDispatcher = Dispatchers.Default,
        )

    override fun size(): Int {
        return differ.itemCount
    }

    /**
     * Reading through the differ also lets Paging load pages near this position. It returns null
     * for a placeholder slot.
     */
    override fun get(position: Int): T? {
        return differ.getItem(position)
    }
}
