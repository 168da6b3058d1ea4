/*
 * Tells DiffUtil whether two leanback list entries match: two ListRow entries match only when
 * their adapters are both non-empty, equal in size and pairwise equal by CollectionUtils.areEqual,
 * and any other pair is compared directly with CollectionUtils.areEqual.
 */
package com.selrevik.video.tv.utils

import androidx.leanback.widget.ListRow
import androidx.recyclerview.widget.DiffUtil
import util.CollectionUtils

class ListRowDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is ListRow && newItem is ListRow) {
            val oldSize = oldItem.adapter?.size() ?: 0
            val newSize = newItem.adapter?.size() ?: 0
            // Empty rows never match, even two empty ones; sizes 3 and 3 go on to compare items 0,
            // 1 and 2, while 0 and 0 return false here.
            if (oldSize == 0 || newSize == 0 || oldSize != newSize) {
                return false
            }
            (0 until oldSize).all { index ->
                CollectionUtils.areEqual(oldItem.adapter?.get(index), newItem.adapter?.get(index))
            }
        } else {
            CollectionUtils.areEqual(oldItem, newItem)
        }
    }

    /**
     * Same test as areContentsTheSame, so a row whose items changed is not seen as the same item.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is ListRow && newItem is ListRow) {
            val oldSize = oldItem.adapter?.size() ?: 0
            val newSize = newItem.adapter?.size() ?: 0
            if (oldSize == 0 || newSize == 0 || oldSize != newSize) {
                return false
            }
            (0 until oldSize).all { index ->
                CollectionUtils.areEqual(oldItem.adapter?.get(index), newItem.adapter?.get(index))
            }
        } else {
            CollectionUtils.areEqual(oldItem, newItem)
        }
    }
}
