/*
 * Decides, each time it runs, whether a trade-code status poll has passed its deadline. expiryTime
 * counts whole seconds since boot. With 500, a run at 500.9 s still polls, since 500 is not above
 * 500. A run at 501 s tells every callback registered for the code in TradeCodeRegistry that the
 * state is false.
 */
package com.selrevik.video.tv.page

import android.os.Handler
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.selrevik.video.bean.parcel.TradeCode
import com.selrevik.video.bean.parcel.TradeCodeCheckResponse
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

class TradeCodeExpiryTask(
        private val expiryTime: Long,
        private val owner: CoroutineScope,
        private val tradeCode: TradeCode,
        private val activity: FragmentActivity,
        private val handler: Handler,
        private val listener: StateChangeCallback?,
        private val response: TradeCodeCheckResponse) : Runnable {

    override fun run() {
        if (SystemClock.elapsedRealtime() / 1000 > expiryTime) {
            Log.w(owner::class.java.simpleName, "trade code check expired.")
            // A null code_id throws here; null callbacks are skipped.
            TradeCodeRegistry.registry[tradeCode.code_id!!]?.forEach {
                it?.onStateChanged(false)
            }
        } else {
            // expiryTime is an absolute deadline, passed on unchanged.
            pollTradeCodeStatus(
                    context = activity,
                    entity = tradeCode,
                    handler = handler,
                    expire = expiryTime,
                    result = listener
            )
        }
    }
}
