/*
 * Wraps the fragment's static refresh call as a no-argument function, so any plain callback can
 * trigger a reload.
 */
package com.selrevik.video.tv.page.base

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.ViewModel

class RefreshAction(private val fragment: FSRefreshListBaseFragment<Parcelable, PresenterSelector, ViewDataBinding, ViewModel>) :
    () -> Unit {
    override fun invoke() {
        FSRefreshListBaseFragment.refresh(fragment)
    }
}
