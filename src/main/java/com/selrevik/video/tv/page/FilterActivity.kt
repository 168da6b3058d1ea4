/*
 * Builds a TV filter screen as one vertical grid: its first six rows are option rows (channel,
 * sort, region, show type, year range, language), built once from the cached filter conditions,
 * and result rows are appended below them each time the view model publishes a page of results.
 * The current choice for each option kind lives in FilterViewModel. The global focus listener
 * compares each card's tag with that choice to colour it, and onChannelSelected clears the results
 * and rebuilds the show-type row. An adult-setting observer hides or re-inserts catId 2 channels
 * in the channel row, and the search and login entries open other activities.
 */
package com.selrevik.video.tv.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildLaidOutListener
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.bean.parcel.AbsFilterOption
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.FilterSort
import com.selrevik.video.bean.parcel.FilterYearRange
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.statistics.PageType
import com.selrevik.video.tv.bean.Footer
import com.selrevik.video.tv.databinding.ActivityFilterBinding
import com.selrevik.video.tv.page.base.TvBaseActivity
import com.selrevik.video.tv.page.presenter.FilterOptionsPresenter
import com.selrevik.video.tv.page.presenter.SmallVerticalContentPresenter
import com.selrevik.video.tv.page.selector.FilterPresenterSelector
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.vm.AdultSettingManager
import com.selrevik.video.tv.vm.FilterViewModel
import com.selrevik.video.tv.vm.RecommendViewModel
import com.selrevik.video.tv.widgets.card.FilterOptionCardView
import com.selrevik.video.tv.www.R
import com.selrevik.framework.util.DensityUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.tv.adapter.ChildLaidOutListener

class FilterActivity : TvBaseActivity(), View.OnKeyListener, View.OnClickListener,
    ViewTreeObserver.OnGlobalFocusChangeListener {

    val binding by lazy { inflateBinding<ActivityFilterBinding>(R.layout.activity_filter) }

    override val networkImageView: ImageView by lazy { binding.ivNetwork }

    val viewModel: FilterViewModel by viewModels()

    // The option rows' laid-out callback does nothing.
    private val optionLaidOutListener = OnChildLaidOutListener { _, _, _, _ -> }

    private val optionClickListener = ActionClickListener(this, 0)

    /**
     * Holds the six option rows at indices 0 to 5, then result rows and possibly a Footer.
     * onChannelSelected and the adult observer depend on that fixed order.
     */
    val rowAdapter: ArrayObjectAdapter by lazy {
        ArrayObjectAdapter(
            FilterPresenterSelector(
                null,
                optionLaidOutListener,
                optionClickListener,
                FilterItemClickListener(this)
            )
        )
    }
    override val statisticsPage: PageType
        get() = PageType.FILTER

    /**
     * Both stay -1 when the extra is absent. A channelId of -1 falls back to the first channel,
     * and a showType of -1 matches no type, so the all-types default is kept.
     */
    private var channelId = -1
    private var showType: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A negative spacing of -6dp pulls adjacent rows closer together than their natural
        // height.
        binding.hgContent.verticalSpacing = DensityUtil.dp2px(applicationContext, -6)
        binding.hgContent.horizontalSpacing = 0
        binding.hgContent.adapter = ItemBridgeAdapter(rowAdapter, rowAdapter.presenterSelector)

        binding.hgContent.addOnScrollListener(scrollListener)
        binding.hgContent.setOnChildLaidOutListener(ChildLaidOutListener(this))
        binding.hgContent.addOnChildViewHolderSelectedListener(object :
            OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                // Tracks which grid row holds the selection. Row 0 is the channel row, which
                // onKey, onClick and onChannelSelected test for.
                selectedRow = position
            }
        })

        // Listens on the decor view so that focus moves between any option cards are seen. It is
        // removed again in onDestroy.
        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(this)

        binding.searchLayout.setOnClickListener(this)
        binding.loginLayout.setOnClickListener(this)
        binding.searchLayout.setOnKeyListener(this)
        binding.loginLayout.setOnKeyListener(this)

        // These are the values first passed to start(). Nothing in this class updates them after a
        // channel change, so a restore rebuilds the screen from the original request.
        if (savedInstanceState == null) {
            channelId = intent.getIntExtra("channelId", -1)
            showType = intent.getIntExtra("type", -1)
        } else {
            channelId = savedInstanceState.getInt("channelId", -1)
            showType = savedInstanceState.getInt("type", -1)
        }
        // Reads the current value of the shared filter conditions once. If that value is not a
        // success response, no option rows are built and the grid stays empty.
        lifecycleScope.launchWhenCreated {
            when (val response = RecommendViewModel.filterConditions.value) {
                is ApiSuccessResponse -> {
                    val filterCondition = response.body
                    val list = arrayListOf<ListRow>()

                    var channels = filterCondition.channels
                    // catId 2 channels are remembered by position; they are hidden when the setting is 0
                    if (SettingPrefs.cat2Handle == 0) {
                        val tmpChannels = ArrayList<Channel>()
                        channels.forEachIndexed { position, channel ->
                            if (channel.catId == 2) {
                                viewModel.cat2Channel[position] = channel
                            }
                            if (channel.catId == 2) {
                                return@forEachIndexed
                            }
                            tmpChannels.add(channel)
                        }
                        channels = tmpChannels
                    } else {
                        channels.forEachIndexed { position, channel ->
                            if (channel.catId == 2) {
                                viewModel.cat2Channel[position] = channel
                            }
                        }
                    }

                    list.add(createFilterRow(channels, null))
                    // Appends the channels actually shown, so selectedChannelIndex indexes the
                    // visible list.
                    viewModel.channels = viewModel.channels + channels

                    // Requires at least one visible channel: with no match for channelId and an
                    // empty list, channels[0] throws.
                    val defaultChannel =
                        channels.find { it.channelId == channelId } ?: channels[0]
                    selectedChannelIndex = viewModel.channels.indexOf(defaultChannel)

                    // The search label follows the starting channel's category, the same way
                    // onChannelSelected sets it later.
                    if (defaultChannel.catId == 2) {
                        binding.searchText.setText(R.string.search_midnight)
                    } else {
                        binding.searchText.setText(R.string.search)
                    }

                    list.add(createFilterRow(filterCondition.sorts, null))
                    viewModel.sorts = viewModel.sorts + filterCondition.sorts

                    // The sort row has no synthetic default, so the first server sort is
                    // preselected and the list must not be empty.
                    val defaultSort = filterCondition.sorts[0]
                    viewModel.sort = defaultSort

                    // Region, type, year and language rows get a synthetic first entry (id 0 or an
                    // empty range), which is also made the view model's initial choice.
                    val defaultRegion = FilterRegion(0, "全部地区")
                    list.add(createFilterRow(filterCondition.regions, defaultRegion))
                    viewModel.regions = viewModel.regions + filterCondition.regions
                    viewModel.region = defaultRegion

                    viewModel.showTypesByChannel =
                        viewModel.showTypesByChannel + filterCondition.typesMap
                    val showTypes = filterCondition.typesMap[defaultChannel.channelId]
                    var defaultType = FilterShowType("全部类型", 0, defaultChannel.channelId)
                    list.add(createFilterRow(showTypes, defaultType))
                    // The row always shows the all-types entry, but when the requested showType
                    // exists for the starting channel, that type becomes the selected one. For
                    // example, type 5 present in the map selects it over the default.
                    showTypes?.find { it.showTypeId == showType }?.let {
                        defaultType = it
                    }
                    viewModel.channelType = FilterViewModel.ChannelTypeKey(defaultChannel, defaultType)

                    val defaultYear = FilterYearRange("全部年份", "")
                    list.add(createFilterRow(filterCondition.yearRanges, defaultYear))
                    viewModel.yearRanges = viewModel.yearRanges + filterCondition.yearRanges
                    viewModel.yearRange = defaultYear

                    val defaultLang = FilterLang("全部语言", 0)
                    list.add(createFilterRow(filterCondition.langs, defaultLang))
                    viewModel.langs = viewModel.langs + filterCondition.langs
                    viewModel.lang = defaultLang

                    // Replaces the grid content with exactly six rows, in the order channel, sort,
                    // region, type, year, language.
                    rowAdapter.setItems(list, null)
                }

                else -> {}
            }
        }
        // Each success appends a page after the existing rows, starting at the adapter's current
        // size, so earlier pages are kept.
        viewModel.filterResult.observe(this) { response ->
            when (response) {
                is ApiSuccessResponse -> response.body?.list?.let { list ->
                    val position = rowAdapter.size()
                    var row: ArrayObjectAdapter? = null
                    val listRows = ArrayList<ListRow>()
                    // results are laid out six to a row
                    list.forEachIndexed { index, series ->
                        if (index % 6 == 0) {
                            row = ArrayObjectAdapter(SmallVerticalContentPresenter())
                            listRows.add(
                                ListRow(row)
                            )
                        }
                        row!!.add(
                            RecommendBlockItemCell(
                                title = series.showTitle ?: "",
                                img = series.showImg ?: "",
                                show = series
                            )
                        )
                    }
                    rowAdapter.addAll(position, listRows)
                    // A Footer is appended after the new rows only when the server reports more
                    // pages.
                    if (response.body?.hasMore == true) {
                        rowAdapter.add(rowAdapter.size(), Footer())
                    }
                }

                else -> {}
            }
        }

        SessionPrefs.userKey
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED: it is cancelled on stop
            // and restarted on start. collectLatest drops a pending update when a newer login
            // state arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    SessionPrefs.loginState.collectLatest {
                        // A login state carrying a key counts as logged in and shows the self
                        // label. A null state or null key shows the login label.
                        if (it?.key != null) {
                            binding.loginText.text = getString(R.string.self)
                        } else {
                            binding.loginText.text = getString(R.string.login)
                        }
                    }
                }
            }
        }

        AdultSettingManager.adultValue.observe(this) {
            // Skips the update until the option rows exist. Row 0 is the channel row built by
            // createFilterRow, so its adapter is an ArrayObjectAdapter.
            if (rowAdapter.size() > 0) {
                val channelAdultListRow = rowAdapter[ZERO_INDEX] as ListRow
                val adapter = channelAdultListRow.adapter as ArrayObjectAdapter
                // Value 0 removes every catId 2 channel from the channel row and switches to the
                // first channel in the view model's list. Value 1 re-inserts each missing one at
                // its remembered server position; other values and null change nothing.
                if (it != null && it == 0) {
                    viewModel.cat2Channel.forEach {
                        adapter.remove(it.value)
                    }
                    onChannelSelected(this, viewModel.channels[0])
                } else if (it != null && it == 1) {
                    viewModel.cat2Channel.keys.toList().forEach {
                        // The index check avoids inserting a channel twice when the row already
                        // shows it. The stored position restores a channel's original slot when
                        // the channels before it are present, for example B back to index 1 in [A,
                        // C].
                        if (adapter.indexOf(viewModel.cat2Channel[it]) < 0)
                            adapter.add(it, viewModel.cat2Channel[it])
                    }
                }
            }
        }

        binding.hgContent.backToTopEnabled = true
    }

    override fun onDestroy() {
        // Undoes the registrations made in onCreate, so the grid and decor view do not keep
        // calling back into a destroyed activity.
        binding.hgContent.removeOnScrollListener(scrollListener)
        window.decorView.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        super.onDestroy()
    }

    var selectedRow: Int = 0
    var selectedChannelIndex = 0
    /**
     * Property initializers run at construction, so this listener exists before onCreate attaches
     * it. idGroup is shown only while row 0 is fully visible, which is checked on every scroll
     * step and again when scrolling settles.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                setBackToTopVisible(binding.hgContent.isItemFullyVisible(ZERO_INDEX))
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            setBackToTopVisible(binding.hgContent.isItemFullyVisible(ZERO_INDEX))
        }
    }

    private fun setBackToTopVisible(visible: Boolean) {
        // Writes visibility only when it changes, because onScrolled fires many times during one
        // scroll.
        if (visible) {
            if (binding.idGroup.visibility != View.VISIBLE) {
                binding.idGroup.visibility = View.VISIBLE
            }
        } else {
            if (binding.idGroup.visibility != View.GONE) {
                binding.idGroup.visibility = View.GONE
            }
        }
    }

    /**
     * The default goes first, then the options. For example, regions [r1, r2] with a default give
     * [default, r1, r2], and null options with a default give a one-item row. Null or empty
     * options with no default throw.
     */
    private fun <T : AbsFilterOption> createFilterRow(
        options: List<T>?,
        default: T?
    ): ListRow {
        if (options.isNullOrEmpty() && default == null) throw IllegalArgumentException("options and default item could not all be null.")
        val all = ArrayList<T>()
        if (default != null) all.add(default)
        options?.let { all.addAll(it) }
        val adapter = ArrayObjectAdapter(
            FilterOptionsPresenter(this, viewModel, this)
        ).also { it.addAll(ZERO_INDEX, all) }
        return ListRow(adapter)
    }

    override fun onGlobalFocusChanged(old: View?, newFocus: View?) {
        // The newly focused card always shows white text with the option's own text. The cast
        // fails if a card's tag is not an AbsFilterOption.
        if (newFocus is FilterOptionCardView) {
            (newFocus.tag?.let {
                it as AbsFilterOption
                val colorId = resources.getColor(R.color.colorWhite)
                newFocus.findViewById<TextView>(R.id.extra_text)?.apply {
                    setTextColor(colorId)
                    text = it.text()
                }
            })
        }
        // A card losing focus turns blue when its tag equals the view model's current choice of
        // that kind, otherwise white, so the chosen option stays marked after focus leaves it.
        if (old is FilterOptionCardView) {
            old.findViewById<TextView>(R.id.extra_text)?.let {
                when (val tag = old.tag) {
                    is Channel -> {
                        if (tag == viewModel.channelType?.channel) {
                            it.setTextColor(resources.getColor(R.color.colorBlue))
                        } else {
                            it.setTextColor(resources.getColor(R.color.colorWhite))
                        }
                    }

                    is FilterShowType -> {
                        if (tag == viewModel.channelType?.type) {
                            it.setTextColor(resources.getColor(R.color.colorBlue))
                        } else {
                            it.setTextColor(resources.getColor(R.color.colorWhite))
                        }
                    }

                    is FilterLang -> {
                        if (tag == viewModel.lang) {
                            it.setTextColor(resources.getColor(R.color.colorBlue))
                        } else {
                            it.setTextColor(resources.getColor(R.color.colorWhite))
                        }
                    }

                    is FilterYearRange -> {
                        if (tag == viewModel.yearRange) {
                            it.setTextColor(resources.getColor(R.color.colorBlue))
                        } else {
                            it.setTextColor(resources.getColor(R.color.colorWhite))
                        }
                    }

                    is FilterSort -> {
                        if (tag == viewModel.sort) {
                            it.setTextColor(resources.getColor(R.color.colorBlue))
                        } else {
                            it.setTextColor(resources.getColor(R.color.colorWhite))
                        }
                    }

                    is FilterRegion -> {
                        if (tag == viewModel.region) {
                            it.setTextColor(resources.getColor(R.color.colorBlue))
                        } else {
                            it.setTextColor(resources.getColor(R.color.colorWhite))
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Right from the main title moves focus into the grid. Up from a channel card while the
        // channel row is selected jumps to the login entry. Returning true consumes the key so
        // default focus search does not also run.
        return if (v.id == R.id.tv_main_title && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            binding.hgContent.requestFocus()
            true
        } else if (v.tag is Channel && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && selectedRow == 0) {
            binding.loginLayout.requestFocus()
            true
        } else {
            false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_search -> {
                val intent = Intent(this, SearchActivity::class.java)
                // The cat2 flag is sent only while the channel row is selected and the current
                // channel is one of the remembered catId 2 channels, whether shown or hidden.
                if (selectedRow == 0 && viewModel.channelType?.channel in viewModel.cat2Channel.values) {
                    intent.putExtra("cat2", true)
                }
                startActivity(intent)
            }

            R.id.cl_login -> {
                // A logged-in user goes to history, and anyone else goes to login.
                if (SessionPrefs.isLoggedIn()) {
                    startActivity(Intent(this, HistoryActivity::class.java))
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("channelId", channelId)
        outState.putInt("type", showType)
    }

    companion object {
        const val ZERO_INDEX = 0

        /**
         * Puts the same extra keys that onCreate reads on a fresh start.
         */
        fun start(activity: Activity, channelId: Int, type: Int) {
            val intent = Intent()
            intent.setClass(activity, FilterActivity::class.java)
            intent.putExtra("channelId", channelId)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }

        fun onChannelSelected(activity: FilterActivity, channel: Channel) {
            // Selecting the channel that is already current does nothing, so results and the type
            // row are kept.
            if (channel != activity.viewModel.channelType?.channel) {
                activity.viewModel.reset()
                // keep the six option rows, drop the result rows below them
                activity.rowAdapter.removeItems(6, activity.rowAdapter.size() - 6)

                // Gives -1 if the channel is not in the view model's visible list.
                activity.selectedChannelIndex = activity.viewModel.channels.indexOf(channel)

                if (channel.catId == 2) {
                    if (!channel.notice.isNullOrEmpty()) {
                        // The settings screen opens only for catId 2 channels with a non-empty
                        // notice, and only while the setting is still -1.
                        if (SettingPrefs.cat2Handle == -1) {
                            val intent = Intent(activity, Cat2SettingsActivity::class.java)
                            intent.putExtra("channel", channel)
                            activity.startActivity(intent)
                        }
                    }
                }

                // Index 3 is the show-type row. It is replaced by the new channel's types behind a
                // fresh all-types default. When the map has no entry for this channel, the old row
                // and the old channelType both stay.
                activity.viewModel.showTypesByChannel[channel.channelId]?.let {
                    activity.rowAdapter.removeItems(3, 1)
                    val defaultType =
                        FilterShowType("全部类型", 0, channel.channelId)
                    activity.rowAdapter.add(
                        3,
                        activity.createFilterRow(it, defaultType)
                    )
                    activity.viewModel.channelType = FilterViewModel.ChannelTypeKey(
                        channel,
                        defaultType
                    )
                }

                // The channel itself is looked up among the catId 2 channels, whether they are
                // shown or hidden.
                if (activity.selectedRow == 0 && activity.viewModel.cat2Channel.values.contains(
                        channel
                    )
                ) activity.binding.searchText.setText(R.string.search_midnight)
                else activity.binding.searchText.setText(R.string.search)
            }
        }
    }
}
