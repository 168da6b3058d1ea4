/*
 * Shows a tab's title: a single TextView is inflated as the whole item and filled with the name of
 * a leanback HeaderItem.
 */
package com.selrevik.video.tv.page.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;

import com.selrevik.video.tv.databinding.ItemTabTitleBinding;
import com.selrevik.video.tv.www.R;

public class TabTitlePresenter extends Presenter {
    public static class ViewHolder extends Presenter.ViewHolder {
        public final ItemTabTitleBinding binding;

        public ViewHolder(ItemTabTitleBinding binding) {
            super(binding.titleView);
            this.binding = binding;
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_title, parent, false);
        // The inflated root is used directly as the binding's view, so a missing root fails here
        // with a named exception rather than later in the holder.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) view;
        // One TextView serves as both the root and the subtitle field, so setting subtitleView
        // text changes the item's only view.
        return new ViewHolder(new ItemTabTitleBinding(textView, textView));
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Items that are not a HeaderItem leave the previous text.
        if (item instanceof HeaderItem) {
            holder.binding.subtitleView.setText(((HeaderItem) item).getName());
        }

    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

}
