/*
 * Concrete binding that resolves ten slots of views by id and hands four of them to
 * ActivityHistoryBinding. With no binding variables, invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear a single dirty flag.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.tv.www.R;

public class ActivityHistoryBindingImpl extends ActivityHistoryBinding  {

    /**
     * Id-to-slot table for mapBindings; slot 0 is the root, and the ids take slots 1 to 9.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_search, 1);
        sViewsWithIds.put(R.id.iv_app_logo, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.tp_time, 4);
        sViewsWithIds.put(R.id.iv_network, 5);
        sViewsWithIds.put(R.id.id_group, 6);
        sViewsWithIds.put(R.id.split, 7);
        sViewsWithIds.put(R.id.history_navigation, 8);
        sViewsWithIds.put(R.id.fl_content, 9);
    }

    public ActivityHistoryBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings fills a 10-slot array from the root's view tree using the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ActivityHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, fl_content in slot 9 becomes contentLayout and history_navigation in slot 8
        // becomes historyNavigation.
        super(bindingComponent, root
            , (com.selrevik.video.tv.widgets.ScaleConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (com.selrevik.video.tv.widgets.AppVerticalGridView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
        // Accepts any variable id and reports it as handled without storing anything.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a field change never requires a rebind.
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
