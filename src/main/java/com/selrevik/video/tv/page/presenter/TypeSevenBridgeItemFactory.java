/*
 * Adds no members, so MyItemBridgeAdapter.ItemFactory's own defaults apply unchanged.
 */
package com.selrevik.video.tv.page.presenter;

import com.selrevik.video.tv.widgets.focus.MyItemBridgeAdapter;

public final class TypeSevenBridgeItemFactory implements MyItemBridgeAdapter.ItemFactory {
}
