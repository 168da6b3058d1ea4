/*
 * Concrete grid that can be built from layouts or code: the shorter constructors pass a null
 * attribute set and a zero default style down to the three-argument one, which hands everything to
 * BaseGridView.
 */
package com.selrevik.video.tv.widgets.glm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalGridView extends BaseGridView {

    public VerticalGridView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
