/*
 * Base fragment that inflates the given layout and tracks page state. isPageResumed follows
 * onResume and onPause, and isViewReleased is false only from onViewCreated to onDestroyView,
 * where statistics also fire.
 */
package com.selrevik.video.tv.page.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.selrevik.video.statistics.fireStatistics

open class BaseFragment(
    @LayoutRes contentLayoutId: Int,
) : Fragment(contentLayoutId) {
    /**
     * Class name plus hashCode tells apart instances of the same fragment class. Subclasses may
     * replace it.
     */
    var pageTag = "${this::class.java.simpleName}@${hashCode()}"
        protected set

    var isPageResumed: Boolean = false
        private set

    /**
     * 是否尚未初始化页面.
     */
    var isViewReleased: Boolean = true
        protected set

    override fun onDestroyView() {
        super.onDestroyView()
        isViewReleased = true
    }

    override fun onPause() {
        super.onPause()
        isPageResumed = false
    }

    override fun onResume() {
        super.onResume()
        isPageResumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fireStatistics()
        isViewReleased = false
    }
}
