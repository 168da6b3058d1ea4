/*
 * Binds a paging footer's four views to one load-state value. setLoadState stores the value, sets
 * dirty bit 0x1, notifies BR.state listeners and asks for a rebind, while invalidateAll sets bit
 * 0x2 instead. executeBindings later takes and clears the flags under the object's lock. If either
 * bit was set, it compares the state with ERROR, LOADING and NO_MORE and passes each result to
 * BindingAdapters.setVisible, so errorText and errorHint always get the same ERROR result.
 */
package com.selrevik.video.tv.databinding;

import app.content.FooterLoadState;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selrevik.video.tv.BR;
import com.selrevik.video.tv.utils.BindingAdapters;

public class FooterPagingBindingImpl extends FooterPagingBinding  {

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    public FooterPagingBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Five slots hold the root ConstraintLayout at index 0 plus the four footer views; the two
        // nulls mean no included layouts and no views looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private FooterPagingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the constructor's parameter order: noMoreText comes from slot 2
        // and errorText from slot 3.
        super(bindingComponent, root, 
            ((LottieAnimationView) bindings[1]),
            ((TextView) bindings[3]),
            ((TextView) bindings[2]),
            ((TextView) bindings[4]));
        this.loadingView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.errorText.setTag(null);
        this.noMoreText.setTag(null);
        this.errorHint.setTag(null);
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
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.state is the id of the loadState variable. Any other id is rejected and reported as
        // unset.
        if (BR.state == variableId) {
            setLoadState((FooterLoadState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setLoadState(@Nullable FooterLoadState loadState) {
        this.mLoadState = loadState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on the same id, BR.state, that setVariable accepts.
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setLoadState that arrives
        // during binding sets its bit again, so that change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FooterLoadState loadState = this.mLoadState;
        boolean bindingStatusError = false;
        boolean bindingStatusLoading = false;
        boolean bindingStatusNoMore = false;

        // The mask 0x3 covers bit 0x1 from setLoadState and bit 0x2 from invalidateAll. With a
        // null state all three comparisons stay false, so each of the four views is passed false.
        if ((dirtyFlags & 0x3L) != 0) {
                bindingStatusError = (loadState) == (FooterLoadState.ERROR);
                bindingStatusLoading = (loadState) == (FooterLoadState.LOADING);
                bindingStatusNoMore = (loadState) == (FooterLoadState.NO_MORE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                BindingAdapters.setVisible(this.loadingView, bindingStatusLoading);
                BindingAdapters.setVisible(this.errorText, bindingStatusError);
                BindingAdapters.setVisible(this.noMoreText, bindingStatusNoMore);
                BindingAdapters.setVisible(this.errorHint, bindingStatusError);
        }
    }
}
