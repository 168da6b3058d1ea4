/*
 * Renders a content widget as a poster with a name and a description. The first parent's Context
 * is cached in a field and reused both to inflate later items and to drive Glide in
 * onBindViewHolder, which loads the widget URL cropped to a fixed dp size.
 */
package com.selrevik.video.tv.page.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.selrevik.framework.util.DensityUtil;
import com.selrevik.video.tv.bean.Content;
import com.selrevik.video.tv.www.R;

import com.bumptech.glide.request.RequestOptions;

public class TypeFiveContentPresenter extends Presenter {

    /**
     * Taken from the first parent and never replaced; onBindViewHolder uses it, so a holder must
     * come from onCreateViewHolder before any bind.
     */
    public Context context;

    public static class ViewHolder extends Presenter.ViewHolder {
        public final ImageView poster;
        public final TextView nameView;
        public final TextView descView;

        public ViewHolder(View view) {
            super(view);
            this.poster = (ImageView) view.findViewById(R.id.iv_type_five_poster);
            this.nameView = (TextView) view.findViewById(R.id.tv_type_five_name);
            this.descView = (TextView) view.findViewById(R.id.tv_type_five_desc);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_five_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item instanceof Content.DataBean.WidgetsBean) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // override makes Glide decode at 272 by 124 dp converted to pixels, and centerCrop
            // fills that box, trimming the side that overflows.
            Glide.with(context).load(((Content.DataBean.WidgetsBean) item).getUrl())
                    .apply(new RequestOptions().centerCrop().override(DensityUtil.dpToPx(context, 272), DensityUtil.dpToPx(context, 124))).into(holder.poster);

            // An empty or null name leaves the text from the item a recycled view showed before;
            // the description below follows the same rule.
            if (!TextUtils.isEmpty(((Content.DataBean.WidgetsBean) item).getName())) {
                holder.nameView.setText(((Content.DataBean.WidgetsBean) item).getName());
            }

            if (!TextUtils.isEmpty(((Content.DataBean.WidgetsBean) item).getDesc())) {
                holder.descView.setText(((Content.DataBean.WidgetsBean) item).getDesc());
            }
        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
