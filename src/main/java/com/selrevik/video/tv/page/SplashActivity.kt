/*
 * Shows a full-screen splash that waits for app startup, fetches the oid through SplashViewModel,
 * optionally shows a start ad, then counts down and opens the home page. onCreate calls
 * initAndNavigate, which polls every 200 ms until AppStartup is initialized. It then registers
 * observers for the oid result (used to preload data or show an error dialog) and for the global
 * config (used to pick the ad and start the countdown). tryStartHome reposts itself each second on
 * mainHandler until splashDuration has passed, then runs checkUpdate and startHome. onDestroy
 * clears every pending mainHandler callback, which ends both polling loops.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.selrevik.framework.util.setVisible
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.statistics.PageType
import com.selrevik.video.tv.databinding.ActivitySplashBinding
import com.selrevik.video.tv.page.base.TvBaseActivity
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.startup.AppStartup
import com.selrevik.video.tv.utils.AdStatisticsSender
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.utils.loadResizedImage
import com.selrevik.video.tv.vm.FeedbackViewModel
import com.selrevik.video.tv.vm.GlobalConfigManager
import com.selrevik.video.tv.vm.SplashViewModel
import com.selrevik.video.tv.www.R
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.catch

class SplashActivity : TvBaseActivity() {

    lateinit var binding : ActivitySplashBinding

    private val splashViewModel by viewModels<SplashViewModel>()

    private val feedbackViewModel by viewModels<FeedbackViewModel>()

    /**
     * Starts true and is cleared after the first UpdateManager.checkUpdate call, so the update
     * check runs at most once per activity instance even though initAndNavigate and tryStartHome
     * both call checkUpdate.
     */
    private var notCheckUpdate: Boolean = true

    override val statisticsPage: PageType
        get() = PageType.SPLASH

    fun checkUpdate() {
        Log.i(logTag, "Try to check update, notCheckUpdate ： $notCheckUpdate")
        if (notCheckUpdate) {
            UpdateManager.checkUpdate()
            notCheckUpdate = false
        }
    }

    /**
     * 根据 tick 尝试倒计时进入首页
     * 1. 延时时间未执行完成，暂不执行
     * 2. 倒计时结束更新首页倒计时，进入首页
     */
    private fun tryStartHome(tick: Int, startTime: Long) {
        val oid = GlobalConfigManager.getOid()
        // With no oid the method returns without reposting itself, so the countdown stops here and
        // nothing else in this method navigates home.
        if (oid.isEmpty()) {
            return
        }

        val delta = SystemClock.elapsedRealtime() - startTime
        Log.w(logTag, "Now start home $delta, tick : $tick.")
        // Shows whole seconds left. With splashDuration 2000, ticks 0, 1 and 2 show "2 s", "1 s"
        // and "0 s". The label never goes below "0 s", even if ticks run past the duration.
        binding.secondTick.text = "${(splashDuration / 1000 - tick).coerceAtLeast(0)} s"
        // Elapsed time is measured from startTime, not from the tick count, so a late repost
        // cannot stretch the wait beyond splashDuration by much.
        if (delta in (splashDuration)..(Int.MAX_VALUE)) {
            checkUpdate()
            // The home page only starts once the activity reaches the resumed state.
            lifecycleScope.launchWhenResumed { startHome() }
        } else {
            mainHandler.postDelayed({ tryStartHome(tick + 1, startTime) }, 1000)
        }
    }

    fun initAndNavigate(startTime: Long) {
        if (!AppStartup.initialized) {
            Log.w(logTag, "start home but component not init.")
            // Retries the whole method with the original startTime, so time spent waiting here
            // already counts toward the splash duration.
            mainHandler.postDelayed({ this.initAndNavigate(startTime) }, 200)
            return
        }

        Log.i(logTag, "Last oid : ${GlobalConfigManager.getOid()}.")
        if (GlobalConfigManager.getOid().isNotEmpty()) {
            checkUpdate()
        }

        SessionPrefs.save(SessionPrefs.load())
        // A non-empty message is treated as a successful oid fetch. An empty or null message shows
        // the identity error dialog.
        splashViewModel.message.observe(this) {
            suspend fun preloadData() {
                if (GlobalConfigManager.getOid().isNotEmpty()) {
                    GlobalConfigManager.preloadCategoryList()
                    GlobalConfigManager.preloadConfig()
                    GlobalConfigManager.preloadKeywordList()

                    // 第一批视频加载
                    BriefViewModel.getHomePageBriefVideos(0)
                        .catch { }
                        .collect {
                            VideoInfoManager.preloadVideoInfoCache(it?.videos ?: emptyList())
                        }
                }
            }

            if (!it.isNullOrEmpty()) {
                if (FeedbackViewModel.uploadPending) {
                    FeedbackViewModel.submitFeedback(feedbackViewModel, FeedbackViewModel.autoUploadDescription).observe(this) { success ->
                        // submitFeedback answers an ApiResponse, not a Boolean.
                        if (success is ApiSuccessResponse<*>) {
                            Log.d(logTag, "Feedback upload success.")
                        } else {
                            Log.d(logTag, "Feedback upload failed.")
                        }

                        // The flag is cleared after either result, so a pending feedback upload is
                        // tried only once.
                        FeedbackViewModel.uploadPending = false
                    }
                }

                lifecycleScope.launchWhenCreated { preloadData() }
            } else {
                Log.w(logTag, "Fetch oid failed.")
                // SplashDialogListener finishes the splash when the dialog is confirmed.
                AlertDialog.Builder().apply {
                    title = getString(R.string.tips)
                    message = getString(R.string.identity_verify_error)
                }.show(binding.root.context, SplashDialogListener(this))
            }
        }

        splashViewModel.initOnChannelAsync()
        // When offline, the ad config is not observed and the countdown starts right away from the
        // original startTime. For example, if initialization took 1500 ms, only about 500 ms of a
        // 2000 ms splash remain.
        if (!NetworkUtils.isConnected(this)) {
            tryStartHome(0, startTime)
            return
        }

        GlobalConfigManager.globalConfig.observe(this) { config ->
            val startAd = config.commercials?.firstOrNull { it.remark == "START" }
            // Only the first commercial whose remark is "START" is used as the splash ad.
            if (startAd != null) {
                binding.rootLayout.setVisible(true)
                binding.adImage.loadResizedImage(
                    startAd.mediaUrl,
                    resizeWidth = resources.displayMetrics.widthPixels,
                    resizeHeight = resources.displayMetrics.heightPixels
                )
                // splashDuration lives in the companion object, so the 5 s ad duration also
                // applies to later SplashActivity instances in the same process.
                splashDuration = 5 * 1000L
                val adId = startAd.id.toString()
                if (adId.isNotEmpty()) {
                    AdStatisticsSender.report(adId, "1", "", "1")
                }

                // Restarts timing from now, so the ad gets its full 5 s no matter how long startup
                // took.
                tryStartHome(0, SystemClock.elapsedRealtime())
                binding.rootLayout.setOnClickListener {
                    startAd.clickUrl.also {
                        if (!it.isNullOrEmpty()) {
                            // The click is reported first. The target page opens only when the
                            // report callback returns status 1; any other status shows a toast
                            // instead.
                            AdStatisticsSender.report(adId, "1", "", null, it) { status ->
                                if (status == 1) {
                                    jumpToOtherPage(it)
                                } else {
                                    toast("禁止访问地址！")
                                }
                            }
                        }
                    }
                }
            } else {
                tryStartHome(0, startTime)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.i(logTag, "Splash enter.")

        window.apply {
            fixCutoutScreen(window)
            fixStatusBar(this)
        }

        // An existing task was brought to the front, so this splash is closed instead of running
        // the startup flow again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        binding = ActivitySplashBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN

        initAndNavigate(SystemClock.elapsedRealtime())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending initAndNavigate and tryStartHome reposts so they cannot run against a
        // destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val NO_ERROR_CODE: Int = 0x0

        /**
         * The default wait is 1 s in debug builds and 2 s otherwise, until an ad raises it to 5 s.
         */
        private var splashDuration = if (AppConfig.isDebug()) 1 * 1000L else 2 * 1000L
    }
}
