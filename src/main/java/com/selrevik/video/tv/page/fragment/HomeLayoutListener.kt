/*
 * Runs on global layout passes until the search bar and the fragment's headers view both have a
 * nonzero height. It then pushes their summed height plus 32.px to refreshTrigger and unregisters
 * itself, so it acts only once.
 */
package com.selrevik.video.tv.page.fragment

import android.view.View
import android.view.ViewTreeObserver
import com.selrevik.video.tv.www.R
import util.px

class HomeLayoutListener(private val fragment: HomeFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.activity?.findViewById<View?>(R.id.cl_search)?.takeIf { it.height > 0 }?.let { searchLayout ->
            if (fragment.headersView!!.height > 0) {
                fragment.recommendViewModel
                    .refreshTrigger.value = searchLayout.height + fragment.headersView!!.height + 32.px
                fragment.activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
