/*
 * A horizontal leanback grid that draws its focused child last, so that child is painted over its
 * neighbours. Drawing order is enabled in the constructor; without that, getChildDrawingOrder is
 * never consulted.
 */
package com.selrevik.video.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 排序 HorizontalGridView，获取焦点的 item 时，更新 index
 */
public class OrderHorizontalGridView extends HorizontalGridView {

    public OrderHorizontalGridView(@NonNull Context context) {
        this(context, null);
    }

    public OrderHorizontalGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderHorizontalGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public final int getChildDrawingOrder(int childCount, int i) {
        // 焦点 item 放到最后绘制
        if (getLayoutManager() instanceof GridLayoutManager) {
            final View focusedChild = getFocusedChild();
            if (focusedChild != null) {
                final int focusedIndex = indexOfChild(focusedChild);
                // Children before the focused one keep their order. From the focused index on, the
                // order is reversed with the focused child last: with 5 children and focus at 1,
                // the drawing order is 0, 4, 3, 2, 1.
                if (i >= focusedIndex) {
                    if (i < childCount - 1) {
                        return childCount + focusedIndex - 1 - i;
                    } else {
                        return focusedIndex;
                    }
                }
            }
            // With no focused child, the natural order is used.
            return i;
        } else {
            // Layout managers that fail the instanceof check get the default ViewGroup ordering.
            return super.getChildDrawingOrder(childCount, i);
        }
    }
}
