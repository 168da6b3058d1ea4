/*
 * Maps list items and rows to leanback presenters, building one presenter per key and reusing it
 * from a cache. getPresenter derives a key with itemKey and returns a cached presenter on a hit.
 * On a miss it builds one by item type and hands the constructor's listeners to item presenters,
 * or points row presenters back at this selector. It then reports the new presenter to
 * presenterListener and caches it. Unsupported items throw IllegalArgumentException, already from
 * itemKey.
 */
package com.selrevik.video.tv.page.selector

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.bean.EpisodeGroup
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BaseHorizontalRowPresenter
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.page.presenter.BigImageContentPresenter
import com.selrevik.video.tv.page.presenter.ChannelPresenter
import com.selrevik.video.tv.page.presenter.EpisodeContentPresenter
import com.selrevik.video.tv.page.presenter.EpisodeGroupPresenter
import com.selrevik.video.tv.page.presenter.FilterTypePresenter
import com.selrevik.video.tv.page.presenter.SmallHorizontalContentPresenter
import com.selrevik.video.tv.page.presenter.SmallVerticalContentPresenter
import com.selrevik.video.tv.page.presenter.TabTitlePresenter
import support.SecondaryViewTypeProvider
import support.ViewTypeProvider

class BizBeanPresenterSelector(
    context: FragmentActivity,
    private val itemClickListener: BasePresenter.ItemClickedListener? = null,
    private val itemKeyListener: BasePresenter.ItemKeyListener? = null,
    private val itemFocusListener: BasePresenter.ItemFocusChangedListener? = null,
    private val itemProvider: BasePresenter.ItemSelector? = null,
    private val rowHelper: ViewTypeProvider? = null,
    private val presenterListener: SecondaryViewTypeProvider? = null,
) : PresenterSelector() {

    private val context: Context = context
    /**
     * Keyed by the itemKey string and only written on a cache miss, never cleared, so every item
     * with the same key shares one presenter for the life of this selector.
     */
    private val presenterCache = HashMap<String, Presenter>()

    companion object {
        /**
         * Builds the presenter cache key from the item's class; a list row also takes the key of its first item.
         */
        @JvmStatic
        fun itemKey(item: Any?): String {
            // ListRow must be tested before Row because a ListRow is a Row; in the other order
            // every list row would be keyed by its header.
            val key = when (item) {
                is ListRow -> if (item.adapter.size() > 0) {
                    // Recursive: for a row led by a Channel the inner call returns the hash string
                    // of Channel's class name, and the outer key appends "_" and the ListRow class
                    // name, so all rows led by Channels share a key whatever their other items
                    // are.
                    itemKey(item.adapter[0]) + "_" + item::class.java.name
                } else {
                    // An empty row gets a key of its own, so it never shares the presenter built
                    // for a filled row.
                    item::class.java.name
                }

                is Row -> if (item.headerItem != null) {
                    // Keyed by the header's class, not its text, so all such rows share one
                    // presenter; with a plain HeaderItem this equals the key of a bare HeaderItem,
                    // and both map to TabTitlePresenter.
                    item.headerItem::class.java.name
                } else {
                    throw IllegalArgumentException("invalid item : $item")
                }

                is HeaderItem -> item::class.java.name
                is RecommendBlockItemCell -> item::class.java.name + "_" + item.blockType
                is FilterShowType -> item::class.java.name
                // The banner rows of the home lists.
                is Banner -> item::class.java.name
                is Channel -> item::class.java.name
                is Episode -> item::class.java.name + "_eps}"
                is EpisodeGroup -> item::class.java.name + "_ep_groups}"
                is Series -> item::class.java.name + "_s_small_vertical}"
                else -> throw IllegalArgumentException("invalid item : $item")
            }
            return key.hashCode().toString()
        }
    }

    override fun getPresenter(item: Any?): Presenter {
        val cacheKey = itemKey(item)
        // On a hit the presenter returns at once, so listeners and presenterListener are applied
        // only once per key.
        presenterCache[cacheKey]?.let { return it }

        val presenter = when (item) {
            is ListRow -> {
                // The rowHelper values come from the first item of the row that first hits this
                // key and stay on the shared presenter for later rows; an empty row skips them and
                // keeps the defaults.
                BaseHorizontalRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE).apply {
                    setShadowEnabled(false)
                    setSelectEffectEnabled(false)
                    isKeepChildForeground = false
                    rowHelper?.let {
                        if (item.adapter.size() > 0) {
                            focusScrollStrategy = it.focusScrollStrategyFor(item.adapter[0])
                            itemSpacing = it.itemSpacingFor(item.adapter[0])
                            fadingEdgeLength = it.fadingEdgeLengthFor(item.adapter[0])
                        }
                    }
                }
            }

            is Row -> {
                if (item.headerItem != null) {
                    TabTitlePresenter()
                } else {
                    throw IllegalArgumentException("invalid item : $item")
                }
            }

            is HeaderItem -> TabTitlePresenter()
            is RecommendBlockItemCell -> when (item.blockType) {
                // Types 3 and 5 build the same class but have different keys, so they get two
                // instances; any other type passes itemKey but throws here, and nothing is cached.
                1 -> BigImageContentPresenter()
                2 -> SmallVerticalContentPresenter()
                3 -> SmallHorizontalContentPresenter()
                // A leanback RowHeaderPresenter is not a BasePresenter or a row presenter, so it
                // gets none of the listeners below.
                4 -> RowHeaderPresenter()
                5 -> SmallHorizontalContentPresenter()
                else -> throw IllegalArgumentException("invalid item : $item")
            }

            is Episode -> {
                EpisodeContentPresenter()
            }

            is EpisodeGroup -> {
                EpisodeGroupPresenter()
            }

            is Series -> {
                SmallVerticalContentPresenter()
            }

            is FilterShowType -> FilterTypePresenter(context)
            // SmallHorizontalContentPresenter binds banners as well as cells.
            is Banner -> SmallHorizontalContentPresenter()
            is Channel -> ChannelPresenter(context)
            else -> {
                throw IllegalArgumentException("invalid item : $item")
            }
        }

        // The check uses star projections because generics are erased.
        // The listeners are handed over as they are.
        if (presenter is BasePresenter<*, *>) {
            presenter.apply {
                itemClickListener?.let {
                    setOnItemClickListener(it)
                }
                itemKeyListener?.let {
                    setOnItemKeyListener(it)
                }
                itemFocusListener?.let {
                    setOnItemFocusChangedListener(it)
                }
                itemProvider?.let {
                    itemSelector = it
                }
            }
        } else if (presenter is BaseHorizontalRowPresenter) {
            presenter.run {
                // Hands this selector to the row presenter so the row's items can be resolved
                // through the same cache and listeners.
                presenterSelector = this@BizBeanPresenterSelector
                setBindListener(rowHelper?.rowBindListener())
            }
        }

        // Runs only on a cache miss, before the presenter is stored.
        presenterListener?.onPresenterCreated(presenter)
        presenterCache[cacheKey] = presenter
        return presenter
    }
}
