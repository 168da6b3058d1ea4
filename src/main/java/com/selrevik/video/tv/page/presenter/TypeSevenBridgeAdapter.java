/*
 * Bridges a leanback ArrayObjectAdapter into the focus-aware item adapter used by the two-row
 * grid, supplying TypeSevenBridgeItemFactory as its item factory.
 */
package com.selrevik.video.tv.page.presenter;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.selrevik.video.tv.widgets.focus.MyItemBridgeAdapter;

public final class TypeSevenBridgeAdapter extends MyItemBridgeAdapter {

    public TypeSevenBridgeAdapter(ArrayObjectAdapter objectAdapter) {
        super(objectAdapter);
    }

    @Override
    public final MyItemBridgeAdapter.ItemFactory createBridge() {
        return new TypeSevenBridgeItemFactory();
    }
}
