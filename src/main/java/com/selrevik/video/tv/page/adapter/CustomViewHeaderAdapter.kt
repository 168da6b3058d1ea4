/*
 * Shows one fixed layout, inflated through data binding, as a header item for a paged list.
 * Nothing is bound to it, so the layout carries its own content.
 */
package com.selrevik.video.tv.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

open class CustomViewHeaderAdapter
<T : ViewDataBinding>
    (@LayoutRes private val layoutId: Int) : LoadStateAdapter<CustomViewHeaderAdapter.ViewHolder<T>>() {
    // Visible during NotLoading and Loading, including when no page has loaded yet, and removed
    // while the load is an Error.
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return loadState !is LoadState.Error
    }

    override fun onBindViewHolder(holder: ViewHolder<T>, loadState: LoadState) {
        // no binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder<T> {
        return ViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
        )
    }

    class ViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
}
