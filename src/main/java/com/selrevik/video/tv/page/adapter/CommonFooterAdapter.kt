/*
 * Renders the footer_paging layout as the paging footer, mapping each Paging LoadState to a
 * FooterLoadState set on the data binding. The three optional lambdas are read on every bind:
 * onRetry runs when the error hint is clicked, messageResProvider supplies the string resource for
 * the no-more text, and isEmptyProvider decides whether an ended list counts as empty.
 */
package com.selrevik.video.tv.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.tv.databinding.FooterPagingBinding
import com.selrevik.video.tv.www.R
import app.content.FooterLoadState

class CommonFooterAdapter(
    val onRetry: (() -> Unit)? = null,
    val messageResProvider: (() -> Int)? = null,
    val isEmptyProvider: (() -> Boolean)? = null,
) : LoadStateAdapter<CommonFooterAdapter.ViewHolder>() {

    /**
     * The base rule shows the footer only while Loading or Error. This override also keeps it
     * shown once the end is reached, so the no-more or empty state can be displayed.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return super.displayLoadStateAsItem(loadState) || loadState.endOfPaginationReached
    }

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        val binding = DataBindingUtil.findBinding<ViewDataBinding>(holder.itemView) as? FooterPagingBinding ?: return
        val footerLoadState = when (loadState) {
            is LoadState.NotLoading -> if (loadState.endOfPaginationReached) {
                if (isEmptyProvider?.invoke() == true) {
                    FooterLoadState.CONTENT_EMPTY
                } else {
                    FooterLoadState.NO_MORE
                }
            } else {
                FooterLoadState.CONTENT
            }

            is LoadState.Loading -> FooterLoadState.LOADING
            is LoadState.Error -> {
                FooterLoadState.ERROR
            }
        }
        binding.loadState = footerLoadState
        binding.errorHint.setOnClickListener { onRetry?.invoke() }
        messageResProvider?.let { binding.noMoreText.text = binding.root.context.getString(it()) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.footer_paging,
                parent,
                false
            ).root
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
