/*
 * Sets up horizontal list rows for a filter bar. Each row's grid gets unfocusable containers,
 * fixed spacing, a chosen scroll strategy and the listeners passed to the constructor. Selection
 * events from the grid go to the supplied selection listener. Binding and unbinding a row is
 * reported to an optional RowBindListener set after construction. focusScrollStrategy and
 * onBindListener must be set before rows are created or bound, because they are read only at those
 * moments.
 */
package com.selrevik.video.tv.page.presenter.row;

import android.view.ViewGroup;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnChildLaidOutListener;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;

import row.RowBindListener;

import com.selrevik.framework.util.DensityUtil;
import com.selrevik.video.tv.page.presenter.BaseListRowPresenter;
import com.selrevik.video.tv.utils.AppConfig;

public class FilterListRowPresenter extends BaseListRowPresenter {

    public final OnChildViewHolderSelectedListener childSelectedListener;
    public final OnChildLaidOutListener childLaidOutListener;
    /**
     * Converted from 12 dp once, when the class loads, so AppConfig's context must be available by
     * then.
     */
    public static final int ITEM_SPACING = DensityUtil.dp2px(AppConfig.getContext(), 12);
    /**
     * Read only in initializeRowViewHolder, so a change affects only rows created afterwards.
     */
    public int focusScrollStrategy = BaseGridView.FOCUS_SCROLL_ITEM;
    public RowBindListener onBindListener;

    public FilterListRowPresenter(OnChildViewHolderSelectedListener childSelectedListener, OnChildLaidOutListener childLaidOutListener) {
        this.childSelectedListener = childSelectedListener;
        this.childLaidOutListener = childLaidOutListener;
    }

    @Override
    public final void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) holder;
        ((ViewGroup) vh.getListRowPresenter().getRowViewHolder(holder).view.getParent()).setFocusable(false);
        vh.getGridView().setFocusable(false);
        vh.getGridView().setHorizontalSpacing(ITEM_SPACING);
        vh.getGridView().setFocusScrollStrategy(focusScrollStrategy);
        vh.getGridView().setOnChildLaidOutListener(childLaidOutListener);
        // Wrapping the selection listener lets the constructor accept null for it: events are then
        // dropped instead of forwarded.
        vh.getGridView().addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                if (childSelectedListener != null) {
                    childSelectedListener.onChildViewHolderSelected(parent, child, position, subposition);
                }
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
                if (childSelectedListener != null) {
                    childSelectedListener.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
                }
            }
        });
    }

    @Override
    public final void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);

        if (onBindListener != null) {
            // The cast assumes every item bound by this presenter is a ListRow; any other row type
            // throws ClassCastException.
            onBindListener.onRowBound(holder, (ListRow) item);
        }
    }

    @Override
    public final void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        // The listener is notified before the superclass unbinds, so it still sees the holder in
        // its bound state.
        if (onBindListener != null) {
            onBindListener.onRowUnbound(holder);
        }
        super.onUnbindRowViewHolder(holder);
    }

    public void setOnBindListener(RowBindListener onBindListener) {
        this.onBindListener = onBindListener;
    }
}
