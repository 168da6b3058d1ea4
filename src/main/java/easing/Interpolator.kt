package easing

import kotlin.math.pow

/**
 * Ease-in curve of the given type: slow near 0, steep near 1. For example QUAD_IN maps 0.5 to
 * 0.25.
 */
class Interpolator(private val type: InterpolatorType) : android.view.animation.Interpolator {
    /**
     * 0 maps to 0 and 1 to 1; CUBIC_IN maps 0.5 to 0.125.
     */
    override fun getInterpolation(input: Float): Float = input.pow(type.power)
}
