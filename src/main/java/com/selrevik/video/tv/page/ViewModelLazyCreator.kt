package com.selrevik.video.tv.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.selrevik.video.tv.utils.FragmentViewModelFactoryLambda
import com.selrevik.video.tv.utils.FragmentViewModelStoreLambda
import com.selrevik.video.tv.vm.PlayerViewModel

/**
 * Builds a lazy PlayerViewModel. When no factory producer is given, the factory comes from the
 * owner producer and fragment.
 */
fun ViewModelLazyCreator(
    fragment: Fragment,
    ownerProducer: () -> ViewModelStoreOwner,
    storeProducer: (() -> ViewModelStore)?,
    factoryProducer: (() -> ViewModelProvider.Factory)?
): Lazy<PlayerViewModel> =
    fragment.createViewModelLazy(
        PlayerViewModel::class,
        FragmentViewModelStoreLambda(fragment, ownerProducer, storeProducer),
        factoryProducer ?: FragmentViewModelFactoryLambda(ownerProducer, fragment)
    )
