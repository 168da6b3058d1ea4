/*
 * Spaces cells of the two-row grid: the full-height first cell gets a right gap, top-row (odd)
 * cells a gap below, bottom-row (even) cells a gap above, and cells in the last column no right
 * gap.
 */
package com.selrevik.video.tv.page.presenter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.framework.util.DensityUtil;

public final class TypeSevenItemOffsetDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        // No adapter means no positions, so the zero offsets set by super stay.
        if (adapter == null) return;
        int itemCount = adapter.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.set(0, 0, DensityUtil.dpToPx(view.getContext(), 24), 0);
        } else if (position == itemCount - 1) {
            // The last cell keeps its row's gap: above in the lower row (even position), below in
            // the upper row (odd position).
            outRect.set(0, position % 2 == 0 ? DensityUtil.dpToPx(view.getContext(), 12) : 0, 0, position % 2 == 0 ? 0 : DensityUtil.dpToPx(view.getContext(), 12));
        } else if (position == itemCount - 2 && position % 2 == 1) {
            // With 5 items the last column holds 3 and 4: 4 takes the branch above, 3 this one.
            // With 4 items, 3 alone fills the last column and 2 falls through to keep its right
            // gap.
            outRect.set(0, 0, 0, DensityUtil.dpToPx(view.getContext(), 12));
        } else {
            if (position % 2 == 0) {
                outRect.set(0, DensityUtil.dpToPx(view.getContext(), 12), DensityUtil.dpToPx(view.getContext(), 24), 0);
            } else {
                outRect.set(0, 0, DensityUtil.dpToPx(view.getContext(), 24), DensityUtil.dpToPx(view.getContext(), 12));
            }
        }

    }
}
