/*
 * Runs a show's detail page and its player. onViewCreated inflates the header, puts a VideoPlayer
 * in it and builds two lists. The first is the page list: a one-item header adapter followed by
 * paged rows. The second is the set of landscape option rows shown over the fullscreen player.
 * With a url argument the page plays that url at once; otherwise it starts collectors tied to the
 * started view lifecycle. The row-holder fields are set and cleared by row bind callbacks and read
 * by the click, key and focus code, so any of them may be null while its row is not bound.
 * onBindingDestroy nulls the player and the adapters; after that, playerView and getRowsAdapter
 * throw.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.player.control.MediaItem2
import app.tv.callback.DispatchRunnable
import callback.Callback
import com.bumptech.glide.Glide
import com.selrevik.framework.util.DensityUtil
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.PlaybackInfo
import com.selrevik.video.bean.parcel.RatioChoice
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.player.CommonVideoPlayer
import com.selrevik.video.player.MultipleMediaPlayer
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.tv.bean.EpisodeGroup
import com.selrevik.video.tv.bean.SeriesItem
import com.selrevik.video.tv.databinding.FragmentMovieBinding
import com.selrevik.video.tv.databinding.HeaderPlayBackBinding
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.base.FSBaseFragment
import com.selrevik.video.tv.page.base.SharedItemBridgeAdapter
import com.selrevik.video.tv.page.adapter.PagingObjectDataAdapter
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.page.presenter.EpisodeContentPresenter
import com.selrevik.video.tv.page.presenter.EpisodeGroupPresenter
import com.selrevik.video.tv.page.presenter.FullscreenCurrentInfoPresenter
import com.selrevik.video.tv.page.presenter.MovieOptionsTitlePresenter
import com.selrevik.video.tv.page.presenter.RatioChoicePresenter
import com.selrevik.video.tv.page.presenter.ResolutionChoicePresenter
import com.selrevik.video.tv.page.presenter.SmallVerticalContentPresenter
import com.selrevik.video.tv.page.presenter.SpeedChoicePresenter
import com.selrevik.video.tv.page.presenter.row.FilterListRowPresenter
import com.selrevik.video.tv.page.selector.BasePresenterSelector
import com.selrevik.video.tv.page.selector.MovieLandscapeSelector
import com.selrevik.video.tv.player.VideoPlayer
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.pref.WatchHistory
import com.selrevik.video.tv.utils.ListRowDiffCallback
import com.selrevik.video.tv.vm.PlayerViewModel
import com.selrevik.video.tv.vm.getPlayPosition
import com.selrevik.video.tv.www.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import links.LinkOpener
import row.RowBindListener
import kotlin.jvm.internal.Ref

/**
 * Detail and playback page: the header holds the player and the show's texts and buttons, the
 * list below holds the episodes, the episode groups and the recommendations. In fullscreen the
 * player fills the page and the option rows (current info, episodes, resolution, speed, ratio)
 * open over it from the landscape control.
 */
class MovieFragment : FSBaseFragment<FragmentMovieBinding>(R.layout.fragment_movie, FragmentMovieBinder),
    BasePresenter.ItemSelector, BaseOnItemViewClickedListener<Any>, BaseOnItemViewSelectedListener<Any> {

    /**
     * Scoped to this fragment by viewModels(), so it survives view recreation but not the fragment
     * itself.
     */
    private val movieViewModel: PlayerViewModel by viewModels()

    /**
     * Set in onViewCreated and cleared in onBindingDestroy. bindHeader and updateFavoriteIcon skip
     * their work while it is null.
     */
    var headerBinding: HeaderPlayBackBinding? = null
    /**
     * Null before onViewCreated and after onBindingDestroy. playerView() throws during those
     * windows, so code that may run then checks this field first.
     */
    private var videoPlayer: VideoPlayer? = null
    var orientationUtils: OrientationUtils? = null

    // row holders of the landscape control, kept by ViewHolderTracker
    var currentEpisodeRowHolder: RowPresenter.ViewHolder? = null
    var currentGroupRowHolder: RowPresenter.ViewHolder? = null
    var speedRowHolder: RowPresenter.ViewHolder? = null
    var currentInfoRowHolder: RowPresenter.ViewHolder? = null
    var ratioRowHolder: RowPresenter.ViewHolder? = null
    var resolutionListHolder: RowPresenter.ViewHolder? = null

    // row holders of the page list
    var episodeRowHolder: RowPresenter.ViewHolder? = null
    var episodeGroupRowHolder: RowPresenter.ViewHolder? = null

    /**
     * When true, the next row bind that finds the episode row posts one scroll to the current
     * episode and clears this flag.
     */
    var pendingScroll = false
    var isFavorite = false
    /**
     * Set while in fullscreen or when playing a plain url. exitFullscreen resets it according to
     * whether a url argument exists.
     */
    var smallWindowDisabled = false

    val resolutionSelectListener = MovieSelectListener(this, 0)
    val resolutionFocusListener = ResolutionFocusListener()
    var resolutionPresenter: ResolutionChoicePresenter? = null
    val resolutionComparator = ResolutionComparator()
    val speedChoiceSelectListener = ChoiceClickListener(this, 0)
    val speedChoiceFocusChangedListener = object : BasePresenter.ItemFocusChangedListener {
        override fun onItemFocusChanged(holder: BaseViewHolder, item: Any, hasFocus: Boolean) {
            // The cast assumes this listener is attached only to SpeedChoicePresenter holders; any
            // other holder throws ClassCastException.
            val viewHolder = holder as SpeedChoicePresenter.ViewHolder
            val choice = viewHolder.binding.choice
            // Focused text is forced to plain white. Unfocused text goes back to the
            // color_focused_white state list.
            if (hasFocus) {
                choice.setTextColor(choice.context.resources.getColor(R.color.white))
            } else {
                choice.setTextColor(choice.context.resources.getColorStateList(R.color.color_focused_white))
            }
        }
    }
    val speedChoiceStateProvider = SpeedChoiceFactory(this)
    var speedPresenter: SpeedChoicePresenter? = null

    private var rowsAdapter: ArrayObjectAdapter? = null
    private var pagingAdapter: PagingObjectDataAdapter<Any>? = null
    private var pauseAdView: ViewGroup? = null
    private var currentRatio: RatioChoice? = null
    /**
     * Written by both toPageRow and bindHeader. Whichever ran last decides which groups
     * buildEpisodeGroup and the group clicks index into.
     */
    private var episodeGroups: List<EpisodeGroup> = emptyList()
    /**
     * Controls the key handling, the landscape control and the small-window check after scrolling.
     */
    private var isFullscreen = false
    /**
     * Set by updateAdState. updatePausedAd shows a pause ad only while this is true.
     */
    private var adPaused = false
    /**
     * A one-shot position in milliseconds. A resolution change stores the old position here, and
     * startPlayback reads it once and resets it to zero.
     */
    private var resumePosition = 0L

    /**
     * The player calls go to: the fullscreen copy when shown, else the player in the header.
     */
    val currentPlayer: CommonVideoPlayer
        get() = playerView().currentPlayer as? CommonVideoPlayer ?: playerView()

    fun playerView(): VideoPlayer = videoPlayer!!

    fun smallWindowMargin(): Int = DensityUtil.dp2px(requireContext(), 24)

    fun getPlayerViewModel(): PlayerViewModel = movieViewModel

    fun getViewModel(): ViewModel = movieViewModel

    fun requireViewBinding(): ViewDataBinding = binding

    fun getRowsAdapter(): ArrayObjectAdapter = rowsAdapter!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header is inflated against the recycler only to get its layout params. It is not
        // attached here because the recycler adds it through HeaderAdapter as that adapter's one
        // item.
        val header = DataBindingUtil.inflate<HeaderPlayBackBinding>(
            LayoutInflater.from(requireContext()), R.layout.header_play_back, binding.recyclerView, false
        )
        headerBinding = header
        val player = VideoPlayer(requireContext())
        videoPlayer = player
        header.videoPlayerContainer.addView(
            player, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        player.setVideoAllCallBack(MovieFragmentBridge(this))
        player.setClickListener(playerClickListener)
        orientationUtils = OrientationUtils(requireActivity(), player)

        header.tvFullScreen.setOnClickListener { enterFullscreen() }
        header.videoPlayerContainer.setOnClickListener { enterFullscreen() }
        header.tvFavourite.setOnClickListener { toggleFavorite() }
        header.tvMoreIntroduction.setOnClickListener {
            movieViewModel.getCurrentSeries()?.let { series ->
                startActivity(Intent(requireContext(), EpisodeIntroductionActivity::class.java).putExtra("series", series as android.os.Parcelable))
            }
        }
        header.tvVip.setOnClickListener { MovieVipBuyLambda(this).invoke() }

        setupPageList(header)
        setupLandscapeControl()

        // With a url argument, the method returns before any collector below starts, and
        // smallWindowDisabled stays true.
        val liveUrl = arguments?.getString("url")
        if (liveUrl != null) {
            // A plain url (live channel) plays on its own, without a show detail.
            smallWindowDisabled = true
            player.setUp(listOf(MediaItem2(liveUrl, null)), false, 0, null, null, false)
            player.startPlayLogic()
            return
        }

        // repeatOnLifecycle cancels every child collector when the view stops and relaunches them
        // each time it starts, so each collector must tolerate running again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest abandons an older page submission when a newer PagingData
                    // arrives. Each item becomes a header or a list row before it reaches the
                    // adapter.
                    movieViewModel.pagingDataFlow.collectLatest { data ->
                        pagingAdapter?.differ?.submitData(data.map { toPageRow(it) })
                    }
                }
                launch { SeriesFlowCollector(this@MovieFragment) }
                launch { RecommendFlowCollector(this@MovieFragment) }
                launch { ObservePlayerFlowCollector(this@MovieFragment).invoke() }
                launch { ObserveEpisodeInfoFlowCollector(this@MovieFragment).invoke() }
                launch { ObservePlayInfoFlowCollector(this@MovieFragment).invoke() }
                launch { ObservePlayEntityFlowCollector(this@MovieFragment).invoke() }
                launch { ObserveLoginStateCollector(this@MovieFragment).invoke() }
                launch {
                    // Ticks the ad count down while an ad plays.
                    while (isActive) {
                        // The countdown updater runs every 500 ms for as long as the view is
                        // started, whether or not an ad is playing. It receives the duration and
                        // position of whichever player is on screen.
                        delay(500)
                        val player = currentPlayer
                        AdCountDownUpdater(this@MovieFragment, player.duration, player.currentPositionWhenPlaying).invoke(this)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
        // Saves the position of the current episode for the history.
        saveProgress()
    }

    override fun onBindingDestroy(binding: FragmentMovieBinding) {
        super.onBindingDestroy(binding)
        // Clearing the callback first means any callback that the release triggers no longer
        // reaches this fragment.
        videoPlayer?.setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
        // Once these are null, playerView() and getRowsAdapter() throw, while the null-checked
        // paths return early.
        videoPlayer = null
        headerBinding = null
        rowsAdapter = null
        pagingAdapter = null
    }

    /**
     * Saves only when a series, an episode and a player are all present, the current item is not
     * an ad and the position is above zero. The view model gets whole seconds, so 125,900 ms is
     * saved as 125, while WatchHistory keeps the milliseconds.
     */
    private fun saveProgress() {
        val series = movieViewModel.getCurrentSeries() ?: return
        val episode = movieViewModel.getCurrentEpisode() ?: return
        val player = videoPlayer ?: return
        // Without this check, the ad's position would be saved as the episode's.
        if (player.getCurrentItem() is AdVideoSource) return
        val position = currentPlayer.currentPositionWhenPlaying
        if (position > 0) {
            movieViewModel.saveWatchProgress(series, episode.playIdCode, (position / 1000).toInt())
            // Logged out, the position is kept in WatchHistory, where getPlayPosition reads it.
            if (!SessionPrefs.isLoggedIn()) WatchHistory.updateRecord(series.showIdCode, episode.getEpisodeId().toString(), position)
        }
    }

    // ---- page list

    private val pageRowBindListener = object : RowBindListener {
        // Only rows whose adapter has exactly one presenter are classified. The holder is kept
        // under that presenter's type so that later scrolls can reach the row's grid.
        override fun onRowBound(holder: RowPresenter.ViewHolder, listItem: ListRow) {
            when (getSinglePresenter(listItem)) {
                is EpisodeContentPresenter -> episodeRowHolder = holder
                is EpisodeGroupPresenter -> episodeGroupRowHolder = holder
                else -> {}
            }
            if (pendingScroll && episodeRowHolder != null) {
                pendingScroll = false
                // Posted so that the scroll runs after the current bind pass has finished.
                binding.recyclerView.post { scrollToCurrentEpisode() }
            }
        }

        // A holder recycled for another row is forgotten, so no stale grid gets scrolled.
        override fun onRowUnbound(holder: RowPresenter.ViewHolder) {
            if (episodeRowHolder == holder) episodeRowHolder = null
            if (episodeGroupRowHolder == holder) episodeGroupRowHolder = null
        }
    }

    private fun setupPageList(header: HeaderPlayBackBinding) {
        val rowPresenter = FilterListRowPresenter(null, null).apply {
            setOnBindListener(pageRowBindListener)
            setShadowEnabled(false)
            setSelectEffectEnabled(false)
            setKeepChildForeground(false)
        }
        val selector = BasePresenterSelector().apply {
            addItemPresenter(HeaderItem::class.java, MovieOptionsTitlePresenter())
            addRowPresenter(rowPresenter, EpisodeContentPresenter::class.java)
            addRowPresenter(rowPresenter, EpisodeGroupPresenter::class.java)
            addRowPresenter(rowPresenter, SmallVerticalContentPresenter::class.java)
        }
        val adapter = PagingObjectDataAdapter<Any>(selector, ListRowDiffCallback())
        pagingAdapter = adapter
        // The header adapter comes first, so position 0 of the recycler is always the header; the
        // scroll check below relies on that.
        binding.recyclerView.adapter = ConcatAdapter(HeaderAdapter(header.root), SharedItemBridgeAdapter(adapter, selector))
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a scroll that has come to rest counts. Fullscreen and a released player
                // skip the check.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || videoPlayer == null || isFullscreen) return
                // The player floats in a small window while its header is scrolled out of view.
                val visible = Ref.BooleanRef()
                visible.element = binding.recyclerView.isItemFullyVisible(0)
                // The visibility is captured now and handed to the posted runnable, which runs
                // after this scroll callback returns.
                binding.recyclerView.post(DispatchRunnable(4, this@MovieFragment, visible))
            }
        })
    }

    /**
     * Holds the one header view, so the player in it lives as long as the page.
     */
    private class HeaderAdapter(private val header: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The one header view is detached from any earlier parent before it is wrapped, because a
         * view can have only one parent. This matters when the recycler creates the holder again.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            (header.parent as? ViewGroup)?.removeView(header)
            return object : RecyclerView.ViewHolder(header) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        override fun getItemCount(): Int = 1

        override fun getItemViewType(position: Int): Int = Int.MAX_VALUE
    }

    private val recommendClickListener = object : BasePresenter.ItemClickedListener {
        override fun onItemClicked(holder: BaseViewHolder, item: Any) {
            // Clicks on anything but a Series are ignored. A series opens its detail link, tagged
            // as coming from the detail recommendations.
            val series = item as? Series ?: return
            LinkOpener.open(activity, series.showIdCode, Page(PageType.DETAIL_RECOMMEND))
        }
    }

    /**
     * Chooses the row kind by the first field that matches, in this order: title, episodes,
     * groups, then recommendations. An item that has both a title and episodes becomes only a
     * header.
     */
    private fun toPageRow(item: SeriesItem): Any {
        return when {
            item.title != null -> HeaderItem(item.title)
            item.episodes.isNotEmpty() -> ListRow(ArrayObjectAdapter(EpisodeContentPresenter().apply {
                itemSelector = CurrentEpisodeProvider(this@MovieFragment)
                setOnItemClickListener(EpisodeClickListener(this@MovieFragment))
            }).apply { addAll(0, item.episodes) })

            item.groups.isNotEmpty() -> {
                episodeGroups = item.groups
                ListRow(ArrayObjectAdapter(EpisodeGroupPresenter().apply {
                    itemSelector = ChoiceCreateHandler(this@MovieFragment, 0)
                    setOnItemClickListener(MovieSelectListener(this@MovieFragment, 1))
                }).apply { addAll(0, item.groups) })
            }

            else -> ListRow(ArrayObjectAdapter(SmallVerticalContentPresenter().apply {
                setOnItemClickListener(recommendClickListener)
            }).apply { addAll(0, item.recommend) })
        }
    }

    /**
     * Returns the presenter only when the row's selector has exactly one. A row with none, with
     * several, or without an adapter yields null.
     */
    fun getSinglePresenter(row: ListRow): Presenter? {
        val adapter = row.adapter ?: return null
        return adapter.presenterSelector.presenters.singleOrNull()
    }

    // ---- landscape control

    private fun setupLandscapeControl() {
        // The cards' own click listeners take OK; a row click listener would replace them.
        val adapter = ArrayObjectAdapter(MovieLandscapeSelector(null, null, this, ViewHolderTracker(this)))
        rowsAdapter = adapter
        // 0 current info, 1 episode title, 2 episodes, 3 episode groups, then the ratio rows; the
        // resolution and speed rows are put in at 4 to 7 for each play entity.
        adapter.add(ListRow(ArrayObjectAdapter(FullscreenCurrentInfoPresenter().apply {
            itemSelector = this@MovieFragment
            setOnItemClickListener(FullscreenInfoClickListener(this@MovieFragment))
        }).apply { addAll(0, movieViewModel.defaultSelections) }))
        adapter.add(HeaderItem(getString(R.string.choose_episode)))
        adapter.add(ListRow(ArrayObjectAdapter(EpisodeContentPresenter().apply {
            itemSelector = CurrentEpisodeProvider(this@MovieFragment)
            setOnItemClickListener(EpisodeClickListener(this@MovieFragment))
        })))
        adapter.add(ListRow(ArrayObjectAdapter(EpisodeGroupPresenter().apply {
            itemSelector = ChoiceCreateHandler(this@MovieFragment, 0)
            setOnItemClickListener(MovieSelectListener(this@MovieFragment, 1))
        })))
        adapter.add(HeaderItem(getString(R.string.video_aspect_ratio)))
        adapter.add(ListRow(ArrayObjectAdapter(RatioChoicePresenter().apply {
            itemSelector = this@MovieFragment
            setOnItemClickListener(ChoiceClickListener(this@MovieFragment, 1))
        }).apply { addAll(0, movieViewModel.ratioChoices) }))
        binding.landscapeControl.adapter = ItemBridgeAdapter(adapter)
    }

    /**
     * Returns the card adapter of the row at index. It is null when the rows adapter is gone, the
     * entry is a header or the adapter is of another kind; for example, index 1 (the episode
     * title) yields null.
     */
    private fun landscapeRowAdapter(index: Int): ArrayObjectAdapter? =
        (rowsAdapter?.get(index) as? ListRow)?.adapter as? ArrayObjectAdapter

    /**
     * Fills the episode rows of the landscape control for a new series.
     */
    fun bindHeader(series: Series) {
        // The header texts are skipped while the header binding is null.
        headerBinding?.run {
            tvVideoName.text = series.showTitle
            // Null parts are dropped before joining, so a series with only a channel name shows
            // that name without a separator.
            tvChannel.text = listOfNotNull(series.channelName, series.showTypeName).joinToString(" / ")
            // A year of zero or less leaves the time text empty.
            tvVideoTime.text = if (series.postYear > 0) series.postYear.toString() else ""
            tvVideoActors.text = series.actors.orEmpty()
            tvVideoIntroduction.text = series.showDesc.orEmpty()
        }
        playerView().mTitleTextView?.text = series.showTitle
        val plays = series.plays.orEmpty()
        landscapeRowAdapter(2)?.apply {
            clear()
            addAll(0, plays)
        }
        // Rounds up to whole groups of ten. For example, 23 plays give (23 + 9) / 10 = 3 groups,
        // named 1-10, 11-20 and 21-23; no plays give no groups.
        val groupCount = (plays.size + 9) / 10
        val groups = (0 until groupCount).map { index ->
            EpisodeGroup().apply {
                // The upper bound is capped at the play count, so the last group ends at the last
                // episode.
                name = "${index * 10 + 1}-${minOf((index + 1) * 10, plays.size)}"
            }
        }
        episodeGroups = groups
        landscapeRowAdapter(3)?.apply {
            clear()
            addAll(0, groups)
        }
    }

    /**
     * The group (of ten) holding the current episode.
     */
    fun buildEpisodeGroup(): EpisodeGroup? {
        val plays = movieViewModel.getCurrentSeries()?.plays ?: return null
        // indexOf relies on Episode equality. A current episode that is not in plays yields -1,
        // and then no group.
        val index = plays.indexOf(movieViewModel.getCurrentEpisode())
        if (index < 0) return null
        // Episode index 14 falls in group 14 / 10 = 1, the second group. getOrNull gives null when
        // the groups list is shorter than that.
        return episodeGroups.getOrNull(index / 10)
    }

    /**
     * Only the ratio row reports a selected item: the stored ratio, or the first ratio choice
     * before any has been picked. This needs a non-empty ratioChoices; every other presenter gets
     * null.
     */
    override fun selectedItem(presenter: BasePresenter<*, *>, holder: BaseViewHolder, item: Any): Any? {
        return when (presenter) {
            is RatioChoicePresenter -> currentRatio ?: movieViewModel.ratioChoices.first()
            else -> null
        }
    }

    /**
     * Redraws the option rows, so the selected marks follow the current choices.
     */
    fun refreshGrid() {
        val adapter = rowsAdapter ?: return
        // Every ListRow in the landscape control is told that all its items changed, so the
        // presenters rebind and redraw their marks. Header entries fall out at the casts.
        for (i in 0 until adapter.size()) {
            ((adapter.get(i) as? ListRow)?.adapter as? ArrayObjectAdapter)?.let { it.notifyArrayItemRangeChanged(0, it.size()) }
        }
        (episodeRowHolder?.view as? ListRowView)?.gridView?.adapter?.notifyDataSetChanged()
        (episodeGroupRowHolder?.view as? ListRowView)?.gridView?.adapter?.notifyDataSetChanged()
    }

    // ---- playback

    /**
     * Plays the episode: the pre-roll ad first when there is one, then the episode itself. Locked
     * content (unauthorizedPlays present) plays its preview with seeking and speed turned off.
     */
    fun startPlayback(episode: Episode, playInfo: PlayInfo) {
        // Nothing plays before the view is created or after it is destroyed.
        videoPlayer ?: return
        // The player on screen (the fullscreen copy when shown) takes the new items.
        val player = currentPlayer
        val url = playInfo.playUrl
        // Without a url, the episode is only logged and the current playback is left as it is.
        if (url.isNullOrEmpty()) {
            Log.w(pageTag, "no play url for ${episode.playIdCode}")
            return
        }
        val entity = movieViewModel.playEntityHolder.value
        // The episode counts as locked whenever the entity lists any unauthorized plays. A null
        // entity counts as unlocked.
        val locked = !entity?.unauthorizedPlays.isNullOrEmpty()
        val series = movieViewModel.getCurrentSeries()
        // The title joins the show title with the episode's display name, or its episode name when
        // there is no display name. Missing parts are dropped.
        val title = listOfNotNull(series?.showTitle, episode.displayName ?: episode.episodeName).joinToString(" ")
        // Read and cleared together, so a resolution change resumes once and later episodes do not
        // inherit the position.
        val resume = resumePosition
        resumePosition = 0
        // The start position is chosen in this order: zero when locked; then the pending resume
        // position; then the server record if it belongs to this same episode, converted from
        // seconds (a playTime of 95 gives 95,000 ms); otherwise the locally stored position.
        val seekOnStart = if (locked) 0L else if (resume > 0) resume else startPosition(episode, entity?.showPlayRecord?.let { record ->
            if (record.playIdCode == episode.playIdCode) record.playTime.toLong() * 1000 else null
        })
        // When there is an ad, it is placed before the episode in the item list.
        val items = ArrayList<MediaItem2>()
        // An ad with an empty media url is skipped and stays in the holder.
        movieViewModel.adHolder.value?.takeIf { it.mediaUrl.isNotEmpty() }?.let {
            items.add(AdVideoSource(it))
            // The pre-roll plays once per episode, not again on a resolution change.
            movieViewModel.adHolder.value = null
        }
        items.add(
            MediaItem2(
                url,
                title,
                seekOnStart,
                locked = locked,
                seekable = !locked
            )
        )
        // A new episode may start right after the player changed windows.
        player.mSaveChangeViewTIme = 0
        player.setUp(items, true, 0, null, null, true)
        player.mTitleTextView?.text = title
        player.startPlayLogic()
        // The speed is reapplied from slot 2 of defaultSelections after each start, so the chosen
        // speed carries over to the next episode.
        currentPlayer.setSpeed(currentSpeed(), false)
        updateVolumeIcon()
    }

    /**
     * A positive server position wins. Zero, a negative value or null falls back to the position
     * getPlayPosition returns for this episode id.
     */
    private fun startPosition(episode: Episode, remote: Long?): Long {
        if (remote != null && remote > 0) return remote
        return movieViewModel.getPlayPosition(episode.getEpisodeId())
    }

    /**
     * Slot 2 of defaultSelections must hold a SpeedChoice; otherwise the cast throws.
     */
    private fun currentSpeed(): Float = (movieViewModel.defaultSelections[2] as SpeedChoice).speed

    /**
     * Moves on to the next episode of the series; a locked preview asks for a purchase instead.
     */
    fun playNextEpisode() {
        val entity = movieViewModel.playEntityHolder.value
        if (!entity?.unauthorizedPlays.isNullOrEmpty()) {
            MovieVipBuyRetryLambda(this).invoke()
            return
        }
        val plays = movieViewModel.getCurrentSeries()?.plays ?: return
        // On the last episode, index + 1 is past the end, so nothing happens. A current episode
        // that is not in plays gives -1 + 1 = 0, which selects the first episode.
        val index = plays.indexOf(movieViewModel.getCurrentEpisode())
        val next = plays.getOrNull(index + 1) ?: return
        movieViewModel.selectEpisode(next)
    }

    /**
     * Shows the ad count down only while the ad plays; a resumed player drops the pause ad.
     */
    fun updateAdState(url: String?, paused: Boolean) {
        // Stored for updatePausedAd, which checks it before showing a pause ad.
        adPaused = paused
        val isAd = currentPlayer.getCurrentItem() is AdVideoSource
        // The countdown view is looked up in whichever player is on screen; if that player has
        // none, nothing changes.
        currentPlayer.findViewById<View>(R.id.ad_count_down)?.visibility = if (isAd) View.VISIBLE else View.GONE
        if (!paused) {
            pauseAdView?.visibility = View.GONE
        }
    }

    /**
     * Shows a pause ad over the paused player, when the show has any.
     */
    fun updatePausedAd(state: Int) {
        val player = currentPlayer
        // Any state other than a pause, a pause not marked by updateAdState, or an ad item hides
        // the pause ad and stops here.
        if (state != GSYVideoView.CURRENT_STATE_PAUSE || !adPaused || player.getCurrentItem() is AdVideoSource) {
            pauseAdView?.visibility = View.GONE
            return
        }
        // When no ad can be picked, an existing pause ad keeps its current visibility.
        val ad = movieViewModel.pickRandomAd() ?: return
        // The container is reused only while it still sits in the current player. After a switch
        // between the header player and the fullscreen player, a new one is built and the old one
        // is removed from its parent.
        val container = pauseAdView?.takeIf { it.parent == player } ?: FrameLayout(player.context).also { view ->
            (pauseAdView?.parent as? ViewGroup)?.removeView(pauseAdView)
            view.addView(ImageView(player.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER })
            // The ad is half the player's width and height, centred: a 1920×1080 player gets a
            // 960×540 ad.
            player.addView(view, FrameLayout.LayoutParams(player.width / 2, player.height / 2, Gravity.CENTER))
            view.setOnClickListener(ViewClickListener(0, this, view))
            pauseAdView = view
        }
        // The first child is the ImageView added when the container was built, so the cast holds
        // for every container this method creates.
        Glide.with(this).load(ad.mediaUrl).into(container.getChildAt(0) as ImageView)
        container.visibility = View.VISIBLE
    }

    /**
     * Only logs whether the system volume is zero; no icon changes here.
     */
    fun updateVolumeIcon() {
        val muted = currentPlayer.getSystemVolume() == 0
        Log.d(pageTag, "volume muted : $muted")
    }

    // ---- fullscreen and the landscape control

    private val playerClickListener = View.OnClickListener { v ->
        when (v.id) {
            // Each option button opens the landscape control at its own row; this does nothing
            // outside fullscreen, and ids not listed here do nothing.
            R.id.tv_speed -> showLandscapeControl(speedRowHolder)
            R.id.tv_ratio -> showLandscapeControl(ratioRowHolder)
            R.id.tv_choose_ep -> showLandscapeControl(currentEpisodeRowHolder)
            R.id.next -> playNextEpisode()
        }
    }

    fun enterFullscreen() {
        if (isFullscreen || videoPlayer == null) return
        isFullscreen = true
        smallWindowDisabled = true
        // A floating small window is closed before the player moves into the fullscreen container.
        if (playerView().smallWindowPlayer != null) {
            playerView().hideSmallVideo()
        }
        binding.fullscreenContainer.visibility = View.VISIBLE
        // The page must not show through the picture of the fullscreen player.
        binding.fullscreenContainer.setBackgroundColor(Color.BLACK)
        // The small-window mechanism is reused with MATCH_PARENT params, so the copy fills the
        // fullscreen container.
        playerView().enterSmallWindow(
            binding.fullscreenContainer,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        binding.fullscreenContainer.isFocusable = true
        binding.fullscreenContainer.requestFocus()
    }

    private fun exitFullscreen() {
        if (!isFullscreen) return
        isFullscreen = false
        // Small windows stay disabled only on a plain-url page, the same rule onViewCreated
        // applied.
        smallWindowDisabled = arguments?.getString("url") != null
        hideLandscapeControl()
        playerView().exitSmallWindow()
        binding.fullscreenContainer.visibility = View.GONE
        headerBinding?.tvFullScreen?.requestFocus()
    }

    private fun showLandscapeControl(focusRow: RowPresenter.ViewHolder?) {
        if (!isFullscreen) return
        binding.landscapeControl.visibility = View.VISIBLE
        // Keeps the player's controls from hiding on their timer while the option rows are open.
        currentPlayer.cancelDismissControlViewTimer()
        // The lambda is evaluated again if the row lays out later, so a holder bound in the
        // meantime is still found. With no row given, it falls back to the current-info row.
        val provider = { focusRow ?: currentInfoRowHolder }
        requestRowFocus(provider, 0, false, null)
        EpisodeIndexCallback(this).onResult(true)
    }

    private fun hideLandscapeControl() {
        binding.landscapeControl.visibility = View.GONE
        // Focus returns to the fullscreen container only in fullscreen, so key handling continues
        // there.
        if (isFullscreen) binding.fullscreenContainer.requestFocus()
    }

    /**
     * Handles the remote keys the page owns; false lets the activity handle the key.
     */
    fun dispatchKey(event: KeyEvent): Boolean {
        // Only key-down events are handled, so each press acts once; key-up events go back to the
        // activity.
        if (videoPlayer == null || event.action != KeyEvent.ACTION_DOWN) return false
        val controlShown = binding.landscapeControl.visibility == View.VISIBLE
        when (event.keyCode) {
            // BACK closes the control first and fullscreen second. With neither open, it falls
            // through to false.
            KeyEvent.KEYCODE_BACK -> {
                if (controlShown) {
                    hideLandscapeControl()
                    return true
                }
                if (isFullscreen) {
                    exitFullscreen()
                    return true
                }
            }

            // MENU toggles the control in fullscreen; outside fullscreen the key is not consumed.
            KeyEvent.KEYCODE_MENU -> if (isFullscreen) {
                if (controlShown) hideLandscapeControl() else showLandscapeControl(null)
                return true
            }

            // DOWN opens the control only when it is closed. When the control is already open, the
            // key is left to the activity.
            KeyEvent.KEYCODE_DPAD_DOWN -> if (isFullscreen && !controlShown) {
                showLandscapeControl(null)
                return true
            }

            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> if (isFullscreen && !controlShown) {
                currentPlayer.clickStartIcon()
                return true
            }

            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> if (isFullscreen && !controlShown) {
                val player = currentPlayer
                if (!player.isCurrentItemPlayable() && player.isInPlayingState) {
                    // Each press moves ten seconds, clamped to the clip. At 5 s, LEFT seeks to 0;
                    // at 95 s of a 100 s clip, RIGHT seeks to 100 s.
                    val step = if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -10_000L else 10_000L
                    val target = (player.currentPositionWhenPlaying + step).coerceIn(0L, player.duration)
                    player.seekTo(target)
                }
                // The key is consumed even when no seek happens.
                return true
            }
        }
        return false
    }

    // ---- row focus and scrolling

    fun requestRowFocus(
        holderProvider: () -> RowPresenter.ViewHolder?,
        position: Int,
        selectFlag: Boolean,
        callback: Callback?
    ) {
        // If the row is bound and its card at position is already laid out, focus moves now.
        // Otherwise the grid is told to select that position, and a listener retries after the
        // landscape control's next layout.
        val gridView = (holderProvider()?.view as? ListRowView)?.gridView
        val view = gridView?.layoutManager?.findViewByPosition(position)
        if (view != null) {
            view.requestFocus()
            // The provider is called again here. selectFlag also scrolls the row smoothly to the
            // focused card.
            if (selectFlag) scrollRowToPosition(holderProvider(), position)
            // The callback gets true only on this path; the deferred path passes it on to
            // RowLayoutListener.
            callback?.onResult(true)
        } else {
            binding.landscapeControl.addOnLayoutCompletedListener(
                RowLayoutListener(holderProvider, position, binding.landscapeControl, this, selectFlag, callback)
            )
            gridView?.selectedPosition = position
            binding.landscapeControl.requestLayout()
        }
    }

    fun scrollRowToPosition(holder: RowPresenter.ViewHolder?, position: Int) {
        (holder?.view as? ListRowView)?.gridView?.setSelectedPositionSmooth(position)
    }

    /**
     * Negative positions are ignored, so an indexOf miss of -1 leaves the grid where it is.
     */
    fun scrollToPosition(gridView: HorizontalGridView, position: Int, smooth: Boolean) {
        if (position < 0) return
        if (smooth) gridView.setSelectedPositionSmooth(position) else gridView.selectedPosition = position
    }

    fun scrollToPositionNow(gridView: HorizontalGridView, position: Int) {
        if (position < 0) return
        gridView.selectedPosition = position
    }

    private fun scrollToCurrentEpisode() {
        val plays = movieViewModel.getCurrentSeries()?.plays ?: return
        // The group row uses the same index divided by ten, so episode index 23 selects group 2. A
        // missing episode gives -1, which the episode row ignores; but -1 / 10 is 0 in integer
        // division, so the group row still moves to the first group.
        val index = plays.indexOf(movieViewModel.getCurrentEpisode())
        (episodeRowHolder?.view as? ListRowView)?.gridView?.let { scrollToPositionNow(it, index) }
        (episodeGroupRowHolder?.view as? ListRowView)?.gridView?.let { scrollToPositionNow(it, index / 10) }
    }

    // ---- clicks of the option rows

    fun onItemClick(holder: EpisodeContentPresenter.ViewHolder, item: Episode) {
        // Clicking the episode that is already current does nothing.
        if (item == movieViewModel.getCurrentEpisode()) return
        // The old episode's position is saved before the selection changes, while the player still
        // holds it.
        saveProgress()
        movieViewModel.selectEpisode(item)
    }

    fun onItemClick(holder: EpisodeGroupPresenter.ViewHolder, item: EpisodeGroup) {
        // An unknown group is ignored. Group n scrolls both episode rows to its first episode, at
        // index n × 10; for example, group 2 goes to episode index 20.
        val index = episodeGroups.indexOf(item).takeIf { it >= 0 } ?: return
        (episodeRowHolder?.view as? ListRowView)?.gridView?.let { scrollToPosition(it, index * 10, true) }
        (currentEpisodeRowHolder?.view as? ListRowView)?.gridView?.let { scrollToPosition(it, index * 10, true) }
    }

    fun onItemClick(holder: FullscreenCurrentInfoPresenter.ViewHolder, item: PlaybackInfo) {
        // The clicked summary card decides which option row gets focus; any other item type does
        // nothing.
        val target = when (item) {
            is Episode -> currentEpisodeRowHolder
            is PlayInfo -> resolutionListHolder
            is SpeedChoice -> speedRowHolder
            is RatioChoice -> ratioRowHolder
            else -> null
        } ?: return
        // Focus goes to the first card of that row.
        requestRowFocus({ target }, 0, false, PlayerStateCallback(this, 0, 0))
    }

    fun onItemClick(holder: ResolutionChoicePresenter.ViewHolder, item: PlayInfo) {
        if (movieViewModel.playEntityHolder.value?.unauthorizedPlays?.contains(item) == true) {
            // Resolutions the user has no right to stay locked: they lead to the purchase.
            MovieVipBuyLambda(this).invoke()
            return
        }
        val current = movieViewModel.getCurrentPlayInfo()
        // Choosing the resolution that is already playing does nothing; resolutions are compared
        // by resolutionInt only.
        if (current?.resolutionInt == item.resolutionInt) return
        // The new url starts where the old one was; setting the play info starts it.
        resumePosition = currentPlayer.currentPositionWhenPlaying
        saveProgress()
        // The lock flag passed here uses the same any-unauthorized-plays test as startPlayback.
        movieViewModel.updatePlayInfo(item, !movieViewModel.playEntityHolder.value?.unauthorizedPlays.isNullOrEmpty())
        movieViewModel.playInfoHolder.value = item
    }

    fun onItemClick(holder: SpeedChoicePresenter.ViewHolder, item: SpeedChoice) {
        // A VIP-only speed needs the VIP role. Without it, the purchase flow opens and the speed
        // stays unchanged.
        if (item.vip == 1 && !movieViewModel.hasVipRole()) {
            MovieVipBuyLambda(this).invoke()
            return
        }
        (movieViewModel.defaultSelections[2] as SpeedChoice).speed = item.speed
        // The speed stored in slot 2 is what startPlayback reapplies for the next episode; here it
        // also changes the running player.
        currentPlayer.setSpeedPlaying(item.speed, false)
        refreshGrid()
    }

    fun onItemClick(holder: RatioChoicePresenter.ViewHolder, item: RatioChoice) {
        currentRatio = item
        (movieViewModel.defaultSelections[3] as RatioChoice).text = item.text
        // setShowType is a static setting of the player library. changeTextureViewShowType makes
        // the current player redraw with it now.
        GSYVideoType.setShowType(item.type)
        currentPlayer.changeTextureViewShowType()
        refreshGrid()
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        // Handled the same way as the recommendation cards: items that are not a Series are
        // ignored.
        val series = item as? Series ?: return
        LinkOpener.open(activity, series.showIdCode, Page(PageType.DETAIL_RECOMMEND))
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        // Any selection change keeps the player's controls from hiding on their timer.
        currentPlayer.cancelDismissControlViewTimer()
    }

    // ---- favourites

    fun checkFavorite() {
        // When logged out, the favourite state is not checked and the icon keeps its current
        // state.
        if (!SessionPrefs.isLoggedIn()) return
        val showIdCode = movieViewModel.getCurrentSeries()?.showIdCode ?: return
        // The observer is tied to the view's lifecycle, so a result that arrives after the view is
        // destroyed is dropped.
        movieViewModel.checkFavorite(showIdCode).observe(viewLifecycleOwner, CheckFavoriteObserver(this))
    }

    private fun toggleFavorite() {
        if (!SessionPrefs.isLoggedIn()) {
            // When logged out, the click opens login and the favourite state stays unchanged.
            LoginActivity.LoginLauncher.launch(requireActivity())
            return
        }
        val showIdCode = movieViewModel.getCurrentSeries()?.showIdCode ?: return
        // The icon changes at once; the observers roll it back if the request fails.
        isFavorite = !isFavorite
        updateFavoriteIcon()
        // The request follows the new state: true adds the favourite, false removes it.
        if (isFavorite) {
            movieViewModel.addFavorite(showIdCode).observe(viewLifecycleOwner, AddFavoriteObserver(this))
        } else {
            movieViewModel.removeFavorite(showIdCode).observe(viewLifecycleOwner, RemoveFavoriteObserver(this))
        }
    }

    fun updateFavoriteIcon() {
        headerBinding?.tvFavourite?.isActivated = isFavorite
    }

    companion object {
        @JvmStatic
        fun getPlayerViewModel(fragment: MovieFragment): PlayerViewModel = fragment.getPlayerViewModel()

        @JvmStatic
        fun scrollToPosition(holder: RowPresenter.ViewHolder?, position: Int) {
            // Unlike scrollRowToPosition, this jumps without animation, ignores negative positions
            // and does nothing when the holder is null.
            if (position < 0) return
            (holder?.view as? ListRowView)?.gridView?.selectedPosition = position
        }
    }
}

/**
 * Top-level forms of the fragment's own members, for callers that hold only the fragment.
 */
internal fun getPlayerViewModel(fragment: MovieFragment): PlayerViewModel = fragment.getPlayerViewModel()

internal fun checkFavorite(fragment: MovieFragment) = fragment.checkFavorite()
