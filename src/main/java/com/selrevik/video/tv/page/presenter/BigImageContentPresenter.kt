package com.selrevik.video.tv.page.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import android.content.res.Resources
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.tv.databinding.ItemBigImageLayoutBinding
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.utils.loadResizedImage
import com.selrevik.video.tv.www.R

/**
 * Only binds RecommendBlockItemCell items. Any other item type, or a holder not created here,
 * throws ClassCastException at the casts in onBindViewHolder.
 */
class BigImageContentPresenter : BasePresenter<Any, BaseViewHolder>() {
    override fun onBindViewHolder(holder: BaseViewHolder, item: Any) {
        holder as ViewHolder
        val cell: RecommendBlockItemCell = item as RecommendBlockItemCell
        // The last two arguments are half of the screen width and height. Integer division rounds odd
        // values down, so 1081 / 2 gives 540.
        holder.binding.ivImage.loadResizedImage(
            cell.img,
            1280,
            720,
            Resources.getSystem().displayMetrics.widthPixels / 2,
            Resources.getSystem().displayMetrics.heightPixels / 2,
        )

        holder.binding.tvTitle.text = cell.title
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = ItemBigImageLayoutBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_big_image_layout, parent, false)
        )
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemBigImageLayoutBinding) : BaseViewHolder(binding.root)
}
