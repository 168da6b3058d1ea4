/*
 * Leanback presenter view holder with an int-keyed SparseArray for per-view values.
 */
package com.selrevik.video.tv.page.base

import android.util.SparseArray
import android.view.View
import androidx.leanback.widget.Presenter

open class BaseViewHolder(view: View) : Presenter.ViewHolder(view) {
    val mStateValues: SparseArray<Any?> = SparseArray<Any?>()
}
