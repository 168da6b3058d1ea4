/*
 * Concrete binding for the recommend placeholder header, whose root is also its only kept view. It
 * uses the same single-flag rebind cycle as the other bindings: the flag is set and a rebind
 * requested on invalidation, then cleared by executeBindings with no view updates.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class HeaderRecommendPlaceHolderBindingImpl extends HeaderRecommendPlaceHolderBinding  {

    public HeaderRecommendPlaceHolderBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // With one slot and no id map, mapBindings fills only index 0 with the root, which becomes
        // placeholderView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private HeaderRecommendPlaceHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.view.View) bindings[0]
            );
        // placeholderView is the root, so this clears the root's tag before setRootTag records
        // this binding on it.
        this.placeholderView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
