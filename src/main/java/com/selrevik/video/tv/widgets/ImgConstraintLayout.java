/*
 * Inflates a layout that holds a light view and, each time this layout gains focus, sweeps that
 * view horizontally across the layout. ShimmerUpdateListener moves and fades the light on every
 * frame. VisibilityAnimatorListener shows the light at the start of the sweep and sets it GONE at
 * the end. When focus is lost, the running animator is cancelled.
 */
package com.selrevik.video.tv.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selrevik.video.tv.www.R;

public class ImgConstraintLayout extends ConstraintLayout implements View.OnFocusChangeListener {
    /**
     * Holds the most recent animator so focus loss can cancel it. Each focus gain replaces it with
     * a new one, and it stays null until the first gain.
     */
    public ValueAnimator focusAnimator;
    public static final int DEFAULT_FLAG = 0;

    public ImgConstraintLayout(@NonNull Context context) {
        this(context, null);
    }

    public ImgConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_img_constra, this);
        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (view == null) return;
        if (hasFocus) {
            View light = view.findViewById(R.id.light);
            // Raised above its siblings so the sweep is drawn on top of the inflated content.
            light.bringToFront();
            // 动画位移距离
            int translation = getWidth();
            // The range runs from 30 px beyond one side to 30 px beyond the other, measured from
            // the light's own position. A width of 355 gives -385 to 385.
            focusAnimator = ValueAnimator.ofFloat(-translation - 30, translation + 30);
            focusAnimator.addUpdateListener(new ShimmerUpdateListener(light, translation));
            // 在动画开始和结束之间插入到目标view的可见性监听
            focusAnimator.addListener(new VisibilityAnimatorListener(light));
            // 加减速插值
            focusAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            // 滚动时长按控件宽度相对 355 的整数倍计算
            float duration = (translation / 355 - 1) * 0.25f + 1;
            // The division is integer, so a width of 710 gives (2 - 1) * 0.25 + 1 = 1.25, which is
            // 1250 ms. Any width under 355 gives 0.75, which is 750 ms.
            float scroll = 1000f * duration;
            focusAnimator.setDuration((long) scroll);
            // The sweep waits 300 ms after focus arrives.
            focusAnimator.setStartDelay(300);
            focusAnimator.start();
        } else {
            if (focusAnimator != null) {
                focusAnimator.cancel();
            }
        }
    }

}
