/*
 * Maps the content fragment layout into three slots, the root plus two views looked up by id, and
 * keeps none of them as fields. It has no binding expressions, so its pass only clears the dirty
 * flags set by the constructor's invalidateAll.
 */
package com.selrevik.video.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.widgets.TabVerticalGridView;
import com.selrevik.video.tv.www.R;

public class FragmentContentBindingImpl extends FragmentContentBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id is paired with its index in the bindings array: hg_content goes to slot 1 and
        // pb_loading to slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hg_content, 1);
        sViewsWithIds.put(R.id.pb_loading, 2);
    }

    public long mDirtyFlags = -1L;

    public FragmentContentBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Three slots: the root at 0 and the two ids above; the null means no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Views with ids that the base class does not expose.
        TabVerticalGridView contentGrid = (TabVerticalGridView) bindings[1];
        ProgressBar loadingBar = (ProgressBar) bindings[2];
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
