/*
 * Concrete binding that resolves three view slots and passes all of them to ActivitySplashBinding,
 * with the root ConstraintLayout in slot 0 as rootLayout. Its only state is a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.tv.www.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding  {

    /**
     * ad_image maps to slot 1 and second_tick to slot 2; slot 0 is the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_image, 1);
        sViewsWithIds.put(R.id.second_tick, 2);
    }

    public ActivitySplashBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes adImage, slot 0 becomes rootLayout and slot 2 becomes secondTick.
        super(bindingComponent, root
            , (com.selrevik.video.tv.views.FrescoView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // rootLayout is the root view, so this clears the root's plain tag; setRootTag next stores
        // the binding under its own key.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and ignored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no change ever triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
