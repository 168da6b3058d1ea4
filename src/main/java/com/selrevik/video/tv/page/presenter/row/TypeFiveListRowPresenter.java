/*
 * Sets up list rows with 24 dp item spacing and per-item focus scrolling, and makes clicks on
 * their items do nothing by installing an EmptyItemClickListener.
 */
package com.selrevik.video.tv.page.presenter.row;

import android.annotation.SuppressLint;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

import com.selrevik.framework.util.DensityUtil;
import com.selrevik.video.tv.page.presenter.BaseListRowPresenter;

public class TypeFiveListRowPresenter extends BaseListRowPresenter {

    @SuppressLint("RestrictedApi")
    @Override
    public final void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);

        ListRowPresenter.ViewHolder vh = ((ListRowPresenter.ViewHolder) holder);
        vh.getGridView().setHorizontalSpacing(DensityUtil.dp2px(vh.getGridView().getContext(), 24));
        vh.getGridView().setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ITEM);
        // The listener is set on the presenter, not on the holder, so each row this presenter
        // initializes replaces it with a fresh no-op instance.
        setOnItemViewClickedListener(new EmptyItemClickListener());
    }
}
