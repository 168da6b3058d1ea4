/*
 * A ViewPager that turns left and right presses into focus moves within the current page or into
 * page flips. dispatchKeyEvent tries the ViewPager's own handling first, then executeKeyEvent,
 * which sends left and right presses to arrowScroll. arrowScroll asks FocusFinder for the next
 * focusable inside the pager. If that view lies further in the pressed direction it takes focus;
 * otherwise the pager flips one page. On the first or last page the focused view shakes instead.
 * Every handled move plays the matching navigation sound.
 */
package com.selrevik.video.tv.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrevik.video.tv.www.R;

public class TabViewPager extends ViewPager {

    /**
     * A scratch rect shared by both position lookups in arrowScroll. Each call overwrites it, so
     * only the left value read right after each call is used.
     */
    public final Rect childRect = new Rect();
    /**
     * Loaded on the first edge shake and reused for both directions.
     */
    public Animation shakeAnimation;

    public TabViewPager(@NonNull Context context) {
        super(context);
    }

    public TabViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event) || executeKeyEvent(event);
    }

    public final boolean pageRight() {
        PagerAdapter adapter = getAdapter();
        // Flips smoothly one page right. It returns false with no adapter or on the last page:
        // with 3 pages, item 2 stays put.
        if (null != adapter && getCurrentItem() < adapter.getCount() - 1) {
            setCurrentItem(getCurrentItem() + 1, true);
            return true;
        }
        return false;
    }

    public final boolean pageLeft() {
        if (getCurrentItem() > 0) {
            setCurrentItem(getCurrentItem() - 1, true);
        }
        // Returns true even on the first page, where nothing changes, so the key still counts as
        // consumed.
        return true;
    }

    /**
     * Returns the child's bounds in pager coordinates, writing into outRect or into a new Rect
     * when outRect is null. A null child gives an empty rect at 0,0.
     */
    public final Rect getChildRectInPagerCoordinates(Rect outRect, View child) {
        if (outRect == null) {
            outRect = new Rect();
        }
        if (child == null) {
            outRect.set(0, 0, 0, 0);
            return outRect;
        }
        outRect.left = child.getLeft();
        outRect.right = child.getRight();
        outRect.top = child.getTop();
        outRect.bottom = child.getBottom();

        // Adds each ancestor's left and top until the loop reaches the pager, so the pager's own
        // position is not added. A child at left 10 inside a page whose left is 1080 gives 1090.
        for (ViewParent parent = child.getParent(); parent instanceof ViewGroup && parent != this; parent = parent.getParent()) {
            ViewGroup group = (ViewGroup) parent;
            outRect.left += group.getLeft();
            outRect.right += group.getLeft();
            outRect.top += group.getTop();
            outRect.bottom += group.getTop();
        }
        return outRect;
    }


    @Override
    public final boolean arrowScroll(int direction) {
        View currentFocused = findFocus();
        // Focus on the pager itself, or on a view outside it, becomes null, so the search starts
        // from the pager as a whole.
        if (currentFocused == this) {
            currentFocused = null;
        } else if (currentFocused != null) {
            boolean isChild = true;
            // Climbs the parents until it meets the pager, which makes the view a descendant, or a
            // non-ViewGroup root, which means it is not one.
            for (ViewParent ancestor = currentFocused.getParent(); ; ancestor = ancestor.getParent()) {
                if (!(ancestor instanceof ViewGroup)) {
                    isChild = false;
                    break;
                } else if (ancestor == this) {
                    break;
                }
            }
            if (!isChild) {
                final StringBuilder sb = new StringBuilder();
                sb.append(currentFocused.getClass().getSimpleName());
                for (ViewParent ancestor = currentFocused.getParent(); ancestor instanceof ViewGroup; ancestor = ancestor.getParent()) {
                    sb.append(" => ")
                            .append(ancestor.getClass().getSimpleName());
                }
                // 如果所有的父布局都不是 ViewPager，abandon，用于处理诡异的 FocusFinder
                currentFocused = null;
            }
        }

        boolean handled = false;

        // The search is confined to the pager's descendants.
        View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
        if (nextFocused != null && nextFocused != currentFocused) {
            if (direction == FOCUS_LEFT) {
                // Trying to move left and nextFocused is not to the left: flip to the left page
                int nextLeft = getChildRectInPagerCoordinates(childRect, nextFocused).left;
                int currLeft = getChildRectInPagerCoordinates(childRect, currentFocused).left;
                // With current focus at left 400, a candidate at 400 or 600 is not to the left, so
                // the page flips instead of moving focus.
                if (currentFocused != null && nextLeft >= currLeft) {
                    handled = pageLeft();
                } else {
                    // Move within current item
                    handled = nextFocused.requestFocus();
                }
            } else if (direction == FOCUS_RIGHT) {
                // Trying to move right and nextFocused is not to the right
                int nextLeft = getChildRectInPagerCoordinates(childRect, nextFocused).left;
                int currLeft = getChildRectInPagerCoordinates(childRect, currentFocused).left;
                // Mirrors the left case: a candidate whose left is not greater than the current
                // one's triggers a flip to the right.
                if (currentFocused != null && nextLeft <= currLeft) {
                    handled = pageRight();
                } else {
                    // Move within current item
                    handled = nextFocused.requestFocus();
                }
            }
        } else if (direction == FOCUS_LEFT) {
            // Trying to move left but nextFocused is null: flip to the left page,
            // or shake on the first page
            if (getCurrentItem() != 0) {
                handled = pageLeft();
            } else {
                // With no focused view nothing shakes, but the press is still consumed below.
                if (currentFocused != null) {
                    if (shakeAnimation == null) {
                        shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake);
                    }
                    // 在View上调用 clearAnimation() 取消当前正在执行的动画
                    currentFocused.clearAnimation();
                    // 应用 View 上的动画
                    currentFocused.startAnimation(shakeAnimation);
                }
                // Consumed on the first page, so a left press never carries focus out of the
                // pager.
                handled = true;
            }

        } else if (direction == FOCUS_RIGHT) {
            // Trying to move right but nextFocused is null: flip to the right page,
            // or shake on the last page
            if (getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1) {
                if (currentFocused != null) {
                    if (shakeAnimation == null) {
                        shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake);
                    }
                    // 在View上调用 clearAnimation() 取消当前正在执行的动画
                    currentFocused.clearAnimation();
                    // 应用 View 上的动画
                    currentFocused.startAnimation(shakeAnimation);
                }
                // Consumed on the last page, so focus stays inside the pager.
                handled = true;
            } else {
                handled = pageRight();
            }
        }
        if (handled) {
            // Only handled moves make a sound. getContantForFocusDirection maps the direction to
            // the matching navigation sound.
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
        }
        return handled;
    }

    @Override
    public final boolean executeKeyEvent(@NonNull KeyEvent event) {
        boolean handled = false;
        // Only down presses of left and right are handled. Every other key, and any key-up,
        // returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    handled = arrowScroll(FOCUS_LEFT);
                    break;
                }

                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    handled = arrowScroll(FOCUS_RIGHT);
                    break;
                }
                default:
            }
        }

        return handled;
    }

}
