/*
 * Supplies the ViewModelProvider.Factory for a fragment and checks activityCache again on every
 * call: when it returns true the host activity's default factory is used, otherwise the fragment's
 * own.
 */
package com.selrevik.video.tv.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryProducer(
    private val activityCache: () -> Boolean,
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return if (activityCache()) {
            // requireActivity throws if the fragment is not attached to an activity, so invoke
            // must run after attachment.
            fragment.requireActivity().defaultViewModelProviderFactory
        } else {
            if (fragment is HasDefaultViewModelProviderFactory) {
                fragment.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
        }
    }
}
