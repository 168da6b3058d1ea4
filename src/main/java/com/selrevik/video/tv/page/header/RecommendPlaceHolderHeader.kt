/*
 * Header adapter that binds a placeholder view: its height comes from the mutable height field,
 * and its focus changes go to the supplied listener.
 */
package com.selrevik.video.tv.page.header

import android.view.View
import androidx.paging.LoadState
import com.selrevik.video.tv.databinding.HeaderRecommendPlaceHolderBinding
import com.selrevik.video.tv.page.adapter.CustomViewHeaderAdapter
import com.selrevik.video.tv.www.R

class RecommendPlaceHolderHeader(private val focusChangeListener: View.OnFocusChangeListener): CustomViewHeaderAdapter<HeaderRecommendPlaceHolderBinding>(R.layout.header_recommend_place_holder) {
    /**
     * Read only at bind time, so a change takes effect at the next bind; it stays zero until set.
     */
    var height = 0

    override fun onBindViewHolder(
        holder: ViewHolder<HeaderRecommendPlaceHolderBinding>,
        loadState: LoadState
    ) {
        holder.binding.placeholderView.layoutParams?.height = height
        holder.binding.placeholderView.onFocusChangeListener = focusChangeListener
    }
}
