/*
 * Maps the feedback layout into eight slots by view id, passes five of the views to the base class
 * and binds no expressions. invalidateAll sets bit 0x1 and requests a rebind, and executeBindings
 * only clears the flags, so hasPendingBindings turns false after the first pass.
 */
package com.selrevik.video.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.widgets.ScaleTextView;
import com.selrevik.video.tv.www.R;

public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These slot numbers decide the array index each view lands in, and the constructor below
        // reads the views back by those indexes, so both must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.submit_feedback, 1);
        sViewsWithIds.put(R.id.tips, 2);
        sViewsWithIds.put(R.id.pb_loading, 3);
        sViewsWithIds.put(R.id.success_layout, 4);
        sViewsWithIds.put(R.id.log_uploaded, 5);
        sViewsWithIds.put(R.id.more_description, 6);
        sViewsWithIds.put(R.id.qrcode_img, 7);
    }

    public long mDirtyFlags = -1L;

    public FragmentFeedbackBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Eight slots: the root at 0 and the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: pb_loading is slot 3 and becomes loadingBar, qrcode_img slot 7 becomes
        // qrcodeImage, and submit_feedback slot 1 becomes submitButton.
        super(bindingComponent, root, 
            ((ProgressBar) bindings[3]),
            ((AppCompatImageView) bindings[7]),
            ((ScaleTextView) bindings[1]),
            ((ConstraintLayout) bindings[4]),
            ((TextView) bindings[2]));
        // Views with ids that the base class does not expose.
        AppCompatTextView logUploadedText = (AppCompatTextView) bindings[5];
        // Slot 6 (more_description) is read into a local like slot 5 above; neither is stored on
        // the binding.
        TextView moreDescriptionText = (TextView) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the whole layout dirty so a binding pass is scheduled.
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
