package easing

/**
 * Easing curves: the input raised to the power 2, 3 or 4.
 */
enum class InterpolatorType(val power: Int) {
    /**
     * power is the exponent Interpolator raises the input to.
     */
    QUAD_IN(2),
    CUBIC_IN(3),
    QUART_IN(4)
}
