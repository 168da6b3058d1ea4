/*
 * Maps the history list layout into eight slots and passes only the grid at slot 4 to the base
 * class. The other six views are cast into locals and dropped, so callers reach them only through
 * the root view. The binding pass has no expressions and just clears the flags.
 */
package com.selrevik.video.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.selrevik.video.tv.widgets.ScaleTextView;
import com.selrevik.video.tv.www.R;

public class FragmentHistoryListBindingImpl extends FragmentHistoryListBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The root takes slot 0, and these ids fill slots 1 to 7 in the order the constructor
        // reads them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_delete, 1);
        sViewsWithIds.put(R.id.tv_delete_title, 2);
        sViewsWithIds.put(R.id.tv_delete_all, 3);
        sViewsWithIds.put(R.id.hg_content, 4);
        sViewsWithIds.put(R.id.pb_loading, 5);
        sViewsWithIds.put(R.id.btn_login, 6);
        sViewsWithIds.put(R.id.tips, 7);
    }

    public long mDirtyFlags = -1L;

    public FragmentHistoryListBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Eight slots: the root plus seven ids, with no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentHistoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // hg_content is slot 4, so that view becomes recyclerView; it must be an androidx.leanback
        // VerticalGridView or the cast throws.
        super(bindingComponent, root, 
            ((VerticalGridView) bindings[4]));
        // Views with ids that the base class does not expose.
        ScaleTextView loginButton = (ScaleTextView) bindings[6];
        LinearLayout deleteLayout = (LinearLayout) bindings[1];
        ProgressBar loadingBar = (ProgressBar) bindings[5];
        TextView tipsText = (TextView) bindings[7];
        ScaleTextView deleteAllButton = (ScaleTextView) bindings[3];
        TextView deleteTitleText = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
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
                // Bit 0x1 stands for a full rebind of this layout; requestRebind schedules the
                // pass that clears it.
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
