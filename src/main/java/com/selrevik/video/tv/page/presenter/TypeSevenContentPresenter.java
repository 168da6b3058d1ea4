/*
 * Renders each cell of the two-row grid as a poster inside an ImgConstraintLayout. The first
 * holder created sets up a shared focus-scaling listener and caches the Context; every cell's
 * layout forwards focus changes to that listener and then to itself. Binding sizes the cell as big
 * or small from the widget's flag and loads the image at that size with Glide.
 */
package com.selrevik.video.tv.page.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.selrevik.framework.util.DensityUtil;
import com.selrevik.video.tv.bean.Content;
import com.selrevik.video.tv.widgets.ImgConstraintLayout;
import com.selrevik.video.tv.www.R;

import com.bumptech.glide.request.RequestOptions;

public class TypeSevenContentPresenter extends Presenter {

    public Context context;
    /**
     * Built lazily with a medium zoom factor and shared by all cells of this presenter instance.
     */
    public focus.FocusScaler.FocusChangeListener focusListener;

    public static class ViewHolder extends Presenter.ViewHolder {
        public final ImageView poster;
        public final ImgConstraintLayout layout;

        public ViewHolder(View view) {
            super(view);
            this.poster = (ImageView)view.findViewById(R.id.iv_type_seven_poster);
            this.layout = (ImgConstraintLayout) view.findViewById(R.id.cl_type_seven);
        }
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (focusListener == null) {
            focusListener = new focus.FocusScaler.FocusChangeListener(FocusHighlight.ZOOM_FACTOR_MEDIUM);
        }
        if(context == null){
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_seven_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Attached once per holder at creation, not per bind, so recycled cells keep it.
        holder.layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                // Read at focus time, so the field's current value is used, and a null field skips
                // scaling but still notifies the layout.
                focus.FocusScaler.FocusChangeListener focusListener = TypeSevenContentPresenter.this.focusListener;
                if (focusListener != null) {
                    focusListener.onItemFocused(v, hasFocus);
                }

                holder.layout.onFocusChange(v, hasFocus);

            }
        });

        return holder;
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item instanceof Content.DataBean.WidgetsBean) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // Both branches set the size because a recycled cell may still carry the other size
            // from its last item.
            if(((Content.DataBean.WidgetsBean) item).isBigPic()){
                // The outer cell keeps the grid's own params type; the poster fills the cell.
                ViewGroup.LayoutParams layoutParams = holder.layout.getLayoutParams();
                // 420 by 246 dp for a big cell against 198 by 111 dp for a small one; the Glide
                // override below uses the same numbers so the bitmap matches the cell.
                layoutParams.width = DensityUtil.dpToPx(context,420);
                layoutParams.height = DensityUtil.dpToPx(context, 246);
                holder.layout.setLayoutParams(layoutParams);

                Glide.with(context).
                        load(((Content.DataBean.WidgetsBean) item).getUrl()).
                        apply(new RequestOptions().centerCrop().override(DensityUtil.dpToPx(context,420),DensityUtil.dpToPx(context, 246))).
                        into(holder.poster);
            }else{
                ViewGroup.LayoutParams layoutParams = holder.layout.getLayoutParams();
                layoutParams.width = DensityUtil.dpToPx(context,198);
                layoutParams.height = DensityUtil.dpToPx(context, 111);
                holder.layout.setLayoutParams(layoutParams);

                Glide.with(context).
                        load(((Content.DataBean.WidgetsBean) item).getUrl()).
                        apply(new RequestOptions().centerCrop().override(DensityUtil.dpToPx(context,198),DensityUtil.dpToPx(context, 111))).
                        into(holder.poster);
            }
        }
    }

    /**
     * Nothing to undo; layout size and image are set afresh on each bind.
     */
    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
