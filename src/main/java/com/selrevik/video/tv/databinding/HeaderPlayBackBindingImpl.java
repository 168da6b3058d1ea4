/*
 * Concrete binding for the play-back header layout. The public constructor maps the tree into
 * twelve slots, passes ten views to the base class, and type-checks the right_part container,
 * which it does not keep. Binding state is a single dirty flag with no variables behind it:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it without touching any view.
 */
package com.selrevik.video.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.tv.www.R;

public class HeaderPlayBackBindingImpl extends HeaderPlayBackBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers 1 to 11 for mapBindings; slot 0 is the root ConstraintLayout, so the array
        // needs 12 entries.
        sViewsWithIds.put(R.id.video_player_container, 1);
        sViewsWithIds.put(R.id.right_part, 2);
        sViewsWithIds.put(R.id.tv_video_name, 3);
        sViewsWithIds.put(R.id.tv_channel, 4);
        sViewsWithIds.put(R.id.tv_video_actors, 5);
        sViewsWithIds.put(R.id.tv_video_time, 6);
        sViewsWithIds.put(R.id.tv_video_introduction, 7);
        sViewsWithIds.put(R.id.tv_full_screen, 8);
        sViewsWithIds.put(R.id.tv_favourite, 9);
        sViewsWithIds.put(R.id.tv_more_introduction, 10);
        sViewsWithIds.put(R.id.tv_vip, 11);
    }

    public HeaderPlayBackBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private HeaderPlayBackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the first view
        // is bindings[4], tv_channel, and the last is bindings[1], the player container.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.FrameLayout) bindings[1]
            );
        // type check on a view the binding does not keep
        ConstraintLayout rightPart = (ConstraintLayout) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts as all ones, and the constructor's call here lowers it to 1;
                // any non-zero value counts as pending.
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
        // Accepts every variable id without storing it.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this reports that no change needs a rebind.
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
