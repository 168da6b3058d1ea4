/*
 * Holds the state of a TV player screen and chains its network calls. A non-empty show id code
 * from saved state fetches the show detail, which fills the series, the pause-ad list and the
 * chosen episode. Each emitted episode then fetches play info, which sets the play entity, play
 * info, ad state and statistics. The series also drives a recommendation fetch, and series plus
 * recommendations become paging rows. The Kotlin flow chains run only while collected: collecting
 * pagingDataFlow is what selects an episode, and collecting recommendFlow is what fills
 * recommendHolder.
 */
package com.selrevik.video.tv.vm

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.selrevik.framework.util.VersionedStateFlow
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.PlayDetailRecommendResponse
import com.selrevik.video.bean.netapi.response.home.ShowFavoriteCheck
import com.selrevik.video.bean.netapi.response.PlayDetailResponse
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.RatioChoice
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.statistics.StatisticsAgent
import com.selrevik.video.tv.bean.EpisodeGroup
import com.selrevik.video.tv.bean.SeriesItem
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.pref.WatchHistory
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.vm.repo.ConfigApiHolder
import com.selrevik.video.tv.vm.repo.FavoriteApiHolder
import com.selrevik.video.tv.vm.repo.HistoryApiHolder
import com.selrevik.video.tv.widgets.showFailure
import com.selrevik.video.tv.widgets.showSuccess
import com.selrevik.video.tv.www.R
import com.tencent.mars.xlog.Log
import app.coroutine.AppDispatchers
import util.CollectionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class PlayerViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Backed by the saved-state key "show_id_code", so the value survives process recreation;
     * pagingDataFlow starts loading from its emissions.
     */
    val showIdCodeLiveData: MutableLiveData<String?> = savedStateHandle.getLiveData<String?>("show_id_code")
    val fromPageLiveData: MutableLiveData<Page> =
        savedStateHandle.getLiveData("from_page", Page(PageType.NONE))
    val videoPositionLiveData: MutableLiveData<Long> =
        savedStateHandle.getLiveData("video_position", 0L)
    val videoDurationLiveData: MutableLiveData<Long> =
        savedStateHandle.getLiveData("video_duration", 0L)

    val seriesHolder = VersionedStateFlow<Series?>(null)
    val seriesFlow = seriesHolder.nonNull
    /**
     * Set by pagingDataFlow right after seriesHolder and read only by recommendFlow, so
     * recommendations follow each loaded detail.
     */
    val seriesChangeHolder = VersionedStateFlow<Series?>(null)

    val recommendHolder = VersionedStateFlow<List<Series>?>(null)
    /**
     * Consecutive series that CollectionUtils.isSame treats as equal are fetched once; a thrown
     * request becomes an empty response that the filter drops, so failures emit nothing. Each
     * success is stored in recommendHolder as a side effect, which is how pagingDataFlow gets its
     * recommend rows.
     */
    val recommendFlow = seriesChangeHolder.nonNull
        .distinctUntilChanged { old, new -> CollectionUtils.isSame(old, new) }
        .mapLatest { series ->
            FavoriteApiHolder.api.fetchDetailRecommend(series.channelId, series.showTypeId, 10)
        }
        .catch { emit(PlayDetailRecommendResponse()) }
        .flowOn(AppDispatchers.default)
        .filter { it.isSucceed && CollectionUtils.isNotEmpty(it.list) }
        .map { response ->
            recommendHolder.value = response.list
            response.list
        }

    val episodeHolder = VersionedStateFlow<Episode?>(null)
    val episodeFlow = episodeHolder.nonNull
    val adHolder = VersionedStateFlow<Ad?>(null)
    /**
     * Refilled from each show detail in pagingDataFlow and read by pickRandomAd.
     */
    val adList = ArrayList<Ad>()

    val playEntityHolder = VersionedStateFlow<PlayEntity?>(null)
    val playEntityFlow = playEntityHolder.nonNull

    val playInfoHolder = VersionedStateFlow<PlayInfo?>(null)
    val playInfoFlow = playInfoHolder.mapped

    /**
     * mapLatest drops an unfinished request when a newer episode arrives; a thrown request maps to
     * null.
     */
    val episodeInfoFlow: Flow<PlayInfo?> = episodeFlow
        .mapLatest { episode ->
            runCatching {
                FavoriteApiHolder.api.fetchPlayInfo(episode.showIdCode, episode.playIdCode, episode.getEpisodeId())
            }.getOrNull()
        }
        .flowOn(AppDispatchers.default)
        .mapLatest { response ->
            val commercial = response?.entity?.commercial
            if (commercial != null) {
                // A commercial is shown only when the entity has no role. With a role the ad is
                // dropped, and the skip toast appears only on the first three skips per view model
                // (adSkipCount 0, 1, 2 pass the check).
                if (response?.entity?.role == null) {
                    adHolder.value = commercial
                } else {
                    if (adSkipCount++ < 3) {
                        showSuccess(R.string.ad_skip_success)
                    }
                    adHolder.value = null
                }
            } else {
                adHolder.value = null
            }
            response?.entity?.let { entity ->
                with(PlayEntity) { entity.highestResolutionPlayInfo() }?.let { info ->
                    playEntityHolder.value = entity
                    // Any unauthorized plays mark the shared default PlayInfo with vip = 1 through
                    // updatePlayInfo.
                    val locked = !entity.unauthorizedPlays.isNullOrEmpty()
                    updatePlayInfo(info, locked)
                    playInfoHolder.value = info
                    isPlaybackStarted = true
                    isPlayInfoReady = true
                    // These non-null assertions depend on seriesHolder being filled before any
                    // episode is emitted, and on fromPageLiveData having its Page(PageType.NONE)
                    // default.
                    val series = seriesHolder.value!!
                    val playIdCode = episodeHolder.value!!.playIdCode
                    val page = fromPageLiveData.value!!
                    val showPlayRecord = entity.showPlayRecord
                    Log.d("PlayerViewModel", "send video_play event : $page")
                    // Uses the server's play time, or 0 without a record; the logged-in branch of
                    // saveWatchProgress sends nothing for 0.
                    saveWatchProgress(series, playIdCode, showPlayRecord?.playTime ?: 0)
                    val params = mutableMapOf<String, String?>(
                        "series" to series.showIdCode,
                        "episode" to playIdCode,
                        "page" to page.toString(),
                        "vCode" to AppConfig.versionCode.toString(),
                        "vName" to AppConfig.versionName,
                        "client" to AppConfig.client,
                        "user" to (SessionPrefs.userInfo?.userId?.toString() ?: "")
                    )
                    // Debug builds add every entry of the page's attachment bundle, and a key with
                    // the same name replaces one of the base parameters.
                    if (AppConfig.isDebug()) {
                        page.attachment?.let { bundle ->
                            for (key in bundle.keySet()) {
                                params[key] = bundle.get(key)?.toString() ?: ""
                            }
                        }
                    }
                    StatisticsAgent.onEvent("video_play", params)
                }
            }
            // A failed request emits null rather than the previous episode's PlayInfo.
            if (response?.entity == null) null else playInfoHolder.value
        }

    /**
     * Joins the loaded series with recommendHolder. Any change to either rebuilds the full row
     * list: title, episodes, episode ranges, then recommendations when present.
     */
    val pagingDataFlow: Flow<PagingData<SeriesItem>> = combine(
        showIdCodeLiveData.asFlow()
            .filter { it!!.isNotEmpty() }
            .distinctUntilChanged { old, new -> CollectionUtils.isSame(old, new) }
            .mapLatest { FavoriteApiHolder.api.fetchPlayDetail(it!!) }
            .catch { emit(PlayDetailResponse()) }
            .flowOn(AppDispatchers.default)
            .filter { it.isSucceed && it.entity != null }
            .mapLatest { response ->
                // The detail's pause ads (commercials) are kept in adList, which pickRandomAd reads.
                adList.clear()
                response.commercials?.let { adList.addAll(it) }
                // The order matters: onPlayStateChanged returns early while seriesHolder is null,
                // and episodeInfoFlow asserts a non-null series once selectEpisode below emits.
                seriesHolder.value = response.entity!!
                onPlayStateChanged(true)
                seriesChangeHolder.value = response.entity!!
                response.entity?.plays?.let { plays ->
                    var remoteEpisode: Episode? = null
                    val showPlayRecord = response.showPlayRecord
                    if (showPlayRecord != null) {
                        // The server record is matched by episode id only.
                        remoteEpisode = plays.firstOrNull { showPlayRecord.episodeId == it.getEpisodeId() }
                        Log.i(javaClass.simpleName, "Remote playRecord : $remoteEpisode")
                    }
                    // 优先远端播放记录，其次本地记录，最后第一集
                    val episode = seriesHolder.value?.plays?.firstOrNull {
                        // The remote episode's id string takes precedence, otherwise the local
                        // record's playIdCore. It matches an episode by id string or by
                        // playIdCode, and the first episode is used when nothing matches.
                        val id = remoteEpisode?.getEpisodeId()?.toString() ?: resolvePlayRecord(null)?.playIdCore
                        id == it.getEpisodeId().toString() || id == it.playIdCode
                    } ?: seriesHolder.value?.plays?.firstOrNull()
                    if (episode != null) {
                        selectEpisode(episode)
                    }
                }
                response.entity!!
            },
        recommendHolder.mapped
    ) { series, list ->
        val items = ArrayList<SeriesItem>()
        val plays = series.plays.takeIf { CollectionUtils.isNotEmpty(it) }
        if (plays != null) {
            items.add(SeriesItem().apply {
                title = AppConfig.context.getString(R.string.episode_list)
            })
            items.add(SeriesItem().apply {
                episodes.addAll(plays)
            })
            val groupItem = SeriesItem()
            // 每 10 集分为一组
            val groupCount = if (plays.size % 10 == 0) plays.size / 10 else plays.size / 10 + 1
            val groups = ArrayList<EpisodeGroup>()
            for (index in 0 until groupCount) {
                val group = EpisodeGroup()
                var end = (index + 1) * 10
                // Clamps the last group, so 25 episodes give names "1-10", "11-20" and "21-25".
                if (end >= plays.size) {
                    end = plays.size
                }
                group.name = String.format(Locale.getDefault(), "%d-%d", index * 10 + 1, end)
                groups.add(group)
            }
            groupItem.groups.addAll(groups)
            items.add(groupItem)
        }
        // The recommend title and row are added only when the list is non-empty, so a failed or
        // missing recommendation leaves just the episode rows.
        if (CollectionUtils.isNotEmpty(list)) {
            items.add(SeriesItem().apply {
                title = AppConfig.context.getString(R.string.recommend_like)
            })
            items.add(SeriesItem().apply {
                recommend.addAll(list!!)
            })
        }
        PagingData.from(items)
    }.mapLatest { it }

    /**
     * The order of this list matters: selectEpisode casts index 0 to Episode and updatePlayInfo
     * casts index 1 to PlayInfo, so reordering it breaks those casts at run time.
     */
    val defaultSelections by lazy {
        arrayListOf<Any>(
            Episode().apply {
                playIdCode = ""
                showIdCode = ""
                episodeName = ""
            }, PlayInfo(0, null, null, null, 0, 0),
            SpeedChoice(speed = 1.0f),
            RatioChoice(0, AppConfig.context.getString(R.string.mp_video_aspect_ratio_default))
        )

    }
    fun getCurrentEpisode(): Episode? {
        return episodeHolder.value
    }

    fun getCurrentSeries(): Series? {
        return seriesHolder.value
    }
    fun getCurrentPlayInfo(): PlayInfo? {
        return playInfoHolder.value
    }

    /**
     * Asks for the current episode's play info again, for example after a purchase; the versioned
     * holder emits even the same episode.
     */
    fun refresh() {
        // Does nothing when no episode is selected yet.
        getCurrentEpisode()?.let { episodeHolder.value = it }
    }

    /**
     * Each call returns a new LiveData filled by a coroutine in viewModelScope, so the load is
     * cancelled when the view model is cleared. The add and remove calls below work the same way.
     */
    fun checkFavorite(showIdCode: String): LiveData<ApiResponse<ShowFavoriteCheck>> {
        val result = MutableLiveData<ApiResponse<ShowFavoriteCheck>>()
        viewModelScope.launch { FavoriteCheckLoader(result, showIdCode).load() }
        return result
    }

    fun addFavorite(showIdCode: String): LiveData<ApiResponse<BaseResponse>> {
        val result = MutableLiveData<ApiResponse<BaseResponse>>()
        viewModelScope.launch { FavoriteAddLoader(result, showIdCode).load() }
        return result
    }

    fun removeFavorite(showIdCode: String): LiveData<ApiResponse<BaseResponse>> {
        val result = MutableLiveData<ApiResponse<BaseResponse>>()
        viewModelScope.launch { FavoriteRemoveLoader(result, showIdCode).load() }
        return result
    }

    fun pickRandomAd(): Ad? {
        val size = adList.size
        if (size <= 0) return null
        // elapsedRealtime is never negative, so the index stays in range: at 1234 ms with 3 ads
        // the index is 1234 % 3 = 1.
        return adList.getOrNull((SystemClock.elapsedRealtime() % size).toInt())
    }

    fun hasVipRole(): Boolean {
        if (SessionPrefs.isLoggedIn()) {
            // True only when the user is logged in and the current play entity has a non-null
            // role.
            playEntityHolder.value?.apply {
                return role != null
            }
        }
        return false
    }
    val ratioChoices by lazy {
        arrayListOf(
            RatioChoice(0, AppConfig.context.getString(R.string.mp_video_aspect_ratio_default)),
            RatioChoice(1, "16 : 9"),
            RatioChoice(2, "4 :3"),
            RatioChoice(4, AppConfig.context.getString(R.string.mp_video_aspect_ratio_cut))
            ,RatioChoice(-4, AppConfig.context.getString(R.string.mp_video_aspect_ratio_stretch))
        )
    }
    /**
     * Set to true by episodeInfoFlow on the first usable play info and not reset anywhere in this
     * class.
     */
    var isPlaybackStarted = false
    var isPlayInfoReady = false
    var adSkipCount = 0

    fun updatePlayInfo(playInfo: PlayInfo, locked: Boolean) {
        // Changes the shared PlayInfo in defaultSelections in place rather than replacing it, so
        // every holder of that list sees the new resolution and vip values.
        val currentPlayInfo = defaultSelections[1] as PlayInfo
        currentPlayInfo.resolutionName = playInfo.resolutionName
        currentPlayInfo.playIdCode = playInfo.playIdCode
        currentPlayInfo.resolutionInt = playInfo.resolutionInt
        currentPlayInfo.vip = if (locked) 1 else 0
    }

    val loadingFlag = MutableStateFlow(false)
    /**
     * The same MutableStateFlow object as loadingFlag, so callers of loadingState can also write
     * to it; refreshingState below works the same way.
     */
    val loadingState = loadingFlag

    val refreshingFlag = MutableStateFlow(false)
    val refreshingState = refreshingFlag
    fun selectEpisode(episode: Episode) {
        // Only when switching from an episode already selected: the WatchHistory entry stored
        // under the bare show id code is removed.
        if (getCurrentEpisode() != null) {
            showIdCodeLiveData.value?.let { WatchHistory.prefs.remove(it) }
        }
        (defaultSelections[0] as Episode).displayName = episode.displayName
        // Emitting the episode starts the play-info request in episodeInfoFlow.
        episodeHolder.value = episode
    }

    fun onPlayStateChanged(success: Boolean) {
        // Nothing is reported before a series is loaded.
        val series = seriesHolder.value ?: return
        if (success) {
            val showId = series.showIdCode
            // Starts the play-count report on the main dispatcher.
            viewModelScope.launch(AppDispatchers.main) {
                ShowActionRunner(showId).run()
            }
        }
        //收集播放结果
        CoroutineScope(AppDispatchers.io).launch {
            runCatching {
                val property = hashMapOf(
                    "showId" to series.showIdCode,
                    "isFail" to (if (success) 0 else 1).toString()
                )
                // Adds the "event" entry to the two properties, giving showId, isFail and event.
                ConfigApiHolder.api.reportEvent(property + ("event" to "1"))
            }
        }
    }

    /**
     * 刷新清晰度链接
     */
    fun refreshResolution() {
        viewModelScope.launch(AppDispatchers.main) {
            // Produces null when no show id code or play info is known, or when the request
            // throws; in the throwing case a failure toast is also shown.
            val response = withContext(AppDispatchers.io) {
                kotlin.runCatching {
                    val showIdCode = showIdCodeLiveData.value
                    val playInfo = playInfoHolder.value
                    if (showIdCode != null && playInfo != null) {
                        FavoriteApiHolder.api.fetchPlayInfo(
                            showIdCode,
                            playInfo.playIdCode!!, playInfo.episodeId
                        )
                    } else {
                        null
                    }
                }.onFailure {
                    Log.printErrStackTrace(javaClass.simpleName, it, "play refresh resolution failed")
                    showFailure(R.string.fbk_failure)
                }.getOrNull()
            }

            if (response == null)
                return@launch

            val entity = response.entity
            if (entity != null) {
                Log.i(javaClass.simpleName, "play refresh resolution success.")
                // Only the play entity is replaced; playInfoHolder keeps its value.
                playEntityHolder.value = entity
            } else if (!response.isSucceed) {
                Log.e(javaClass.simpleName, "play refresh resolution failed : $response")
                showFailure(response.msg)
            }
        }
    }

    /**
     * 保存播放记录
     */
    fun saveWatchProgress(series: Series, playIdCode: String?, playTime: Int) {
        // Logged-in users save progress on the server, while guests keep the series locally in
        // WatchHistory under "key_show_id_" plus the show id code.
        if (SessionPrefs.isLoggedIn()) {
            if (playTime <= 0)
                return

            viewModelScope.launch(AppDispatchers.main) {
                runCatching {
                    withContext(AppDispatchers.io) {
                        HistoryApiHolder.api.createPlayRecord(
                            series.showIdCode,
                            playIdCode ?: "",
                            playTime
                        )
                    }
                }
            }
        } else {
            // Stamps the series with the current time before it is serialized below.
            series.clientHistoryTs = System.currentTimeMillis()

            val watchHistoryList = WatchHistory.getHistory()
            // Caps local history at 100 shows: a series not yet in the list removes the key of the
            // last entry returned by getHistory, and an update to an existing series overwrites
            // its own key.
            if (!watchHistoryList.contains(series) && watchHistoryList.size >= 100) {
                watchHistoryList.last().apply {
                    WatchHistory.prefs.remove("key_show_id_" + showIdCode)
                }
            }
            WatchHistory.prefs.putString(
                "key_show_id_" + series.showIdCode,
                WatchHistory.gson.toJson(series)
            )
        }
    }
}
