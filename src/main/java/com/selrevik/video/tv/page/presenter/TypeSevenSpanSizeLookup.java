/*
 * Gives position 0 both spans, a full column alone; later items take one span each, alternating
 * top and bottom rows.
 */
package com.selrevik.video.tv.page.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

public final class TypeSevenSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
