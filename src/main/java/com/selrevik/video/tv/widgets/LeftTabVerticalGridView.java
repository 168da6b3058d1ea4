/*
 * A vertical tab column built on this package's VerticalGridView. A Back press always sends focus
 * to the view given to setTabView, ahead of any other handling. Every other key goes to the parent
 * first. Only a Down press that the parent leaves unhandled is examined further. If nothing
 * focusable lies below the focused item inside this grid, the press is consumed and the item plays
 * a vertical shake, so focus does not leave downward.
 */
package com.selrevik.video.tv.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.tv.www.R;

/**
 * 左侧标签栏 VerticalGridView
 */
public class LeftTabVerticalGridView extends VerticalGridView {
    /**
     * Must be set before the first Back press, because Back calls requestFocus on it directly.
     */
    public View tabView;
    /**
     * Loaded from the resource on the first bottom-edge hit and reused after that.
     */
    public Animation shakeAnimation;

    public LeftTabVerticalGridView(@NonNull Context context) {
        this(context, null);
    }

    public LeftTabVerticalGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftTabVerticalGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabView(View tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void scrollToFirst() {
        scrollToPosition(0);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Returning here skips the parent, so the parent's rule that Back jumps to item 0 never
        // runs in this grid.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            tabView.requestFocus();
            return true;
        }
        if (super.dispatchKeyEvent(event)) {
            handled = true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            // findFocus can return this grid itself or a view that is not inside it. Both cases
            // become null, so FocusFinder searches from the grid as a whole.
            View focused = findFocus();
            if (focused == this) {
                focused = null;
            } else if (focused != null) {
                boolean isChild = true;
                // Walks up the parents until it meets this grid, which makes the view a
                // descendant, or a non-ViewGroup such as the view root, which means it is not one.
                for (ViewParent ancestor = focused.getParent(); ; ancestor = ancestor.getParent()) {
                    if (!(ancestor instanceof ViewGroup)) {
                        isChild = false;
                        break;
                    } else if (ancestor == this) {
                        break;
                    }
                }
                if (!isChild) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(focused.getClass().getSimpleName());
                    for (ViewParent ancestor = focused.getParent(); ancestor instanceof ViewGroup; ancestor = ancestor.getParent()) {
                        sb.append(" => ")
                                .append(ancestor.getClass().getSimpleName());
                    }
                    focused = null;
                }
            }
            // The search is limited to this grid's descendants, so a null result means the focused
            // item is on the bottom edge here.
            View next = FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_DOWN);
            if (next == null || next == focused) {
                // The press is consumed even when no shake plays, so Down never carries focus out
                // of the grid.
                handled = true;
                // The shake is skipped while the grid is scrolling and when nothing inside the
                // grid held focus.
                if (focused != null && getScrollState() == SCROLL_STATE_IDLE) {
                    if (shakeAnimation == null) {
                        shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake_y);
                    }
                    // 在View上调用 clearAnimation() 取消当前正在执行的动画
                    focused.clearAnimation();
                    // 应用 View 上的动画
                    focused.startAnimation(shakeAnimation);
                }
            }
        }
        // True when the parent handled the key or when Down hit the bottom edge, and false
        // otherwise.
        return handled;
    }
}
