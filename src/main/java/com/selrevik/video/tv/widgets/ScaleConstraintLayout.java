/*
 * A focusable, clickable ConstraintLayout that reads the focusScale attribute. It passes every
 * focus change of its own to a scale.ScaleHelper.FocusChangeListener built with that value.
 * Clipping of children and padding is turned off, so child content drawn outside the bounds stays
 * visible.
 */
package com.selrevik.video.tv.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selrevik.video.tv.www.R;

/**
 *  可缩放的 ConstraintLayout
 */
public class ScaleConstraintLayout extends ConstraintLayout implements View.OnFocusChangeListener {
    public scale.ScaleHelper.FocusChangeListener scaleListener;

    public ScaleConstraintLayout(@NonNull Context context) {
        this(context, null);
    }

    public ScaleConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        // Both clip settings have to be off, or content extending past the bounds or into the
        // padding is cut.
        setClipChildren(false);
        setClipToPadding(false);

        // This class registers itself as its own focus listener. A later call to
        // setOnFocusChangeListener from outside replaces it and disconnects scaleListener.
        setOnFocusChangeListener(this);

        // attrs is null when the one- or two-argument constructors are used without XML, and the
        // default value then applies.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleUI);
        // Reads the focusScale attribute and uses 6 when it is not set.
        int focusScale = a.getInteger(R.styleable.ScaleUI_focusScale, 6);
        a.recycle();

        if (scaleListener == null) {
            scaleListener = new scale.ScaleHelper.FocusChangeListener(focusScale);
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (scaleListener != null)
            scaleListener.onFocusChange(view, hasFocus);
    }
}
