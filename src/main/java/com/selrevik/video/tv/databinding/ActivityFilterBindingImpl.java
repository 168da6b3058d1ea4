/*
 * Concrete binding that looks up views by id into a 13-slot array and hands seven of them to
 * ActivityFilterBinding's constructor. It declares no binding variables, so the dirty-flag cycle
 * is bookkeeping only: invalidateAll marks one flag and requests a rebind, hasPendingBindings
 * reports it, and executeBindings just clears it.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.tv.www.R;

public class ActivityFilterBindingImpl extends ActivityFilterBinding  {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the
     * twelve ids fill slots 1 to 12.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_search, 1);
        sViewsWithIds.put(R.id.tv_search, 2);
        sViewsWithIds.put(R.id.cl_login, 3);
        sViewsWithIds.put(R.id.tv_login, 4);
        sViewsWithIds.put(R.id.iv_app_logo, 5);
        sViewsWithIds.put(R.id.split_time, 6);
        sViewsWithIds.put(R.id.tp_time, 7);
        sViewsWithIds.put(R.id.iv_network, 8);
        sViewsWithIds.put(R.id.id_group, 9);
        sViewsWithIds.put(R.id.split, 10);
        sViewsWithIds.put(R.id.hg_content, 11);
        sViewsWithIds.put(R.id.pb_loading, 12);
    }

    public ActivityFilterBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree under root and fills 13 slots, indexes 0 to 12, from
        // sViewsWithIds; null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ActivityFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach fields by id: for example, cl_login in slot 3 becomes loginLayout and
        // tv_search in slot 2 becomes searchText.
        super(bindingComponent, root
            , (com.selrevik.video.tv.widgets.ScaleConstraintLayout) bindings[3]
            , (com.selrevik.video.tv.widgets.ScaleConstraintLayout) bindings[1]
            , (com.selrevik.video.tv.widgets.TabVerticalGridView) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value so that one flag is pending until
                // executeBindings runs.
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
        // Accepts every variable id and reports success while storing nothing.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
