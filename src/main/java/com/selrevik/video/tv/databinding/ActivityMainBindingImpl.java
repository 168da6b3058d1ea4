/*
 * Concrete binding that looks up 17 slots of views by id and passes 13 of them to
 * ActivityMainBinding, in the order of the base constructor's parameters. No binding variables
 * exist, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear one
 * dirty flag.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.tv.www.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * Id-to-slot table for mapBindings: the root keeps slot 0 and the sixteen ids take slots 1 to
     * 16.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pager_container, 1);
        sViewsWithIds.put(R.id.cl_search, 2);
        sViewsWithIds.put(R.id.tv_search, 3);
        sViewsWithIds.put(R.id.cl_history, 4);
        sViewsWithIds.put(R.id.cl_filter, 5);
        sViewsWithIds.put(R.id.cl_login, 6);
        sViewsWithIds.put(R.id.tv_login, 7);
        sViewsWithIds.put(R.id.cl_settings, 8);
        sViewsWithIds.put(R.id.cl_vip, 9);
        sViewsWithIds.put(R.id.tv_vip, 10);
        sViewsWithIds.put(R.id.iv_app_logo, 11);
        sViewsWithIds.put(R.id.split_view, 12);
        sViewsWithIds.put(R.id.tp_time, 13);
        sViewsWithIds.put(R.id.iv_network, 14);
        sViewsWithIds.put(R.id.tab_layout, 15);
        sViewsWithIds.put(R.id.header_group, 16);
    }

    public ActivityMainBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings fills slots 0 to 16 from the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the inflated view; for example, pager_container in slot 1 is a
        // FragmentContainerView and tab_layout in slot 15 is a FlexibleFocusLeanbackTabLayout, and
        // a mismatch throws ClassCastException here.
        super(bindingComponent, root
            , (com.selrevik.video.tv.widgets.ScaleConstraintLayout) bindings[5]
            , (com.selrevik.video.tv.widgets.ScaleConstraintLayout) bindings[4]
            , (com.selrevik.video.tv.widgets.ScaleConstraintLayout) bindings[6]
            , (com.selrevik.video.tv.widgets.ScaleConstraintLayout) bindings[2]
            , (com.selrevik.video.tv.widgets.ScaleConstraintLayout) bindings[8]
            , (com.selrevik.video.tv.widgets.ScaleConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            , (com.selrevik.video.tv.widgets.FlexibleFocusLeanbackTabLayout) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind as soon as construction finishes.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones value the field starts with, leaving a single pending
                // flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use when
            // writing it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id without storing the value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views; running only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
