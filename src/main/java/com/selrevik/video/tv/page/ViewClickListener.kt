package com.selrevik.video.tv.page

import android.view.View
import android.view.ViewGroup
import com.selrevik.video.tv.views.PageLoadingView
import com.selrevik.video.tv.vm.PlayerViewModel
import com.selrevik.video.tv.utils.AdStatisticsSender
import app.coroutine.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.tv.loading.PageState
import com.selrevik.video.tv.www.R

/**
 * kind 0 treats target as MovieFragment and argument as the ad ViewGroup; any other kind expects a
 * PageLoadingView and a retry lambda.
 */
class ViewClickListener(private val kind: Int, private val target: Any, private val argument: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as MovieFragment
                val currentAdView = argument as ViewGroup
                (fragment.getViewModel() as PlayerViewModel).pickRandomAd()?.also { ad->
                    val adCode = ad.id.toString()
                    // The statistics call runs on the IO dispatcher in a fresh scope, so it is not
                    // cancelled with the fragment.
                    if (adCode.isNotEmpty()) {
                        CoroutineScope(AppDispatchers.IO).launch {
                            AdStatisticsSender.report("", "1", adCode, "1")
                        }
                    }
                    // The ad view is hidden only when pickRandomAd returns an ad.
                    currentAdView.visibility = View.GONE
                    fragment.currentPlayer.cancelDismissControlViewTimer()
                }
            }
            else -> {
                val loadingView = target as PageLoadingView
                val retryTask = argument as () -> Unit
                // Shows the loading state before retrying so the retry button is replaced while
                // the task runs.
                // The loading view keeps its binding to itself; its page and its retry button
                // (id retry) are reached through the view.
                loadingView.showPage(PageState.LOADING)
                loadingView.findViewById<View>(R.id.retry)?.clearFocus()
                retryTask()
            }
        }
    }
}
