/*
 * Maps the logout layout into four slots by view id, passes the account text and logout button to
 * the base class, and drops the progress bar. It binds no expressions, so invalidateAll only marks
 * bit 0x1 dirty and executeBindings resets it.
 */
package com.selrevik.video.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.widgets.ScaleTextView;
import com.selrevik.video.tv.www.R;

public class FragmentLogoutBindingImpl extends FragmentLogoutBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // logout takes slot 1, account slot 2 and pb_loading slot 3, while the root keeps slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logout, 1);
        sViewsWithIds.put(R.id.account, 2);
        sViewsWithIds.put(R.id.pb_loading, 3);
    }

    public long mDirtyFlags = -1L;

    public FragmentLogoutBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentLogoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (account) becomes accountText and slot 1 (logout) becomes logoutButton, the
        // reverse of the id order above.
        super(bindingComponent, root, 
            ((TextView) bindings[2]),
            ((ScaleTextView) bindings[1]));
        // View with an id that the base class does not expose.
        ProgressBar loadingBar = (ProgressBar) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the layout dirty, so hasPendingBindings stays true until the first pass.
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
        // No observable fields are registered, so no field change ever asks for a rebind.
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
