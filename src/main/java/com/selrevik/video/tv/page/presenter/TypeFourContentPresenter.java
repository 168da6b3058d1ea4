/*
 * Renders a content widget as a 200 by 111 dp poster with its name. The first parent's Context is
 * cached and reused to inflate every later item and to load the image with Glide during binding;
 * the name is always rewritten so recycled views show no stale title.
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

public class TypeFourContentPresenter extends Presenter {

    /**
     * Shared by every holder of this presenter; set only in onCreateViewHolder, which must
     * therefore run before onBindViewHolder.
     */
    public Context context;

    public static class ViewHolder extends Presenter.ViewHolder {
        public final ImageView poster;
        public final TextView nameView;

        public ViewHolder(View view) {
            super(view);
            this.poster = (ImageView)view.findViewById(R.id.iv_type_four_poster);
            this.nameView = (TextView)view.findViewById(R.id.tv_type_four_name);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if(context == null){
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_four_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item instanceof Content.DataBean.WidgetsBean) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // Decodes at the cell's dp size in pixels and crops to fill it, so the bitmap is no
            // larger than the poster it fills.
            Glide.with(context).
                    load(((Content.DataBean.WidgetsBean) item).getUrl()).
                    apply(new RequestOptions().centerCrop().override(DensityUtil.dpToPx(context,200),DensityUtil.dpToPx(context, 111))).
                    into(holder.poster);

            // An empty name clears the recycled view's old text.
            if(!TextUtils.isEmpty(((Content.DataBean.WidgetsBean) item).getName())){
                holder.nameView.setText(((Content.DataBean.WidgetsBean) item).getName());
            }else{
                holder.nameView.setText("");
            }

        }
    }

    /**
     * Nothing is released here; the next bind replaces the image and text.
     */
    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
