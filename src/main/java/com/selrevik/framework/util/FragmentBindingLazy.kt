package com.selrevik.framework.util

import android.view.View
import androidx.fragment.app.Fragment
import com.selrevik.framework.util.concurrent.LifecycleAwareLazy

/**
 * The binding of a fragment's view: bound from the view on first read, handed to onDestroy and
 * dropped when the view is destroyed, and bound again for the next view.
 */
class FragmentBindingLazy<T>(
    fragment: Fragment,
    onDestroy: (T) -> Unit,
    bind: (View) -> T
) : Lazy<T> by LifecycleAwareLazy(fragment, onDestroy, { bind(fragment.requireView()) })
