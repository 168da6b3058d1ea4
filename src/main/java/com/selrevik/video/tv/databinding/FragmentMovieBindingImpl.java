/*
 * Maps the movie layout into four slots by view id and hands all three non-root views to the base
 * class. No expressions are bound: invalidateAll marks bit 0x1 and requests a rebind, and
 * executeBindings clears the flags.
 */
package com.selrevik.video.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.widgets.glm.VerticalGridView;
import com.selrevik.video.tv.www.R;

public class FragmentMovieBindingImpl extends FragmentMovieBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // recycler_view takes slot 1, fullscreen_container slot 2 and vg_landscape_control slot 3,
        // while slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.fullscreen_container, 2);
        sViewsWithIds.put(R.id.vg_landscape_control, 3);
    }

    public long mDirtyFlags = -1L;

    public FragmentMovieBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentMovieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes fullscreenContainer, slot 1 recyclerView and slot 3 landscapeControl, in
        // the base constructor's parameter order.
        super(bindingComponent, root, 
            ((FrameLayout) bindings[2]),
            ((VerticalGridView) bindings[1]),
            ((VerticalGridView) bindings[3]));
        ((ConstraintLayout) bindings[0]).setTag(null);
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final void executeBindings() {
        // There is nothing to bind, so a pass only resets the flags, under the same lock that
        // invalidateAll and hasPendingBindings use.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
