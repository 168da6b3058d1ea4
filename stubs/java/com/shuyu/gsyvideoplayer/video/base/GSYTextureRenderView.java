// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.render.GSYTextureView;

/**
 * The view part that holds the texture the engine draws on.
 */
public abstract class GSYTextureRenderView extends FrameLayout implements TextureView.SurfaceTextureListener,
        GSYTextureView.VideoSizeSource {

    public Surface mSurface;
    public GSYTextureView mTextureView;
    public ViewGroup mTextureViewContainer;
    public Bitmap mFullPauseBitmap;
    public int mRotate;
    public OnTouchListener mSmallVideoTouch;

    public GSYTextureRenderView(Context context) {
        super(context);
    }

    public GSYTextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYTextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        onSurfaceAvailable(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        onSurfaceDestroyed(mSurface);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    protected void onSurfaceAvailable(Surface surface) {
        setDisplay(surface);
    }

    protected void onSurfaceDestroyed(Surface surface) {
        setDisplay(null);
        releaseSurface(surface);
    }

    /**
     * Puts a new texture in the container, replacing any earlier one.
     */
    public void addTextureView() {
        if (mTextureViewContainer == null) return;
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        // This stub always makes a TextureView. The library picks a TextureView, SurfaceView or GL
        // view by the render type set in GSYVideoType.
        mTextureView = new GSYTextureView(getContext(), this);
        mTextureView.setSurfaceTextureListener(this);
        mTextureView.setRotation(mRotate);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mTextureViewContainer.addView(mTextureView, params);
        if (mSmallVideoTouch != null) {
            mTextureView.setOnTouchListener(mSmallVideoTouch);
        }
    }

    /**
     * Re-measures the texture after the show type or the video size changed.
     */
    public void changeTextureViewShowType() {
        if (mTextureView != null) {
            mTextureView.requestLayout();
        }
    }

    /**
     * Keeps the current picture as the pause cover.
     */
    public void initCover() {
        if (mTextureView != null && mTextureView.isAvailable()) {
            mFullPauseBitmap = mTextureView.getBitmap(mTextureView.getWidth(), mTextureView.getHeight());
        }
    }

    /**
     * Lets the small window be dragged by touches on its picture.
     */
    public void setSmallVideoTextureView(OnTouchListener onTouchListener) {
        mSmallVideoTouch = onTouchListener;
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(null);
            mTextureViewContainer.setOnTouchListener(onTouchListener);
        }
        if (mTextureView != null) {
            mTextureView.setOnTouchListener(onTouchListener);
        }
    }

    public View getRenderProxy() {
        return mTextureView;
    }

    protected abstract void setDisplay(Surface surface);

    protected abstract void releaseSurface(Surface surface);
}
