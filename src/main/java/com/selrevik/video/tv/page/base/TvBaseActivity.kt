/*
 * Base activity that sends a page statistics event on creation and shows network state in an
 * optional iv_network image. Subclasses name their page through statisticsPage, which
 * getPageParams sends under the key page; isTracked returns false and report does nothing.
 * inflateBinding inflates a data binding layout and sets its root as the content view.
 */
package com.selrevik.video.tv.page.base

import android.os.Bundle
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.selrevik.framework.util.LifecycleLazyDisposer
import com.selrevik.framework.util.LifecycleLazyInitializer
import com.selrevik.framework.util.NetworkChangeListener
import com.selrevik.framework.util.concurrent.LifecycleAwareLazy
import com.selrevik.video.statistics.PageType
import com.selrevik.video.statistics.StatisticsPage
import com.selrevik.video.statistics.fireStatistics
import com.selrevik.video.tv.www.R

abstract class TvBaseActivity : BaseActivity(), StatisticsPage, NetworkChangeListener {

    abstract val statisticsPage: PageType
    final override fun isTracked(): Boolean = false

    /**
     * Inflated without a parent, so the root's layout params are set by setContentView.
     */
    fun <T : ViewDataBinding> inflateBinding(layoutId: Int): T =
        DataBindingUtil.inflate<T>(
            layoutInflater,
            layoutId,
            null,
            false
        ).also {
            setContentView(it.root)
        }

    open val networkImageView get() = findViewById<ImageView>(R.id.iv_network)

    final override fun onNetworkChanged(networkConnected: Boolean, wifiConnected: Boolean) {
        // Retry once the activity is resumed while the indicator view is not available yet
        if (networkImageView == null && !hasResumed)
            lifecycleScope.launchWhenResumed { onNetworkChanged(networkConnected, wifiConnected) }
        else
            networkImageView?.post {
                networkImageView?.setImageResource(
                    when {
                        wifiConnected -> R.drawable.ic_network_connected_wifi
                        networkConnected -> R.drawable.ic_network_connected
                        else -> R.drawable.ic_network_disconnected
                    }
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading value starts the lifecycle-aware lazy with this activity's initializer and
        // disposer; the result itself is not kept.
        LifecycleAwareLazy(this, LifecycleLazyDisposer(this), LifecycleLazyInitializer(this)).value
        fireStatistics()
    }

    /**
     * Example: a statisticsPage whose toString is X gives the map {page=X}.
     */
    final override fun getPageParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["page"] = statisticsPage.toString()
        return params
    }

    final override fun report() {

    }
}
