/*
 * Turns an Easing into a progress curve for Android animations. Most curves are cubic Bézier
 * paths, built once into `interpolator` at construction and delegated to for each frame. Elastic
 * and bounce curves are computed by formula in getInterpolation, and bounceEase supplies the
 * shared parabolic bounce-out shape.
 */
package app.animation

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.animation.PathInterpolatorCompat
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

class EasingInterpolator(val easing: Easing) : Interpolator {

    /**
     * The else branch catches the elastic and bounce easings, and getInterpolation never reads the
     * stored interpolator for them.
     */
    val interpolator = when (easing) {
        Easing.LINEAR -> LinearInterpolator()
        Easing.SIN_IN -> PathInterpolatorCompat.create(0.47f, 0f, 0.745f, 0.715f)
        Easing.SIN_OUT -> PathInterpolatorCompat.create(0.39f, 0.575f, 0.565f, 1f)
        Easing.SIN_IN_OUT -> PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        Easing.QUAD_IN -> PathInterpolatorCompat.create(0.55f, 0.085f, 0.68f, 0.53f)
        Easing.QUAD_OUT -> PathInterpolatorCompat.create(0.25f, 0.46f, 0.45f, 0.94f)
        Easing.QUAD_IN_OUT -> PathInterpolatorCompat.create(0.455f, 0.03f, 0.515f, 0.955f)
        Easing.CUBIC_IN -> PathInterpolatorCompat.create(0.55f, 0.055f, 0.675f, 0.19f)
        Easing.CUBIC_OUT -> PathInterpolatorCompat.create(0.215f, 0.61f, 0.355f, 1f)
        Easing.CUBIC_IN_OUT -> PathInterpolatorCompat.create(0.645f, 0.045f, 0.355f, 1f)
        Easing.QUART_IN -> PathInterpolatorCompat.create(0.895f, 0.03f, 0.685f, 0.22f)
        Easing.QUART_OUT -> PathInterpolatorCompat.create(0.165f, 0.84f, 0.44f, 1f)
        Easing.QUART_IN_OUT -> PathInterpolatorCompat.create(0.77f, 0f, 0.175f, 1f)
        Easing.QUINT_IN -> PathInterpolatorCompat.create(0.755f, 0.05f, 0.855f, 0.06f)
        Easing.QUINT_OUT -> PathInterpolatorCompat.create(0.23f, 1f, 0.32f, 1f)
        Easing.QUINT_IN_OUT -> PathInterpolatorCompat.create(0.86f, 0f, 0.07f, 1f)
        Easing.EXP_IN -> PathInterpolatorCompat.create(0.95f, 0.05f, 0.795f, 0.035f)
        Easing.EXP_OUT -> PathInterpolatorCompat.create(0.19f, 1f, 0.22f, 1f)
        Easing.EXP_IN_OUT -> PathInterpolatorCompat.create(1f, 0f, 0f, 1f)
        Easing.CIRC_IN -> PathInterpolatorCompat.create(0.6f, 0.04f, 0.98f, 0.335f)
        Easing.CIRC_OUT -> PathInterpolatorCompat.create(0.075f, 0.82f, 0.165f, 1f)
        Easing.CIRC_IN_OUT -> PathInterpolatorCompat.create(0.785f, 0.135f, 0.15f, 0.86f)
        // The BACK control points have y values below 0 or above 1, so the output overshoots the
        // 0..1 range before settling.
        Easing.BACK_IN -> PathInterpolatorCompat.create(0.6f, -0.28f, 0.735f, 0.045f)
        Easing.BACK_OUT -> PathInterpolatorCompat.create(0.175f, 0.885f, 0.32f, 1.275f)
        Easing.BACK_IN_OUT -> PathInterpolatorCompat.create(0.68f, -0.55f, 0.265f, 1.55f)
        else -> LinearInterpolator()
    }

    override fun getInterpolation(t: Float): Float {
        return when (easing) {
            Easing.ELASTIC_IN -> {
                // The formula already gives 1 at t=1, since the phase (−0.075)·2π/0.3 = −π/2 makes
                // sin −1. At t=0 it would leave a small nonzero value scaled by 2^−10, so both
                // endpoints are returned exactly.
                if (t == 0f || t == 1f) return t
                val p = 0.3
                val s = p / 4
                // The amplitude grows from 2^−10 at t=0 to 1 at t=1, so the oscillation swells
                // toward the end. s = p/4 shifts the phase by a quarter period.
                val postFix = 2.0.pow(10.0 * (t - 1)) * 1

                -(sin((t - 1 - s) * (2 * PI) / p) * postFix).toFloat()
            }
            Easing.ELASTIC_OUT -> {
                if (t == 0f || t == 1f) return t
                val p = 0.3
                val s = p / 4
                // The amplitude decays from 1 to 2^−10. At t=0 the phase is −π/2, so the result
                // would be 1 + (−1) = 0.
                val postFix = 2.0.pow((-10 * t).toDouble())

                (postFix * sin((t - s) * (2 * PI) / p) + 1).toFloat()
            }
            // This branch has no endpoint guard. The first half runs elastic-in on tt = 2t−1 < 0,
            // and the second runs elastic-out on tt ≥ 0, each halved. At t=0.5, tt=0 gives
            // 1·sin(−π/2)·0.5 + 1 = 0.5.
            Easing.ELASTIC_IN_OUT -> {
                val p = 0.45
                val s = p / 4f
                var tt = t * 2

                if (tt < 1f) {
                    tt -= 1
                    val postFix = 2.0.pow((10 * tt).toDouble())
                    return (-0.5f * (postFix * sin((tt - s) * (2 * PI) / p))).toFloat()
                }

                tt -= 1
                val postFix = 2.0.pow((-10 * tt).toDouble())

                (postFix * sin((tt - s) * (2 * PI) / p) * 0.5 + 1).toFloat()
            }
            // The bounce-out curve is mirrored on both axes. For example, t=0.25 gives 1 −
            // bounceEase(0.75).
            Easing.BOUNCE_IN -> 1 - bounceEase(1 - t)
            Easing.BOUNCE_OUT -> bounceEase(t)
            Easing.BOUNCE_IN_OUT -> {
                // The bounceEase arcs are inlined here. Below 0.5 the curve is a mirrored bounce
                // on 1−2t squeezed into 0..0.5. From 0.5 on it is a bounce on 2t−1 lifted into
                // 0.5..1, giving 0.5 at t=0.5.
                if (t < 0.5) {
                    val tt = 1 - 2 * t
                    val res = if (tt < (1 / 2.75)) 7.5625 * tt * tt
                    else if (tt < (2 / 2.75)) 7.5625 * (tt - (1.5 / 2.75)) * (tt - (1.5 / 2.75)) + .75
                    else if (tt < (2.5 / 2.75)) 7.5625 * (tt - (2.25 / 2.75)) * (tt - (2.25 / 2.75)) + .9375
                    else 7.5625 * (tt - (2.625 / 2.75)) * (tt - (2.625 / 2.75)) + .984375

                    return ((1 - res) / 2).toFloat()
                }

                val tt = 2 * t - 1
                val res = if (tt < (1 / 2.75)) 7.5625 * tt * tt
                else if (tt < (2 / 2.75)) 7.5625 * (tt - (1.5 / 2.75)) * (tt - (1.5 / 2.75)) + .75
                else if (tt < (2.5 / 2.75)) 7.5625 * (tt - (2.25 / 2.75)) * (tt - (2.25 / 2.75)) + .9375
                else 7.5625 * (tt - (2.625 / 2.75)) * (tt - (2.625 / 2.75)) + .984375

                ((res / 2) + 0.5).toFloat()
            }
            else -> interpolator.getInterpolation(t)
        }
    }

    // Piecewise-parabolic bounce-out curve
    fun bounceEase(t: Float): Float {
        var postFix = t.toDouble()
        // There are four parabolas with coefficient 7.5625 = 2.75², split at 1/2.75, 2/2.75 and
        // 2.5/2.75. At t=1/2.75 the first arc reaches 1. At t=1 the last gives
        // 7.5625·(0.125/2.75)² + 0.984375 = 1.
        val res: Double = if (postFix < (1 / 2.75)) 7.5625 * postFix * postFix
        else if (postFix < (2 / 2.75)) {
            postFix -= 1.5 / 2.75
            7.5625 * postFix * postFix + .75
        } else if (postFix < (2.5 / 2.75)) {
            postFix -= 2.25 / 2.75
            7.5625 * postFix * postFix + .9375
        } else {
            postFix -= 2.625 / 2.75
            7.5625 * postFix * postFix + .984375
        }

        return res.toFloat()
    }
}
