/*
 * Maps the history layout into nine slots by view id and hands six views to the base class, while
 * the delete row and the page loading view are cast but not kept. No expressions are bound, so
 * executeBindings only clears the dirty flags that invalidateAll sets.
 */
package com.selrevik.video.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.tv.views.PageLoadingView;
import com.selrevik.video.tv.widgets.ScaleTextView;
import com.selrevik.video.tv.widgets.glm.VerticalGridView;
import com.selrevik.video.tv.www.R;

public class FragmentHistoryBindingImpl extends FragmentHistoryBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The root ConstraintLayout takes slot 0, so numbering here starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.ll_delete, 4);
        sViewsWithIds.put(R.id.tv_delete_title, 5);
        sViewsWithIds.put(R.id.tv_delete_all, 6);
        sViewsWithIds.put(R.id.btn_login, 7);
        sViewsWithIds.put(R.id.tips, 8);
    }

    public long mDirtyFlags = -1L;

    public FragmentHistoryBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Nine slots: the root plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: btn_login is slot 7 and becomes loginButton, tips slot 8 becomes tipsText,
        // tv_delete_all slot 6 becomes deleteAllButton, and tv_delete_title slot 5 becomes
        // deleteTitleText.
        super(bindingComponent, root, 
            ((ScaleTextView) bindings[7]),
            ((VerticalGridView) bindings[2]),
            ((SwipeRefreshLayout) bindings[1]),
            ((TextView) bindings[8]),
            ((ScaleTextView) bindings[6]),
            ((TextView) bindings[5]));
        // Views with ids that the base class does not expose.
        LinearLayout deleteLayout = (LinearLayout) bindings[4];
        PageLoadingView pageLoadingView = (PageLoadingView) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding can find it from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left set, including the initial all-ones value, counts as pending.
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
