/*
 * Renders a content widget as a tall 124 by 207 dp poster with its description. The first parent's
 * Context is cached for inflating later items and for the Glide load during binding, and the
 * description is always rewritten so a recycled view keeps no stale text.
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

public class TypeSixContentPresenter extends Presenter {

    /**
     * Set only in onCreateViewHolder and then shared by every holder, so binding depends on a
     * prior create.
     */
    public Context context;

    public static class ViewHolder extends Presenter.ViewHolder {
        public final ImageView poster;
        public final TextView descView;

        public ViewHolder(View view) {
            super(view);
            this.descView = (TextView)view.findViewById(R.id.tv_desc);
            this.poster = (ImageView)view.findViewById(R.id.iv_poster);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if(context == null){
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_six_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item instanceof Content.DataBean.WidgetsBean) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // No crop is requested, so Glide picks the transformation from the ImageView's scale
            // type; override still sets the decode size to the dp box in pixels.
            Glide.with(context).load(((Content.DataBean.WidgetsBean) item).getUrl())
                            .apply(new RequestOptions().override(DensityUtil.dpToPx(context,124), DensityUtil.dpToPx(context, 207))).into(holder.poster);

            // An empty description clears the recycled view's old text.
            if(!TextUtils.isEmpty(((Content.DataBean.WidgetsBean) item).getDesc())){
                holder.descView.setText(((Content.DataBean.WidgetsBean) item).getDesc());
            }else{
                holder.descView.setText("");
            }
        }

    }

    /**
     * Nothing held to release; image and text are replaced on the next bind.
     */
    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
