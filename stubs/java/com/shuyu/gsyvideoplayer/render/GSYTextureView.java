// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.view.TextureView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

/**
 * Texture the video is drawn on; it sizes itself from the video size and the show type in
 * GSYVideoType.
 */
public class GSYTextureView extends TextureView {

    public interface VideoSizeSource {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();
    }

    private final VideoSizeSource sizeSource;

    public GSYTextureView(Context context, VideoSizeSource sizeSource) {
        super(context);
        this.sizeSource = sizeSource;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int videoWidth = sizeSource == null ? 0 : sizeSource.getCurrentVideoWidth();
        int videoHeight = sizeSource == null ? 0 : sizeSource.getCurrentVideoHeight();
        int type = GSYVideoType.getShowType();
        if (parentWidth == 0 || parentHeight == 0 || type == GSYVideoType.SCREEN_MATCH_FULL) {
            setMeasuredDimension(parentWidth, parentHeight);
            return;
        }
        float ratio;
        if (type == GSYVideoType.SCREEN_TYPE_16_9) {
            ratio = 16f / 9f;
        } else if (type == GSYVideoType.SCREEN_TYPE_4_3) {
            ratio = 4f / 3f;
        } else if (videoWidth > 0 && videoHeight > 0) {
            ratio = (float) videoWidth / videoHeight;
        } else {
            setMeasuredDimension(parentWidth, parentHeight);
            return;
        }
        int width = parentWidth;
        int height = Math.round(width / ratio);
        boolean fits = height <= parentHeight;
        // The full type covers the parent and lets the overflow be cut; the others fit inside it.
        if (type == GSYVideoType.SCREEN_TYPE_FULL ? fits : !fits) {
            height = parentHeight;
            width = Math.round(height * ratio);
        }
        setMeasuredDimension(width, height);
    }
}
