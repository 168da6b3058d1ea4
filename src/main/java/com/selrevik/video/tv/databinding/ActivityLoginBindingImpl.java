/*
 * Concrete binding that fills a six-slot view array by id and passes five of the views to
 * ActivityLoginBinding, with the root itself serving as settingsView. Its dirty flag is set by
 * invalidateAll and cleared by executeBindings, and nothing else is bound.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.tv.www.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * Slot 0 is the root, so the five ids listed here take slots 1 to 5.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.settings_preference_fragment_container, 1);
        sViewsWithIds.put(R.id.tv_qrcode_title, 2);
        sViewsWithIds.put(R.id.qrcode_img, 3);
        sViewsWithIds.put(R.id.tv_qrcode_subtitle, 4);
        sViewsWithIds.put(R.id.pb_loading, 5);
    }

    public ActivityLoginBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Six slots, 0 to 5, are filled from the root's view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, cast to LeanbackSettingsRootView, so the root must be of that
        // type or the cast throws.
        super(bindingComponent, root
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.selrevik.video.tv.widgets.LeanbackSettingsRootView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The root is reached through settingsView here, because that field is the same view as
        // slot 0.
        this.settingsView.setTag(null);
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
