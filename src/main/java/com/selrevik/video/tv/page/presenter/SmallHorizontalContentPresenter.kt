/*
 * Binds a small 16:9 thumbnail card with a title for horizontal rows. Items may be
 * RecommendBlockItemCell or Banner, and only the image URL field differs between the two. The
 * companion counter is shared by every instance and only feeds a debug log line on each inflation.
 * There is no selection or click handling in this presenter.
 */
package com.selrevik.video.tv.page.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import android.content.res.Resources
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.tv.databinding.ItemSmallHorizontalLayoutBinding
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.utils.loadResizedImage
import com.tencent.mars.xlog.Log

class SmallHorizontalContentPresenter : BasePresenter<Any, SmallHorizontalContentPresenter.ViewHolder>() {
    companion object {
        // Number of inflated items, used for debug logging.
        @JvmField
        var rowItemCount = 0
    }

    class ViewHolder(val binding: ItemSmallHorizontalLayoutBinding) : BaseViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        /**
         * Post-increment, so the first inflation logs 0 and the stored value afterwards is 1.
         */
        Log.d("SmallHorizontalContentPresenter", "inflate row item count : ${rowItemCount++}")

        return ViewHolder(ItemSmallHorizontalLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Any) {
        val binding = holder.binding
        // Any other item type binds nothing, so a recycled holder keeps the image and title of
        // whatever it showed before.
        when (item) {
            is RecommendBlockItemCell -> {
                // Uses Resources.getSystem() display metrics, not the parent's context, and passes
                // a quarter of the screen. On a 1920x1080 display this is 480x270, alongside the
                // fixed 640x360 values.
                binding.ivImage.loadResizedImage(item.img, 640, 360,
                    Resources.getSystem().displayMetrics.widthPixels / 4, Resources.getSystem().displayMetrics.heightPixels / 4)
                binding.tvTitle.text = item.title
            }

            is Banner -> {
                // Same sizing as the RecommendBlockItemCell branch; only the URL comes from
                // imageUrl instead of img.
                binding.ivImage.loadResizedImage(item.imageUrl, 640, 360,
                    Resources.getSystem().displayMetrics.widthPixels / 4, Resources.getSystem().displayMetrics.heightPixels / 4)
                binding.tvTitle.text = item.title
            }

        }
    }

}
