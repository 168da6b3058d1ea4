package com.selrevik.video.tv.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.selrevik.video.tv.utils.FragmentViewModelFactoryProducer
import com.selrevik.video.tv.utils.FragmentViewModelStoreProducer
import com.selrevik.video.tv.vm.PlayerViewModel

/**
 * Builds a lazy PlayerViewModel. When no factory producer is given, the factory comes from the
 * owner producer and fragment.
 */
fun ViewModelLazyCreator(
    fragment: Fragment,
    activityCache: () -> Boolean,
    parentViewStore: (() -> Boolean)?,
    factoryProducer: (() -> ViewModelProvider.Factory)?
): Lazy<PlayerViewModel> =
    // The store and factory lambdas take the activity and parent checks, not a store owner and a
    // store; the third positional argument of createViewModelLazy is the extras producer.
    fragment.createViewModelLazy(
        PlayerViewModel::class,
        FragmentViewModelStoreProducer(fragment, activityCache, parentViewStore),
        factoryProducer = factoryProducer ?: FragmentViewModelFactoryProducer(activityCache, fragment)
    )
