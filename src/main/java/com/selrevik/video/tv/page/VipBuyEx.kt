/*
 * Starts a VIP purchase: for a logged-in user it fetches a trade code off the main thread,
 * registers the caller's callback under that code's id, opens the QR code screen and starts
 * polling the payment status. Each poll checks the code once; a pending status posts a delayed
 * task to the shared handler, while a paid or failed result is sent to every callback registered
 * for the code. The handler and TradeCodeRegistry.registry are shared state, and the destroy
 * observer clears both. UI and callback work returns to the activity through
 * lifecycleScope.launchWhenCreated.
 */
package com.selrevik.video.tv.page

import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.framework.util.MainThreadHolder
import com.selrevik.video.bean.parcel.TradeCode
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.vm.repo.HistoryApiHolder
import com.selrevik.video.tv.www.R
import com.selrevik.video.tv.widgets.showSuccess
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 监听二维码界面结果
 */
fun startVipPurchase(context: FragmentActivity, result: StateChangeCallback? = null) {

    // Without a login no trade code is requested and result is never called.
    if (!SessionPrefs.isLoggedIn()) {
        LoginActivity.LoginLauncher.launch(context)
        return
    }
    // A single handler is shared with pollTradeCodeStatus so the poller and the destroy observer
    // can cancel pending checks.
    val handler = android.os.Handler(Looper.getMainLooper())
    context.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    handler.removeCallbacksAndMessages(null)
                    // This clears the callbacks for every trade code, so any later poll result
                    // finds no listeners.
                    TradeCodeRegistry.registry.clear()
                    context.lifecycle.removeObserver(this)
                }

                else -> {
                }
            }
        }
    })

    // An exception and an invalid response both end with the error message and result false.
    CoroutineScope(Dispatchers.IO).launch {
        runCatching {
            HistoryApiHolder.api.fetchTradeCode()
        }.onSuccess { response ->
            if (!response.isValid) {
                showSuccess(R.string.error_to_get_trade_code)
                context.lifecycleScope.launchWhenCreated {
                    result?.onStateChanged(false)
                }
                return@launch
            }
            context.lifecycleScope.launchWhenCreated {
                MainThreadHolder.showMessage(AppConfig.context.resources.getString(R.string.harry_to_trade))
                // A valid response is assumed to carry an entity with code_id and url; a null
                // there throws inside this coroutine.
                response.entity!!.let { entity ->
                    TradeCodeRegistry.registry.getOrPut(entity.code_id!!) { ArrayList() }
                        .apply {
                            // Purchases started for the same code_id share one list, so each
                            // receives the final result.
                            result?.let { add(it) }
                        }
                    VipBuyQrcodeActivity.launch(
                        context,
                        entity.url!!,
                        entity.code_id!!
                    )
                    // The deadline is an absolute time in seconds on the elapsedRealtime clock,
                    // for example 1000 + 300 gives 1300.
                    val startTime = SystemClock.elapsedRealtime() / 1000
                    pollTradeCodeStatus(context, entity, handler, startTime + entity.expire, result)
                }
            }
        }.onFailure {
            showSuccess(R.string.error_to_get_trade_code)
            context.lifecycleScope.launchWhenCreated {
                result?.onStateChanged(false)
            }
        }
    }
}

/**
 * 轮询交易码的支付状态，未完成时交给延时任务继续检查
 */
fun pollTradeCodeStatus(
    context: FragmentActivity,
    entity: TradeCode,
    handler: android.os.Handler,
    expire: Long,
    result: StateChangeCallback?
) {

    CoroutineScope(Dispatchers.IO).launch {
        runCatching {
            HistoryApiHolder.api.checkTradeCode(entity.code_id!!)
        }.onSuccess { response ->
            Log.i(javaClass.simpleName, "trade code check : $response")
            context.lifecycleScope.launchWhenCreated {
                // Removing queued tasks first leaves at most one delayed check pending on this
                // handler.
                handler.removeCallbacksAndMessages(null)
                if (response.isSucceed) {
                    // Status 1 counts as paid, and every callback under the code id receives true.
                    if (response.entity?.status == 1) {
                        TradeCodeRegistry.registry[entity.code_id!!]?.forEach {
                            it?.onStateChanged(true)
                        }
                    } else {
                        // Any other status schedules TradeCodeExpiryTask after 5000 ms, passing
                        // the deadline and the latest response.
                        handler.postDelayed(
                            TradeCodeExpiryTask(
                                expire,
                                this@launchWhenCreated,
                                entity,
                                context,
                                handler,
                                result,
                                response
                            ), 5000
                        )
                    }
                } else {
                    // An unsuccessful response reports false to all callbacks and schedules
                    // nothing further.
                    TradeCodeRegistry.registry[entity.code_id!!]?.forEach {
                        it?.onStateChanged(false)
                    }
                }
            }
        }.onFailure {
            context.lifecycleScope.launchWhenCreated {
                // A failed request also cancels pending checks before reporting false.
                handler.removeCallbacksAndMessages(null)
                TradeCodeRegistry.registry[entity.code_id!!]?.forEach {
                    it?.onStateChanged(false)
                }
            }
        }
    }
}
