/*
 * Chooses the ViewModelStore that holds a fragment's view models, checking on each call. It uses
 * the activity's store when activityCache is true, the parent fragment's when parent returns true,
 * and otherwise the fragment's own.
 */
package com.selrevik.video.tv.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProducer(
    private val fragment: Fragment,
    private val activityCache: () -> Boolean,
    private val parent: (() -> Boolean)?,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return if (activityCache()) {
            fragment.requireActivity().viewModelStore
        } else {
            // A null parent lambda counts as false.
            val useParent = parent?.invoke() ?: false
            if (useParent) {
                // A fragment with no parent falls back to its own store.
                fragment.parentFragment?.viewModelStore
                    ?: fragment.viewModelStore
            } else {
                fragment.viewModelStore
            }
        }
    }
}
