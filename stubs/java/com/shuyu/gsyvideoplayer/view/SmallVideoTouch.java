// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
package com.shuyu.gsyvideoplayer.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Drags the floating small player around the screen, kept inside it.
 */
public class SmallVideoTouch implements View.OnTouchListener {

    private final GSYBaseVideoPlayer mGsyVideoPlayer;
    private int mDownX;
    private int mDownY;
    private int mMarginLeft;
    private int mMarginTop;
    private int mLastMarginLeft;
    private int mLastMarginTop;

    public SmallVideoTouch(GSYBaseVideoPlayer gsyVideoPlayer, int marginLeft, int marginTop) {
        mGsyVideoPlayer = gsyVideoPlayer;
        mMarginLeft = marginLeft;
        mMarginTop = marginTop;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastMarginLeft = mMarginLeft;
                mLastMarginTop = mMarginTop;
                break;
            case MotionEvent.ACTION_MOVE:
                ViewGroup.LayoutParams params = mGsyVideoPlayer.getLayoutParams();
                if (!(params instanceof FrameLayout.LayoutParams)) break;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
                int maxLeft = CommonUtil.getScreenWidth(view.getContext()) - mGsyVideoPlayer.getWidth();
                int maxTop = CommonUtil.getScreenHeight(view.getContext()) - mGsyVideoPlayer.getHeight();
                mMarginLeft = Math.max(0, Math.min(maxLeft, mLastMarginLeft + x - mDownX));
                mMarginTop = Math.max(0, Math.min(maxTop, mLastMarginTop + y - mDownY));
                layoutParams.leftMargin = mMarginLeft;
                layoutParams.topMargin = mMarginTop;
                mGsyVideoPlayer.setLayoutParams(layoutParams);
                break;
            default:
                break;
        }
        return true;
    }
}
