/*
 * Starts a VIP purchase from the fragment's activity, reporting the outcome to
 * MovieVipCodeCallback.
 */
package com.selrevik.video.tv.page

class MovieVipBuyRetryLambda(private val fragment: MovieFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity()
        startVipPurchase(activity, MovieVipCodeCallback(fragment))
    }
}
