/*
 * Shows a QR code for buying, or for recharging if the user is already VIP, built from the url and
 * trade code in the launch intent. onCreate checks the extras. Once the activity is resumed, it
 * renders the QR bitmap off the main thread and adds itself at the front of the TradeCodeRegistry
 * list for the code. onDestroy removes that entry again. A call to onStateChanged finishes the
 * activity once it is resumed.
 */
package com.selrevik.video.tv.page

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.tv.databinding.ActivityLoginBinding
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.utils.QrCodes
import com.selrevik.video.tv.vm.CurrentUser
import com.selrevik.video.tv.widgets.showFailure
import com.selrevik.video.tv.www.R
import com.tencent.mars.xlog.Log
import app.coroutine.AppDispatchers
import util.DimenUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipBuyQrcodeActivity : BaseActivity(), StateChangeCallback {

    private var vipCode: String? = null

    /**
     * Lazy: the first access inflates activity_login, sets it as the content view and fills in the
     * texts. The loadingBar read in onCreate is therefore what puts the layout on screen.
     */
    private val binding: ActivityLoginBinding by lazy {
        val binding = DataBindingUtil.inflate<ActivityLoginBinding>(
            layoutInflater, R.layout.activity_login, null, false
        )
        setContentView(binding.root)
        binding.subtitleText.text = resources.getString(R.string.scan_qrcode_to_buy)
        binding.titleText.text = resources.getString(
            when (CurrentUser.isVip()) {
                true -> R.string.scan_qrcode_to_recharge
                else -> R.string.scan_qrcode_to_buy_title
            }
        )
        binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val url = intent.getStringExtra("key_url")
        // Only an empty string finishes here; a null extra passes this check. The code check below
        // works the same way.
        if (url != null && url.isEmpty()) {
            finish()
            return
        }

        val code = intent.getStringExtra("key_code")
        if (code != null && code.isEmpty()) {
            finish()
            return
        }
        vipCode = code
        binding.loadingBar.visibility = View.VISIBLE

        // The outer block waits for the resumed state, then starts a separate coroutine on
        // lifecycleScope with the Main dispatcher. That inner job is not paused when the lifecycle
        // drops below resumed.
        lifecycleScope.launchWhenResumed {
            lifecycleScope.launch(AppDispatchers.Main) {
                // The 256dp square bitmap is built on the IO dispatcher, and the code continues on
                // Main, where the views are updated.
                val qrcode = withContext(AppDispatchers.IO) {
                    val uri = Uri.parse(url).buildUpon().build()
                    Log.i(logTag, "buy vip by qrcode url : $uri")
                    QrCodes.createQrCode(DimenUtils.dpToPx(256), DimenUtils.dpToPx(256), uri.toString())
                }

                binding.loadingBar.visibility = View.GONE
                if (qrcode != null) {
                    binding.qrcodeImage.setImageBitmap(qrcode)
                    // The activity is inserted at index 0, and only if the registry already holds
                    // a list for this code. A null QR skips registration and shows the failure
                    // toast instead.
                    TradeCodeRegistry.registry[vipCode!!]?.add(0, this@VipBuyQrcodeActivity)
                    return@launch
                }

                showFailure("二维码加载失败...")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vipCode?.apply {
            // Removal mirrors registration and does nothing when this activity was never added or
            // no list exists for the code.
            TradeCodeRegistry.registry[this]?.remove(this@VipBuyQrcodeActivity)
        }

    }

    override fun onStateChanged(state: Boolean) {
        // finish waits until the activity is resumed, so a call made while it is paused takes
        // effect when it returns to the foreground.
        lifecycleScope.launchWhenResumed {
            finish()
        }
    }

    companion object {
        /**
         * Shows the trade QR of url for the trade code; the extras are the ones onCreate reads.
         */
        fun launch(context: Context, url: String, code: String) {
            val intent = Intent(context, VipBuyQrcodeActivity::class.java)
            intent.putExtra("key_url", url)
            intent.putExtra("key_code", code)
            context.startActivity(intent)
        }
    }
}
