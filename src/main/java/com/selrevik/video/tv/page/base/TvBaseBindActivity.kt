/*
 * Activity base that requires subclasses to override layoutId with a positive id and inflates it
 * into binding in onCreate, after the parent's setup; the default 0 or any negative id throws
 * IllegalArgumentException.
 */
package com.selrevik.video.tv.page.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

abstract class TvBaseBindActivity<T : ViewDataBinding> : TvBaseActivity() {

    lateinit var binding: T

    @get:LayoutRes
    open val layoutId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (layoutId <= 0) throw IllegalArgumentException()
        binding = inflateBinding(layoutId)
    }
}
