/*
 * Data-binding implementation for the home recommend fragment that forwards a page-loading state
 * to its loading view. The constructor finds the layout's views through mapBindings, and init
 * clears their tags and calls invalidateAll so the first binding pass runs. setPageState and
 * invalidateAll set bits in mDirtyFlags under the object's lock and then request a rebind.
 * executeBindings later takes and clears those bits and calls showPage only when a bit is set and
 * the state is non-null.
 */
package com.selrevik.video.tv.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.selrevik.video.tv.BR
import com.selrevik.video.tv.views.PageLoadingView
import com.selrevik.video.tv.widgets.TabViewPager
import com.selrevik.video.tv.www.R
import app.tv.loading.PageState

/**
 * The three-slot array from mapBindings holds the root layout at 0, the loading view at 1 and the
 * pager at 2, matching the casts passed to the parent.
 */
class FragmentHomeRecommendBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) :
    FragmentHomeRecommendBinding(
        bindingComponent,
        view,
        bindings[1] as PageLoadingView,
        bindings[2] as TabViewPager
    ) {

    /**
     * The count of 3 sizes that array, and bindWithIds tells mapBindings which view id goes into
     * which slot.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 3, null, bindWithIds)
    )

    override fun setPageState(pageState: PageState?) {
        this.pageState = pageState
        synchronized(this) {
            // Sets bit 0x1 and keeps the other bits, so a pending full invalidation is not lost.
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        // Notifies property listeners of BR.page before the rebind is scheduled.
        notifyPropertyChanged(BR.page)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites every bit with 0x2 rather than adding to them, which still leaves a
            // nonzero value that forces a full pass.
            mDirtyFlags = 0x2L
        }
        super.requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return when (variableId) {
            BR.page -> {
                setPageState(variable as PageState?)
                true
            }

            else -> false
        }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        var pageState: PageState? = this.pageState
        // The mask 0x3 covers both bits, so a full invalidation (0x2) or a new state (0x1) both
        // reach showPage. For example, after init sets 0x2, setPageState makes it 0x3, and 0x3 and
        // 0x3 is nonzero. A null state is skipped, leaving the view as it was.
        if ((dirtyFlags and 0x3L) != 0L && pageState != null) {
            this.loadingView.showPage(pageState)
        }
    }

    /**
     * Starts with all bits set, and init then replaces it with 0x2.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /* flag mapping
        flag 0 (0x1L): pageState
        flag 1 (0x2L): null
    flag mapping end*/

    init {
        // Clears the binding tags on the bound views once mapping has used them.
        loadingView.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        setRootTag(view)
        invalidateAll()
    }

    companion object {
        @JvmField
        val bindWithIds = SparseIntArray().apply {
            // The view_pager id maps to slot 2, the TabViewPager passed to the parent.
            put(
                R.id.view_pager,
                2
            )
        }
    }
}
