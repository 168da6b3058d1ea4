/*
 * Shows a TypeSeven block as a horizontal grid of two rows whose first item spans both. Each
 * holder sets up its grid once: row count, span lookup, spacing and focus scrolling. Each bind
 * then builds a new ArrayObjectAdapter and bridge adapter around a new TypeSevenContentPresenter
 * and fills it with the block's widgets.
 */
package com.selrevik.video.tv.page.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.GridLayoutManager;

import com.selrevik.video.tv.bean.Content;
import com.selrevik.video.tv.bean.TypeSeven;
import com.selrevik.video.tv.www.R;

import java.util.List;

public class TypeSevenPresenter extends Presenter {

    public Context context;

    public static class ViewHolder extends Presenter.ViewHolder {
        public final HorizontalGridView gridView;

        @SuppressLint({"RestrictedApi"})
        public ViewHolder(View view) {
            super(view);
            this.gridView = (HorizontalGridView) view.findViewById(R.id.hg_seven);
            gridView.setNumRows(2);
            // Horizontal, so spans stack vertically and the items run left to right.
            GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 2, GridLayoutManager.HORIZONTAL, false);
            layoutManager.setSpanSizeLookup(new TypeSevenSpanSizeLookup());
            // Added once per holder here; adding it in onBindViewHolder would stack offsets on
            // each rebind.
            gridView.addItemDecoration(new TypeSevenItemOffsetDecoration());
            // FOCUS_SCROLL_ITEM scrolls only enough to bring the focused item fully into view.
            gridView.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ITEM);
            gridView.setLayoutManager(layoutManager);

        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if(context == null){
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.type_seven_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item instanceof TypeSeven) {
            ViewHolder holder = (ViewHolder) viewHolder;

            List<Content.DataBean.WidgetsBean> widgetsBeanList = ((TypeSeven) item).getWidgetsBeanList();

            // A fresh content presenter per bind means its focus listener and Context cache start
            // empty for each block.
            ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(new TypeSevenContentPresenter());
            TypeSevenBridgeAdapter myItemBridgeAdapter = new TypeSevenBridgeAdapter(arrayObjectAdapter);

            holder.gridView.setAdapter(myItemBridgeAdapter);

            // The adapter is new and empty, so inserting at 0 equals appending; doing it after
            // setAdapter lets the grid receive the insert notification.
            arrayObjectAdapter.addAll(0, widgetsBeanList);

        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
