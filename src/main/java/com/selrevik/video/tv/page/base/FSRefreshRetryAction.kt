/*
 * Callable object that, on each invocation, retries the given list fragment's failed paging load
 * through its adapter's differ, usable wherever a () -> Unit is expected.
 */
package com.selrevik.video.tv.page.base

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.ViewModel

class FSRefreshRetryAction<T : Parcelable, CP : PresenterSelector, BindingT : ViewDataBinding, VM : ViewModel>(
    private val fragment: FSRefreshListBaseFragment<T, CP, BindingT, VM>
) : () -> Unit {
    override fun invoke() {
        fragment.adapter.differ.retry()
    }
}
