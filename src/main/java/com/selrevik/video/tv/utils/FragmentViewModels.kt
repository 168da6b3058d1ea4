package com.selrevik.video.tv.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The view model of a list fragment: kept in the activity's store when activityCache says so, in
 * the parent fragment's when parentViewStore does, else in the fragment's own.
 */
inline fun <reified VM : ViewModel> vm(
    fragment: Fragment,
    noinline activityCache: () -> Boolean,
    noinline parentViewStore: () -> Boolean,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)?,
): Lazy<VM> = fragment.createViewModelLazy(
    VM::class,
    FragmentViewModelStoreProducer(fragment, activityCache, parentViewStore),
    factoryProducer = factoryProducer ?: FragmentViewModelFactoryProducer(activityCache, fragment)
)
