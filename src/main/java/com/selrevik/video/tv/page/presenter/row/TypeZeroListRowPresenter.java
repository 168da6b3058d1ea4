/*
 * Styles list rows for a page: 24 dp item spacing, per-item focus scrolling, and a white 15 dp
 * header title with bottom padding. Item clicks are then routed to an ItemClickListener built from
 * this presenter. The Page given at construction is held in a final field.
 */
package com.selrevik.video.tv.page.presenter.row;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

import rowclick.ItemClickListener;

import com.selrevik.framework.util.DensityUtil;
import com.selrevik.video.statistics.Page;
import com.selrevik.video.tv.page.presenter.BaseListRowPresenter;
import com.selrevik.video.tv.www.R;

public class TypeZeroListRowPresenter extends BaseListRowPresenter {
    public final Page page;

    public TypeZeroListRowPresenter(Page page) {
        this.page = page;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);

        ListRowPresenter.ViewHolder vh = ((ListRowPresenter.ViewHolder) holder);
        vh.getGridView().setHorizontalSpacing(DensityUtil.dp2px(vh.getGridView().getContext(), 24));
        vh.getGridView().setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ITEM);
        TextView textView = vh.getHeaderViewHolder().view.findViewById(R.id.row_header);
        // The size is given in pixels after converting 15 dp, so the header text follows screen
        // density but not the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(textView.getContext(), 15));
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.colorWhite));
        // The bottom padding of 20 is in raw pixels, unlike the dp-converted values above.
        textView.setPadding(0, 0, 0, 20);
        setOnItemViewClickedListener(new ItemClickListener(this));
    }
}
