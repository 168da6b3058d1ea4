/*
 * Shows a channel's name as a row title: each holder looks up its TextView once when created, and
 * binding writes the Channel name into it.
 */
package com.selrevik.video.tv.page.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.selrevik.video.bean.parcel.Channel;
import com.selrevik.video.tv.www.R;

public class TitlePresenter extends Presenter {
    public static class ViewHolder extends Presenter.ViewHolder {
        public final TextView titleView;

        public ViewHolder(View view) {
            super(view);
            // Resolved once per inflated view so binds skip the lookup.
            this.titleView = (TextView) view.findViewById(R.id.tv_main_title);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Any item other than a Channel leaves the text a recycled view last showed.
        if (item instanceof Channel) {
            holder.titleView.setText(((Channel) item).getChannelName());
        }

    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
