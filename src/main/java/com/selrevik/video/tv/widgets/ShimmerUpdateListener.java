/*
 * An animator update callback that sets the target's translationX to the animated value. It sets
 * the target's alpha from the value's distance to zero relative to maxOffset: fullest at the
 * centre and fading toward both sides.
 */
package com.selrevik.video.tv.widgets;

import android.animation.ValueAnimator;
import android.view.View;

public final class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View targetView;
    public final int maxOffset;

    public ShimmerUpdateListener(View targetView, int maxOffset) {
        this.targetView = targetView;
        this.maxOffset = maxOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        targetView.setTranslationX(animatedValue);
        // 计算透明度：中间最不透明，向两侧渐隐
        float alpha = animatedValue / maxOffset;
        if (alpha > 0) {
            // 位于右半侧
            float value = (float) ((1 - alpha) / 2 + 0.3);
            targetView.setAlpha(value);
        } else {
            // 位于左半侧
            float value = (float) ((1 + alpha) / 2 + 0.3);
            targetView.setAlpha(value);
        }
    }
}
