/*
 * Runs the TV home screen. It wires the header buttons to other screens, keeps the login, VIP and
 * search labels in step with the session, user and channel flows, and handles home-level intents.
 * onCreate starts nearly all work on lifecycleScope. The user-count poll is the exception: it runs
 * on its own scope on the IO dispatcher. Updates are handled in two places: UpdateManager's flow
 * passes each HasUpdate apk to hookDownloadRequest while the screen is resumed, and
 * onActivityResult installs the stored apk once the install-permission screen returns. A
 * back-press callback needs two quick presses before it sends the user to the home screen.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.framework.util.setVisible
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.statistics.PageType
import com.selrevik.video.tv.databinding.ActivityMainBinding
import com.selrevik.video.tv.page.base.TvBaseBindActivity
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.utils.PackageManagerUtils
import com.selrevik.video.tv.vm.GlobalConfigManager
import com.selrevik.video.tv.vm.HomeViewModel
import com.selrevik.video.tv.vm.RecommendViewModel
import com.selrevik.video.tv.vm.CurrentUser
import com.selrevik.video.tv.page.fragment.DialogCallback
import com.selrevik.video.tv.widgets.showFailure
import com.selrevik.video.tv.widgets.showSuccess
import com.selrevik.video.tv.www.R
import com.tencent.mars.xlog.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.coroutine.AppDispatchers

/**
 * Listens to global focus changes only to log them. It also serves as the single click listener
 * for every header button, telling them apart by view id in onClick.
 */
class MainActivity: TvBaseBindActivity<ActivityMainBinding>(), ViewTreeObserver.OnGlobalFocusChangeListener,
    View.OnClickListener {

    override val layoutId = R.layout.activity_main

    override val statisticsPage: PageType get() = PageType.MAIN

    /**
     * Both view models are scoped to this activity, so they survive configuration changes and are
     * shared with anything else that asks the activity for them.
     */
    private val homeViewModel by viewModels<HomeViewModel>()
    private val recommendViewModel by viewModels<RecommendViewModel>()

    /**
     * Enabled from construction, so once registered it takes every back press. It reads the two
     * fields below only when a press arrives, after the activity is fully built.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val now = SystemClock.elapsedRealtime()
            // Trace: the first press (time 0) shows the hint and sets count to 1. A second press
            // within 600 ms finds count 1, resets it and leaves. A second press after 600 ms falls
            // to the else branch and raises count to 2, so any later press within 600 ms of the
            // previous one leaves.
            if (lastBackPressedTime == 0L || now - lastBackPressedTime < 600) {
                if (backPressCount < 1) {
                    showSuccess(R.string.double_click_to_back)
                    lastBackPressedTime = now
                    ++backPressCount
                    return
                }
                // Stamping the time and clearing the count means that after returning, the next
                // quick press shows the hint again instead of leaving at once.
                lastBackPressedTime = now
                backPressCount = 0
                Log.i(logTag, "Double click to back to home.")
                Intent(Intent.ACTION_MAIN).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    addCategory(Intent.CATEGORY_HOME)
                    // Starting the home intent can throw on some devices, so a failure is logged
                    // and the activity simply stays put.
                    try {
                        startActivity(this)
                    } catch (t: Throwable) {
                        Log.e(logTag, "onBackPressed to home failed: $t")
                    }
                }

            } else {
                showSuccess(R.string.double_click_to_back)
                lastBackPressedTime = now
                ++backPressCount
            }
        }
    }
    private var lastBackPressedTime: Long = 0
    private var backPressCount: Int = 0

    /**
     * Lets hosted pages show or hide the header group.
     */
    fun setHeaderVisible(visible: Boolean) {
        Log.d(logTag, "header visibility : $visible")
        binding.headerGroup.setVisible(visible)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the decor view here and removed in onDestroy, so the listener never
        // outlives the window.
        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(this)

        // Each global config emitted while the activity is at least started is persisted through
        // GlobalConfigManager.
        homeViewModel.globalConfig.observe(this, Observer {
            Log.d(logTag, "save local global config : $it")
            GlobalConfigManager.saveGlobalConfig(it)
        })
        homeViewModel.checkUpdateIncrement()
        homeViewModel.syncUserData()

        // Sets the VIP label once at creation. The loginState collector below refreshes it
        // afterwards.
        lifecycleScope.launchWhenCreated {
            updateVipText()
        }

        // The count report runs once per app start.
        UserCountStatisticsManager.start(this)
        CoroutineScope(AppDispatchers.io).launch {
            val now = SystemClock.elapsedRealtime()
            // Polls every 64 ms, taking the current statistics each round. It stops as soon as the
            // stats are both running and initialized, or after 2000 ms, and logs them either way.
            // If they never become ready, that is roughly 31 rounds before the timeout.
            while (true) {
                val stat = UserCountStatisticsManager.flowUserStatistics().first()
                if (stat.running && stat.initialized) {
                    Log.i(logTag, "根据本地缓存数据统计移动端包含清单用户数量。")
                    Log.i(logTag, printUserStatistics(stat))
                    break
                }

                if (SystemClock.elapsedRealtime() - now >= 2000) {
                    Log.i(logTag, "2秒内未获取到远程配置数据，仅统计本地扫码用户数量")
                    Log.i(logTag, printUserStatistics(stat))
                    break
                }

                delay(64)
            }
        }

        // The binding names these views after their ids (iv_app_logo, tab_layout, pager_container).
        binding.ivAppLogo.text =
            AppConfig.appName() + "(" + AppConfig.versionName() + ")"
        binding.tabLayout.downView = binding.pagerContainer

        lifecycleScope.launch {
            // The three collectors are cancelled when the activity stops and relaunched when it
            // starts again, so labels refresh after returning from another screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    recommendViewModel.channel.collectLatest { channel ->
                        Log.d(logTag, "scroll page update : ${channel}")
                        // The search hint and the cat2 flag sent in onClick both use the same
                        // catId == 2 test.
                        if (channel.catId == 2) {
                            binding.tvSearch.setText(R.string.search_midnight)
                        } else {
                            binding.tvSearch.setText(R.string.search)
                        }
                    }
                }

                // The user info is fetched only while someone collects it; this collector lets the
                // VIP text see the fetched role.
                launch {
                    UserFlowCollector(this@MainActivity).invoke()
                }

                launch {
                    SessionPrefs.loginState.collectLatest { user ->
                        if (user?.key != null) {
                            binding.tvLogin.text = getString(R.string.self)
                        } else {
                            binding.tvLogin.text = getString(R.string.login)
                        }
                        updateVipText()
                    }
                }
            }
        }

        UpdateManager.checkUpdate()
        // An offered version opens UpdateActivity; a downloaded apk goes to the installer.
        lifecycleScope.launch { UpdateCheckCoroutine(this@MainActivity)(this) }
        // Collection pauses whenever the activity leaves the resumed state, so download requests
        // are only hooked while this screen is in front.
        lifecycleScope.launchWhenResumed {
            UpdateManager.updateFlow
                .collect { state ->
                    when (state) {
                        UpdateManager.UpdateState.NoUpdate -> { /** 没有更新，不处理任何东西。**/
                        }
                        is UpdateManager.UpdateState.HasUpdate -> {
                            UpdateManager.hookDownloadRequest(this@MainActivity, state.apk)
                        }
                    }
                }
        }

        // The first pending notice opens each time this screen starts.
        lifecycleScope.launch {
            PendingNoticeLauncher(this@MainActivity, Lifecycle.State.STARTED, this@MainActivity).invoke(this)
        }

        // Registering with the activity as owner is not used here; the callback stays registered
        // until the activity is destroyed.
        onBackPressedDispatcher?.also {
            it.addCallback(backPressedCallback)
        }

        binding.clSearch.setOnClickListener(this)
        binding.clHistory.setOnClickListener(this)
        binding.clLogin.setOnClickListener(this)
        binding.clSettings.setOnClickListener(this)
        binding.clFilter.setOnClickListener(this)

        binding.clVip.setOnClickListener(this)

        // Only a fresh creation handles the launch intent. After recreation it is skipped so it
        // does not replay, and later intents arrive through onNewIntent.
        if (savedInstanceState == null) {
            val startIntent = intent
            lifecycleScope.launchWhenResumed {
                onIntentMainIntentAd(startIntent, this@MainActivity)
            }
        }
    }

    /**
     * Only request code 1002 is handled. Below Android O nothing happens. On O and above, a
     * missing install permission shows a failure and stops; otherwise the apk that UpdateManager
     * kept, if any, goes to the installer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1002) {
            Log.w(logTag, "install setting activity result.")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Cannot request package install
                if (!packageManager.canRequestPackageInstalls()) {
                    showFailure("没有赋予安装权限，更新失败")
                    return
                }
                UpdateManager.updateApk?.let {
                    PackageManagerUtils.installApk(this, it.absolutePath, true)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        window.decorView.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        Log.d(logTag, "old focus : $oldFocus, new focus : $newFocus")
    }

    /**
     * The handling waits for the resumed state, so any activity it starts opens on top of a
     * visible home screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        lifecycleScope.launchWhenResumed {
            onIntentMainIntentAd(intent, this@MainActivity)
        }
    }

    /**
     * A VIP whose user has a role shows the expiry label plus the role's expireDate (epoch
     * milliseconds) formatted as yyyy-MM-dd in the device locale. A VIP without a role shows the
     * plain VIP label. Everyone else sees the buy prompt.
     */
    fun updateVipText() {
        if (CurrentUser.isVip()) {
            val role = if (CurrentUser.isVip()) CurrentUser.currentUser?.role else null
            if (role != null) {
                binding.tvVip.text =
                    getString(R.string.vip_expired) + " : " + SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.getDefault()
                    ).format(Date(role.expireDate))

            } else {
                binding.tvVip.text =
                    getString(R.string.vip)
            }
        } else {
            binding.tvVip.text = getString(R.string.scan_qrcode_to_buy_title)
        }
    }

    companion object {
        private val UNUSED_INDEX = 0

        /**
         * Handles two actions. For "sub_page" it logs only when the state extra is not "idle",
         * which also includes a missing extra. For "playLive" it opens a player for an http URL.
         */
        private suspend inline fun onIntentMainIntentAd(intent: Intent, activity: MainActivity) {
            when (intent.action) {
                "sub_page" -> {
                    val subPage = intent.extras?.get("state")?.toString()
                    if (subPage != "idle") {
                        Log.i(activity.logTag, "intent action request sub page : $subPage, not idle when onCreate.")
                    }
                }
            }
            with(activity) {
                when (intent.action) {
                    "playLive" -> {
                        val liveUrl = intent.extras?.get("url")?.toString()
                        Log.i(logTag, "play live with channel : $liveUrl ; (${intent.extras})")

                        // An http or https url opens PlayerActivity with that url and the action
                        // "testing".
                        if (liveUrl != null && liveUrl.startsWith("http")) {

                            Intent(applicationContext, PlayerActivity::class.java).also {
                                it.putExtra("url", liveUrl)
                                it.action = "testing"
                                startActivity(it)
                            }
                        } else {
                            // Without a usable url, the channel extra must be one of the two
                            // listed names, or the function returns early; a match is only logged.
                            val channel = intent.extras?.get("channel")?.toString().takeIf { it == "央视" || it == "卫视" } ?: return
                            Log.i(logTag, "play live with channel : ${channel} ; (${intent.extras})")
                        }
                    }
                }
            }
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            // Opens the filter screen with -1 for both channelId and type.
            R.id.cl_filter -> {
                val intent = Intent()
                intent.setClass(this, FilterActivity::class.java)
                intent.putExtra("channelId", -1)
                intent.putExtra("type", -1)
                startActivity(intent)
            }
            R.id.cl_history -> {
                startActivity(Intent(this, HistoryActivity::class.java))
            }
            // A logged-in user is sent to HistoryActivity, the same target as the history button.
            R.id.cl_login -> {
                if (SessionPrefs.isLoggedIn()) {
                    startActivity(Intent(this, HistoryActivity::class.java))
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
            R.id.cl_search -> {
                // Nothing opens until a channel has been selected.
                recommendViewModel.selectedChannel.get()?.also {
                    val intent = Intent(this, SearchActivity::class.java)
                    intent.putExtra("cat2", it.catId == 2)
                    startActivity(intent)
                }

            }
            R.id.cl_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
            }
            R.id.cl_vip -> {
                // Purchasing needs a session, so a logged-out user is sent to login instead of
                // seeing the dialog.
                if (!SessionPrefs.isLoggedIn()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                val msg = if (CurrentUser.isVip()) {
                    getString(R.string.scan_qrcode_to_recharge)
                } else {
                    getString(R.string.scan_qrcode_to_buy_title)
                }
                // Wrapped in a lambda so the purchase starts only from the dialog callback, not
                // when the dialog is built.
                val startPurchase = {
                    startVipPurchase(
                        this@MainActivity,
                        // The purchase reports through MainActivityStateCallback, which fetches
                        // the user again on a paid code (the VIP text follows the user flow).
                        MainActivityStateCallback(this@MainActivity)
                    )
                }
                AlertDialog.Builder().apply {
                    title = msg
                    message = getString(R.string.scan_qrcode_to_buy)
                }.show(
                    binding.root.context,
                    object : DialogCallback {
                        // Only the positive button starts the purchase. Any other button just
                        // closes the dialog. The dialog's confirm button (action 1) reports
                        // onDismiss.
                        override fun onConfirm() = Unit

                        override fun onDismiss() {
                            startPurchase()
                        }

                        override fun onCancel() = Unit
                    })
            }
        }
    }
}
