/*
 * Renders a content widget as a single cropped poster of 272 by 186 dp. The Context of the first
 * parent is cached to inflate later items and to drive Glide when binding.
 */
package com.selrevik.video.tv.page.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.selrevik.framework.util.DensityUtil;
import com.selrevik.video.tv.bean.Content;
import com.selrevik.video.tv.www.R;

import com.bumptech.glide.request.RequestOptions;

public class TypeTwoContentPresenter extends Presenter {

    /**
     * Set once in onCreateViewHolder; onBindViewHolder reads it, so create must run first.
     */
    public Context context;

    public static class ViewHolder extends Presenter.ViewHolder {
        public final ImageView poster;

        public ViewHolder(View view) {
            super(view);
            this.poster = (ImageView)view.findViewById(R.id.iv_type_two_poster);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if(context == null){
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_two_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items that are not widgets leave the last loaded image in a recycled view.
        if (item instanceof Content.DataBean.WidgetsBean) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // centerCrop fills the size set by override, trimming whichever side overflows.
            Glide.with(context).
                    load(((Content.DataBean.WidgetsBean) item).getUrl()).
                    apply(new RequestOptions().centerCrop().override(DensityUtil.dpToPx(context,272),DensityUtil.dpToPx(context, 186))).
                    into(holder.poster);
        }
    }

    /**
     * Nothing released; the next bind's load replaces the image.
     */
    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
