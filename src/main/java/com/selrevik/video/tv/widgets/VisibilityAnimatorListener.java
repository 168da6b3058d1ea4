package com.selrevik.video.tv.widgets;

import android.animation.Animator;
import android.view.View;

/**
 * An animator listener that makes the target VISIBLE when the animator starts and sets it GONE
 * when it ends. The cancel and repeat callbacks change nothing, so hiding depends only on
 * onAnimationEnd.
 */
public final class VisibilityAnimatorListener implements Animator.AnimatorListener {

    public final View targetView;

    public VisibilityAnimatorListener(View view) {
        this.targetView = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        targetView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // GONE also removes the view from layout, not only from drawing.
        targetView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // do nothing
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        // do nothing
    }

}
