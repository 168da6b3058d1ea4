/*
 * Runs a QR-code login screen that shows a code and polls until the server reports a logged-in
 * account. Each time the activity reaches RESUMED, it creates a fresh code id and builds a login
 * URL from the global config. It renders the QR bitmap off the main thread and stores the id in
 * the view model as pendingAccount. It then posts loginRunnable. Each loginResult either finishes
 * the activity on success or schedules another poll 2 seconds later. onPause removes queued polls
 * and clears pendingAccount, so polling stops while the screen is not in front.
 */
package com.selrevik.video.tv.page

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.framework.util.MainThreadHolder
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.tv.databinding.ActivityLoginBinding
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.utils.QrCodes
import com.selrevik.video.tv.vm.GlobalConfigManager
import com.selrevik.video.tv.vm.LoginViewModel
import com.selrevik.video.tv.widgets.showFailure
import com.selrevik.video.tv.www.R
import com.tencent.mars.xlog.Log
import util.DimenUtils
import app.coroutine.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

class LoginActivity : BaseActivity() {

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Reads pendingAccount when it runs; onPause clears that field, so a run reposted by a result
     * that arrives after the pause polls nothing.
     */
    private val loginRunnable = Runnable {
        viewModel.pendingAccount?.let { viewModel.login(it) }
    }

    private val viewModel: LoginViewModel by viewModels()

    private val binding by lazy {
        // The first access also calls setContentView, so touching binding in onCreate is what puts
        // the layout on screen.
        DataBindingUtil.inflate<ActivityLoginBinding>(
            layoutInflater, R.layout.activity_login, null, false
        ).also {
            setContentView(it.root)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.loadingBar.visibility = View.VISIBLE

        // The inner block is cancelled when the activity drops below RESUMED and restarts on the
        // next resume, so every resume produces a new code id and QR image.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) {
            launch(AppDispatchers.main) {
                // id of this QR login session, later polled through the view model
                val value = UUID.randomUUID().toString() + SystemClock.elapsedRealtime()
                // Hashing gives a fixed 32-character hex id whatever the length of the UUID and
                // timestamp text.
                val codeId = okio.ByteString.encodeUtf8(value).md5().hex()


                val bitmap = withContext(AppDispatchers.io) {
                    GlobalConfigManager.instance.run {
                        // If the global config or its configs are not loaded yet, the block yields
                        // null and the failure branch below runs.
                        globalConfig.value?.configs?.let { configs ->
                            val uri = Uri.parse(configs.qrcodeLoginUrl)
                                .buildUpon()
                                .appendQueryParameter("code_id", codeId)
                                .appendQueryParameter("code_market_id", AppConfig.marketId())
                                .appendQueryParameter("code_device_code", AppConfig.deviceCode)
                                .build()
                            Log.i(logTag, "login by qrcode url : $uri")
                            val text = uri.toString()
                            QrCodes.createQrCode(DimenUtils.dpToPx(256), DimenUtils.dpToPx(256), text)
                        }
                    }
                }

                binding.loadingBar.visibility = View.GONE

                // Polling starts only after a QR image is shown, with one immediate run; later
                // runs are driven by the observer below.
                if (bitmap != null) {
                    binding.qrcodeImage.setImageBitmap(bitmap)
                    viewModel.pendingAccount = codeId
                    handler.post(loginRunnable)
                } else {
                    showFailure("二维码加载失败...")
                }


            }
        } }

        viewModel.loginResult.observe(this) {
            if (it is ApiSuccessResponse) {
                // A success whose entity is null means no account yet, so the poll repeats; for
                // example, results at t=0 and t=2s lead to polls at t=2s and t=4s.
                if (it.body.entity == null) {
                    handler.postDelayed(loginRunnable, 2000)
                } else {
                    MainThreadHolder.showMessage("登录成功")
                    finish()
                }
            } else {
                // Failed responses keep polling at the same 2-second interval instead of stopping.
                handler.postDelayed(loginRunnable, 2000)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending callback on this handler, including any delayed login
        // poll.
        handler.removeCallbacksAndMessages(null)
        viewModel.pendingAccount = null
    }

    object LoginLauncher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
