/*
 * Starts a VIP purchase from the fragment's activity, reporting the outcome to
 * MovieVipResultCallback.
 */
package com.selrevik.video.tv.page

class MovieVipBuyLambda(private val fragment: MovieFragment) : () -> Unit {
    override fun invoke() {
        // Throws IllegalStateException if the fragment is not attached to an activity.
        val activity = fragment.requireActivity()
        startVipPurchase(activity, MovieVipResultCallback(fragment))
    }
}
