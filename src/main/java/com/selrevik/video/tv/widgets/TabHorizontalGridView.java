/*
 * A horizontal tab strip that keeps focus from sliding off its left or right end. focusSearch
 * shakes the focused tab and returns null when a sideways move would not land on a view whose id
 * is tv_main_title. Left or right presses that the leanback parent does not handle go to
 * handleDirectionalFocus, which shakes and consumes at an edge. Back on any tab other than the
 * first makes the strip visible and scrolls smoothly to tab 0.
 */
package com.selrevik.video.tv.widgets;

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
import androidx.leanback.widget.HorizontalGridView;

import com.selrevik.video.tv.www.R;

public class TabHorizontalGridView extends HorizontalGridView {

    /**
     * Both animations load the same shake resource on first use. focusShakeAnimation serves
     * focusSearch and edgeShakeAnimation serves handleDirectionalFocus.
     */
    public Animation focusShakeAnimation, edgeShakeAnimation;

    public TabHorizontalGridView(@NonNull Context context) {
        this(context, null);
    }

    public TabHorizontalGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabHorizontalGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true only for FOCUS_LEFT or FOCUS_RIGHT when no other focusable inside the strip
     * lies that way. Other directions, and sideways moves that find a target, return false and
     * leave focus as it is.
     */
    public final boolean handleDirectionalFocus(int direction) {
        // A focus on the strip itself, or on a view outside it, becomes null, so the search starts
        // from the strip as a whole.
        View focused = findFocus();
        if (focused == this) {
            focused = null;
        } else if (focused != null) {
            boolean isChild = true;
            // Climbs the parents until it reaches this strip or a non-ViewGroup root, which marks
            // the focused view as not being a descendant.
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

        // The search covers only this strip's descendants.
        View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        boolean handled = false;
        if ((next == null || next == focused)
                && (direction == FOCUS_LEFT || direction == FOCUS_RIGHT)) {
            handled = true;
            // No shake plays while the strip is scrolling or when nothing inside it had focus, but
            // the key is still consumed.
            if (focused != null && getScrollState() == SCROLL_STATE_IDLE) {
                if (edgeShakeAnimation == null) {
                    edgeShakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake);
                }
                // 在View上调用 clearAnimation() 取消当前正在执行的动画
                focused.clearAnimation();
                // 应用 View 上的动画
                focused.startAnimation(edgeShakeAnimation);
            }
        }
        return handled;
    }

    @Override
    public final View focusSearch(View focused, int direction) {
        if (focused == null) {
            return super.focusSearch(null, direction);
        }
        View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        // Only a view whose id is tv_main_title counts as a valid sideways target. Any other
        // result, including null at the last tab, blocks the move.
        boolean within = next != null
                && next.getId() == R.id.tv_main_title;
        boolean edge = direction == FOCUS_LEFT || direction == FOCUS_RIGHT;
        // Up and down, and any move while the strip is scrolling, go to the parent's search, so
        // focus can still leave the strip vertically.
        if (!within && edge && getScrollState() == SCROLL_STATE_IDLE) {
            if (focusShakeAnimation == null) {
                focusShakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake);
            }
            // 在View上调用 clearAnimation() 取消当前正在执行的动画
            focused.clearAnimation();
            // 应用 View 上的动画
            focused.startAnimation(focusShakeAnimation);
            // 焦点没有转移
            return null;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // On tab 0, Back falls through so the host can handle it.
            if (getSelectedPosition() != 0) {
                // Makes the strip visible again if it was hidden, so the smooth scroll to tab 0
                // can be seen.
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
                setSelectedPositionSmooth(0);
                return true;
            }
        }
        if (super.dispatchKeyEvent(event)) {
            handled = true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    handled = handleDirectionalFocus(FOCUS_LEFT);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    handled = handleDirectionalFocus(FOCUS_RIGHT);
                    break;
                }
                default: // do nothing
            }
        }
        return handled;
    }
}
