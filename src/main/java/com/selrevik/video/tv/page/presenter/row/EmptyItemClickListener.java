/*
 * An item click listener whose callback does nothing, so a presenter can install it to swallow
 * clicks on a row's items.
 */
package com.selrevik.video.tv.page.presenter.row;

import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

/**
 * 忽略点击事件的监听器
 */
public final class EmptyItemClickListener implements BaseOnItemViewClickedListener {
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {

    }
}
