/*
 * A focusable, clickable AppCompatTextView that reads the focusScale attribute, defaulting to 6.
 * It passes its own focus changes to a scale.ScaleHelper.FocusChangeListener built with that
 * value. Unlike ScaleConstraintLayout, it leaves child and padding clipping as they are.
 */
package com.selrevik.video.tv.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selrevik.video.tv.www.R;

public class ScaleTextView extends AppCompatTextView implements View.OnFocusChangeListener {
    public scale.ScaleHelper.FocusChangeListener scaleListener;

    public ScaleTextView(@NonNull Context context) {
        this(context, null);
    }

    public ScaleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);

        // With attrs null, as happens when the view is created in code, getInteger returns the
        // default of 6.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleUI);
        int focusScale = a.getInteger(R.styleable.ScaleUI_focusScale, 6);
        a.recycle();

        if (scaleListener == null) {
            scaleListener = new scale.ScaleHelper.FocusChangeListener(focusScale);
        }
        // Registered after scaleListener exists. An outside call to setOnFocusChangeListener
        // replaces this and stops the forwarding.
        setOnFocusChangeListener(this);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (scaleListener != null)
            scaleListener.onFocusChange(view, hasFocus);
    }
}
