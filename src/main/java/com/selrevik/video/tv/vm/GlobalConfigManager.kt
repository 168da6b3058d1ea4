/*
 * Holds app-wide settings in one singleton. fetchGlobalConfig loads the remote config only while
 * no successful copy is held. It then spreads the config into the "system" prefs, a rotating
 * search hint, a notice list sorted by displayIndex and a disk cache of popup ad images. The
 * response always ends in globalConfig, and the oid and the late-night flag are read back from the
 * same prefs. The preload methods warm the channel list, the config and the keyword list.
 */
package com.selrevik.video.tv.vm

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.selrevik.framework.util.FeedbackFiles
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.bean.netapi.response.Notice
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.tv.pref.PrefRegistry
import com.selrevik.video.tv.utils.StoragePaths
import com.selrevik.video.tv.vm.repo.ConfigApiHolder
import com.selrevik.video.tv.vm.repo.SearchApiHolder
import com.tencent.mars.xlog.Log
import app.coroutine.AppDispatchers
import download.Downloader
import json.JsonUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.withContext
import java.io.File

object GlobalConfigManager {

    // Public because checkUpdateIncrement stores "update_incr" here.
    val prefs = PrefRegistry.getPref("system")

    val identity: String
        get() = prefs.getString("identity", "")!!

    /**
     * Callers reach the manager through instance as well as directly.
     */
    val instance: GlobalConfigManager
        get() = this

    /**
     * The global config's late-night setting, stored under "midnight_setting" but read as
     * channelSetting; non-zero shows the adult-content row in the settings.
     */
    val channelSetting: Int
        get() = prefs.getInt("midnight_setting", 0)

    fun getOid(): String = identity

    /**
     * Stored where identity reads it, so every later request carries the oid.
     */
    fun saveOid(oid: String) {
        prefs.putString("identity", oid)
    }

    val channelList = MutableLiveData<ApiResponse<ChannelListResponse>>()

    /**
     * Loads the channels and, with them, the shared filter conditions the home rows read.
     */
    suspend fun preloadCategoryList() {
        ChannelListLoader(channelList).load()
    }

    suspend fun preloadConfig() {
        fetchGlobalConfig()
    }

    /**
     * An empty keyword asks only for the recommended words of the search page.
     */
    suspend fun preloadKeywordList() {
        // Any failure is logged and swallowed, so a failed keyword preload never reaches the
        // caller.
        try {
            withContext(AppDispatchers.io) { SearchApiHolder.searchApi.searchKeywords("", "", 0) }
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "preload keyword list failed : $e")
        }
    }

    /**
     * Once a successful config is stored here, fetchGlobalConfig skips the network entirely.
     */
    fun saveGlobalConfig(config: GlobalConfigResponse) {
        globalConfig.value = config
    }

    private val downloader by lazy { Downloader() }

    fun rotateSearchSuggestion() {
        // Moves the head of the deque to its tail, so hints cycle in order: with a, b, c the hint
        // becomes a and the deque holds b, c, a. An empty deque makes removeFirst throw.
        searchSuggestion.value = searchSuggestions.removeFirst()
            .also { searchSuggestions.addLast(it) }

        // Reschedules itself on the main looper, so one call keeps the hint changing every ten
        // seconds. The LiveData update also stays on the main thread.
        mainHandler.postDelayed({ rotateSearchSuggestion() }, 10_000L)
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val searchSuggestions = ArrayDeque<String>()

    val searchSuggestion = MutableLiveData<String>()

    val globalConfig = MutableLiveData<GlobalConfigResponse>()

    /**
     * Starts false and turns true only after the popup ads' caching pass ends with allCached still
     * set.
     */
    val popupAdShown = MutableStateFlow(false).also {
        it.shareIn(GlobalScope, SharingStarted.Lazily, 1)
    }

    class NoticeComparator : Comparator<Notice> {
        override fun compare(o1: Notice, o2: Notice): Int {
            // Ascending by displayIndex, so indexes 3, 1, 2 come out as 1, 2, 3.
            return compareValues(o1.displayIndex, o2.displayIndex)
        }
    }

    val notices = arrayListOf<Notice>()

    val popupAds = arrayListOf<Ad>()

    suspend fun fetchGlobalConfig() {
        val held = globalConfig.value
        // A missing or failed earlier result allows a retry, and a successful one is never
        // refetched.
        if (held == null || !held.isSucceed) {
            val resp = withContext(AppDispatchers.IO) {
                // A thrown error is logged and replaced by a default GlobalConfigResponse, which
                // then goes through the isSucceed check.
                runCatching {
                    ConfigApiHolder.api.fetchGlobalConfig()
                }.onFailure {
                    Log.e(this@withContext.javaClass.simpleName, "fetch global config failed.", it)
                }.getOrDefault(GlobalConfigResponse())
            }
            if (resp.isSucceed) {
                resp.configs?.let { config ->
                    config.searchSuggestions?.split(",")?.let {
                        if (it.isNotEmpty()) {
                            searchSuggestions.addAll(it)
                            mainHandler.post(SearchSuggestionRotation())
                        }
                    }
                    // This is the value channelSetting reads back.
                    prefs.putInt("midnight_setting", config.midNightSetting)
                }
                resp.notices?.sortedWith(NoticeComparator())?.let {
                    notices.clear()
                    notices.addAll(it)
                }
                // Only ads whose remark is "POPUP_WINDOW" are cached, and nothing runs when none
                // match.
                resp.commercials?.takeIf(Collection<Ad>::isNotEmpty)
                    ?.filter { it.remark == "POPUP_WINDOW" }
                    ?.takeIf(List<Ad>::isNotEmpty)
                    ?.let { ads ->
                        withContext(AppDispatchers.IO) {
                            val popupAdsDir = StoragePaths.popupAdsDir
                            // Delete cached files that belong to none of the popup ads
                            File(popupAdsDir).listFiles()!!
                                .filter { file ->
                                    ads.all { okio.ByteString.encodeUtf8(it.mediaUrl).md5().hex() != file.name }
                                }.forEach {
                                    FeedbackFiles.deleteRecursively(it)
                                }
                            // A Ref.BooleanRef lets the download callback, which receives it,
                            // share the flag with this block.
                            val allCached = Ref.BooleanRef()
                            allCached.element = true
                            ads.forEach { ad ->
                                val cache = File(popupAdsDir).listFiles()!!
                                    .firstOrNull { file ->
                                        file.name == okio.ByteString.encodeUtf8(ad.mediaUrl).md5().hex()
                                    }
                                if (cache != null) {
                                    popupAds.add(ad.also { ad ->
                                        val options = BitmapFactory.Options().apply {
                                            // Only the bounds are decoded, so the image size is
                                            // read without loading its pixels.
                                            inJustDecodeBounds = true
                                        }
                                        BitmapFactory.decodeFile(cache.absolutePath, options)
                                        ad.imgWidth = options.outWidth
                                        ad.imgHeight = options.outHeight
                                    })
                                }
                                if (cache == null) {
                                    // Any running download of the same URL is cancelled before a
                                    // new one is started for it.
                                    downloader.cancel(ad.mediaUrl)
                                    downloader.download(ad.mediaUrl, AdImageDownloadCallback(popupAdsDir, ad, ad, allCached))
                                }
                            }
                            // The check runs right after the loop. If the flag is still set, the
                            // ad list is saved as JSON under "popup_ad" and popupAdShown is
                            // raised.
                            if (allCached.element) {
                                prefs.putString("popup_ad", JsonUtils.toJson(ads, JsonUtils.lazyGson.value))
                                popupAdShown.value = true
                            }
                        }
                    }
            }
            // Stored even when it failed, so isSucceed stays false and the next call fetches
            // again. As a LiveData value it must be set on the main thread.
            globalConfig.value = resp
        }
    }
}
