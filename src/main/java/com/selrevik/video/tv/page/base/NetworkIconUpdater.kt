/*
 * Sets the activity's network icon to wifi, ethernet or no-network when run. Wifi wins when both
 * flags are true, and nothing changes if the image view is null.
 */
package com.selrevik.video.tv.page.base

import com.selrevik.video.tv.www.R

class NetworkIconUpdater(
    private val wifi: Boolean,
    private val activity: TvBaseActivity,
    private val ethernet: Boolean
) : Runnable {
    override fun run() {
        if (wifi) {
            activity.networkImageView?.setImageResource(R.drawable.wifi)
        } else if (ethernet) {
            activity.networkImageView?.setImageResource(R.drawable.ethernet)
        } else {
            activity.networkImageView?.setImageResource(R.drawable.no_net)
        }
    }
}
