package com.selrevik.video.tv.widgets.glm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The app's grid base: the leanback grid plus listeners told when a layout pass has finished, and
 * a check whether an item lies fully inside the grid.
 */
public abstract class BaseGridView extends androidx.leanback.widget.VerticalGridView {

    public interface OnLayoutCompletedListener {
        void onLayoutCompleted(@NonNull RecyclerView.State state);
    }

    private final ArrayList<OnLayoutCompletedListener> layoutCompletedListeners = new ArrayList<>();

    public BaseGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The same listener added twice runs twice per layout; each remove takes off one entry.
     */
    public void addOnLayoutCompletedListener(@NonNull OnLayoutCompletedListener listener) {
        layoutCompletedListeners.add(listener);
    }

    public void removeOnLayoutCompletedListener(@NonNull OnLayoutCompletedListener listener) {
        layoutCompletedListeners.remove(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // No State is created when nobody listens.
        if (!layoutCompletedListeners.isEmpty()) {
            // A new State, not the one used by the layout pass, so it carries none of that pass's
            // counts.
            RecyclerView.State state = new RecyclerView.State();
            // A copy, since listeners remove themselves while being called.
            for (OnLayoutCompletedListener listener : new ArrayList<>(layoutCompletedListeners)) {
                listener.onLayoutCompleted(state);
            }
        }
    }

    /**
     * True only when the item at the position is laid out and lies fully inside the grid bounds.
     */
    public boolean isItemFullyVisible(int position) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        View view = layoutManager == null ? null : layoutManager.findViewByPosition(position);
        // Null also covers a grid without a layout manager.
        if (view == null) {
            return false;
        }
        // Edges are in the grid's own coordinates; an item touching the border counts as fully
        // visible and padding is not excluded.
        return view.getLeft() >= 0 && view.getRight() <= getWidth()
                && view.getTop() >= 0 && view.getBottom() <= getHeight();
    }
}
