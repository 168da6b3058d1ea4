// Stand-in for ENViews (moe.codeest.enviews), which is not served.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Play/pause button that morphs between a triangle (paused) and two bars (playing).
 */
public class ENPlayView extends View {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;

    private int mCurrentState = STATE_PAUSE;
    private int mDuration = 1200;
    /** 0 draws the triangle, 1 the bars */
    private float mFraction = 0f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void play() {
        if (mCurrentState == STATE_PLAY) return;
        mCurrentState = STATE_PLAY;
        animateTo(1f);
    }

    public void pause() {
        if (mCurrentState == STATE_PAUSE) return;
        mCurrentState = STATE_PAUSE;
        animateTo(0f);
    }

    private void animateTo(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(mFraction, target);
        animator.setDuration(mDuration);
        animator.addUpdateListener(a -> {
            mFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h) * 0.5f;
        float left = (w - size) / 2;
        float top = (h - size) / 2;
        mPath.reset();
        // The shape flips from triangle to bars at fraction 0.5 instead of morphing, while ENViews
        // animates the path gradually between the two.
        if (mFraction < 0.5f) {
            mPath.moveTo(left, top);
            mPath.lineTo(left + size, top + size / 2);
            mPath.lineTo(left, top + size);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        } else {
            float bar = size / 3;
            canvas.drawRect(left, top, left + bar, top + size, mPaint);
            canvas.drawRect(left + 2 * bar, top, left + size, top + size, mPaint);
        }
    }
}
