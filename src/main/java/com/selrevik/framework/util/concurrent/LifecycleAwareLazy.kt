/*
 * Lazily creates a value tied to a lifecycle: the first read runs the initializer and starts
 * observing, and ON_DESTROY passes the value to onRelease and clears it, so a later read builds a
 * new one. For a Fragment the view lifecycle is used, so the value lasts only as long as the view.
 * Nothing here is synchronized, and reads are marked for the main thread.
 */
package com.selrevik.framework.util.concurrent

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent


// Marks a value that is not initialized.
private val UNINITIALIZED_VALUE = Any()

class LifecycleAwareLazy<out T>(
    private val owner: LifecycleOwner, // use with fragment
    private val onRelease: ((T) -> Unit)? = null,
    private val initializer: () -> T
) : Lazy<T>, LifecycleEventObserver {

    // This is resolved on every use, so for a Fragment it needs a created view.
    val resolveOwner: LifecycleOwner get() = if (owner is Fragment) owner.viewLifecycleOwner else owner

    private var _value: Any? = UNINITIALIZED_VALUE

    @get:MainThread
    override val value: T
        get() {
            if (_value === UNINITIALIZED_VALUE) {
                _value = initializer()
                // A destroyed lifecycle sends no further ON_DESTROY, so a value registered now
                // could never be released.
                if (resolveOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    throw IllegalStateException("Initialization failed because lifecycle has been destroyed!")
                }
                // The observer is added on the first read after creation or after a reset,
                // matching its removal in resetValue.
                resolveOwner.lifecycle.addObserver(this)
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            resetValue()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun resetValue() {
        @Suppress("UNCHECKED_CAST")
        (_value as? T)?.let { onRelease?.invoke(it) }
        // Restoring the marker makes the next read run the initializer again.
        _value = UNINITIALIZED_VALUE
        resolveOwner.lifecycle.removeObserver(this)
    }

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
