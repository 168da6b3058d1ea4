/*
 * Refreshable list fragment base whose only addition is the paging footer: a CommonFooterAdapter
 * that retries failed loads through the list adapter's differ, shows the footer_no_more text, and
 * is told whether the list is empty.
 */
package com.selrevik.video.tv.page.base

import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadStateAdapter
import com.selrevik.video.tv.page.adapter.CommonFooterAdapter
import com.selrevik.video.tv.www.R
import kotlin.Lazy

abstract class FSRefreshListSimpleFragment<T : Parcelable, CP : PresenterSelector, BindingT : ViewDataBinding, VM : ViewModel>(
    @LayoutRes layoutId: Int,
    bind: (View) -> BindingT,
    vm: (Fragment, () -> Boolean, () -> Boolean, (() -> ViewModelProvider.Factory)?) -> Lazy<VM>
) : FSRefreshListBaseFragment<T, CP, BindingT, VM>(layoutId, bind, vm) {

    /**
     * The footer adapter calls these lambdas itself, so they read the list adapter's state when
     * called, not its state here.
     */
    override fun createFooterAdapter(): LoadStateAdapter<*> {
        return CommonFooterAdapter(
            { adapter.differ.retry() },
            { R.string.footer_no_more },
            { adapter.size() == 0 }
        )
    }
}
