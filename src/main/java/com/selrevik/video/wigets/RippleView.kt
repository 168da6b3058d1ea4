/*
 * startRipple runs a 400 ms animation from a given point. Each update grows the radius, fades the
 * paint and invalidates the view so that onDraw redraws the circle. A new ripple cancels the one
 * still running, and detaching the view cancels it too.
 */
package com.selrevik.video.wigets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.hypot

/**
 * Draws one expanding, fading circle from a point, for the double-tap seek feedback.
 */
class RippleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var animator: ValueAnimator? = null

    fun startRipple(x: Float, y: Float) {
        centerX = x
        centerY = y
        // The view's diagonal, so the circle covers the whole view from any point inside it; a 300
        // by 400 view gives 500.
        val maxRadius = hypot(width.toFloat(), height.toFloat())
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400
            addUpdateListener {
                val fraction = it.animatedValue as Float
                radius = maxRadius * fraction
                // Alpha falls from 80 of 255 to 0 as the fraction runs from 0 to 1, for example 40
                // at the halfway point.
                paint.alpha = ((1 - fraction) * 80).toInt()
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn before the first update; when the animation ends, the circle stays at
        // full radius with alpha 0.
        if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, paint)
        }
    }
}
