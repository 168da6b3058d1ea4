/*
 * Binds a PageState to the visibility of the loading layout's three groups. The constructor fills
 * six slots, copies them into the base fields, clears the roots' tags and calls invalidateAll.
 * setState stores the state, sets dirty bit 0x1 and requests a rebind. executeBindings takes and
 * clears the dirty bits, then sets each group's visibility from the state. The setters and the
 * binding pass share mDirtyFlags, so each method touches it only inside synchronized (this).
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.tv.BR;
import com.selrevik.video.tv.utils.BindingAdapters;
import com.selrevik.video.tv.www.R;

import app.tv.loading.PageState;

/**
 * view_page_loading is a merge layout with three tagged roots (slots 0 to 2): the loading
 * indicator, the empty group and the error group; their buttons and message are found by id.
 */
public class ViewPageLoadingBindingImpl extends ViewPageLoadingBinding {

    /**
     * Maps each view found by id to its slot in the bindings array. Slots 0 to 2 are the tagged
     * roots, so only slots 3 to 5 appear here.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.retry, 5);
    }

    public long mDirtyFlags = -1L;

    public ViewPageLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Six is the total slot count: the three tagged roots plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ViewPageLoadingBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0]
            , (View) bindings[0]
            , (View) bindings[1]
            , (View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (View) bindings[4]
            , (View) bindings[5]
            );
        this.loading.setTag(null);
        this.emptyLayout.setTag(null);
        this.errorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means a full rebind. executeBindings tests 0x3, so either this bit or the
            // state bit 0x1 starts the visibility pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the state variable is accepted. Any other id returns false, which tells the caller
        // the variable was not set here.
        if (BR.state == variableId) {
            setState((PageState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setState(@Nullable PageState state) {
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared inside the lock. A setState that arrives during this pass
            // therefore sets its bit again and requests another rebind.
            mDirtyFlags = 0;
        }
        PageState state = this.mState;
        // Each group is visible only for its own states, and those states do not overlap, so at
        // most one of the three shows at a time.
        if ((dirtyFlags & 0x3L) != 0) {
            // Content and no state hide all three; a failed load shows the error group with its retry
            // button.
            BindingAdapters.setVisible(this.loading, state == PageState.LOADING);
            BindingAdapters.setVisible(this.emptyLayout, state == PageState.EMPTY);
            BindingAdapters.setVisible(this.errorLayout, state == PageState.RELOAD || state == PageState.ERROR);
        }
    }
}
