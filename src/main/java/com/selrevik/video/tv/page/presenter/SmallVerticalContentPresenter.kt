/*
 * Binds a small portrait poster card with a title for RecommendBlockItemCell or Series items. It
 * can show a delete overlay whenever the deleteModeProvider callback reports delete mode. A key
 * listener supplied by the host is attached to each card when it is created. Optional per-side
 * margins from the constructor Rect are written into the card's layout params each time the card
 * is attached to the window.
 */
package com.selrevik.video.tv.page.presenter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import android.content.res.Resources
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.databinding.ItemSmallVerticalLayoutBinding
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.utils.loadResizedImage

// Negative margin values leave the corresponding layout margin untouched.
class SmallVerticalContentPresenter(var margin: Rect = Rect(-1, -1, -1, -1)) : BasePresenter<Any, SmallVerticalContentPresenter.ViewHolder>() {
    class ViewHolder(val binding: ItemSmallVerticalLayoutBinding) : BaseViewHolder(binding.root)

    /**
     * Attached only in onCreateViewHolder, so it must be set before the first holder is created;
     * later assignments do not reach existing cards.
     */
    var keyListener: View.OnKeyListener? = null
    /**
     * Polled on each bind; null counts as not in delete mode. Cards only change overlay state when
     * they are rebound.
     */
    var deleteModeProvider: (() -> Boolean)? = null

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = ItemSmallVerticalLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)

        keyListener?.let { binding.root.setOnKeyListener(keyListener) }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Any) {
        val isDeleteMode = deleteModeProvider?.invoke() ?: false

        holder.binding.run {
            ivDelete.visibility = if (isDeleteMode) View.VISIBLE else View.GONE
            bgDelete.visibility = if (isDeleteMode) View.VISIBLE else View.GONE

            // The tag carries the bound item, so a key listener on the card view can read which
            // item the event belongs to.
            holder.view.tag = item

            val titleView = tvTitle
            // Items of other types leave the previous image and title in place on a recycled
            // holder.
            when (item) {
                is RecommendBlockItemCell -> {
                    // Passes a sixth of the screen width and a third of its height along with the
                    // fixed 420x600 values. On 1920x1080 this gives 320x360.
                    ivImage.loadResizedImage(item.img, 420, 600,
                            Resources.getSystem().displayMetrics.widthPixels / 6, Resources.getSystem().displayMetrics.heightPixels / 3)
                    titleView.text = item.title
                }

                is Series -> {
                    ivImage.loadResizedImage(item.showImg, 420, 600,
                            Resources.getSystem().displayMetrics.widthPixels / 6, Resources.getSystem().displayMetrics.heightPixels / 3)
                    titleView.text = item.showTitle
                }
            }
        }
    }

    /**
     * Nothing held per bind needs releasing; visibility, tag, image and title are all rewritten on
     * the next bind.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    /**
     * The cast assumes the holder was created by this presenter; any other holder type throws.
     */
    override fun onViewAttachedToWindow(holder: Presenter.ViewHolder?) {
        super.onViewAttachedToWindow(holder)

        ((holder as ViewHolder).binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Each side is applied independently. For example, Rect(0, 8, -1, -1) sets left to 0
            // and top to 8 and leaves right and bottom as the layout defined them.
            margin.let {
                if (it.left >= 0) this.leftMargin = margin.left
                if (it.right >= 0) this.rightMargin = margin.right
                if (it.top >= 0) this.topMargin = margin.top
                if (it.bottom >= 0) this.bottomMargin = margin.bottom
            }
        }
    }
}
