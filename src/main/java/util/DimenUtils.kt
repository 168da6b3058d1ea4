/*
 * Groups stateless static helpers on the companion. They cover sRGB and linear color conversion
 * used by blendColors, argument and state checks that throw on failure, and dp-to-px conversion
 * with its aliases and the Int extensions. They also cover %s message formatting used by
 * checkArgumentFormatted, range-checked system-property reads, and small hashing, equality,
 * ordinal and main-thread tests. None of the helpers reads or writes the two mutable companion
 * fields.
 */
package util

import android.os.Looper

import com.selrevik.framework.util.DensityUtil

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.newCoroutineContext

class DimenUtils() {

    /**
     * The flag is ignored, so this builds the same object as the no-argument constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(flag: Int) : this()

    companion object {
        @JvmField
        var instance: DimenUtils? = null

        @JvmField
        var names: Array<String>? = null

        // Standard sRGB decoding uses a linear segment up to 0.04045 and a 2.4 power curve above
        // it. For example, 1.0 maps to 1.0 and 0.04 maps to about 0.0031.
        @JvmStatic
        fun srgbToLinear(c: Float): Float {
            return if ((c <= 0.04045f)) c / 12.92f else Math.pow(((c + 0.055f) / 1.055f).toDouble(),
                2.4f.toDouble()).toFloat()
        }

        // Inverse of srgbToLinear, with the matching 0.0031308 break point, so a round trip
        // returns the input up to float error.
        @JvmStatic
        fun linearToSrgb(c: Float): Float {
            return if ((c <= 0.0031308f)) c * 12.92f else (1.055f * Math.pow(
                c.toDouble(),
                (1.0f / 2.4f).toDouble()) - 0.055f).toFloat()
        }

        // A null expression passes; only an explicit false throws, and with no message.
        @JvmStatic
        fun checkNotFalse(expression: Boolean?) {
            if (expression != null && !expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgumentWithMessage(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun checkArgumentFormatted(
            expression: Boolean,
            errorMessageTemplate: String,
            vararg errorMessageArgs: Any?,
        ) {
            if (!expression) {
                throw IllegalArgumentException(formatMessage(errorMessageTemplate, *errorMessageArgs))
            }
        }

        // A null errorMessage becomes the text "null" through Kotlin's nullable toString.
        @JvmStatic
        fun checkNotNullWithMessage(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        /**
         * 将dp转换为px分辨率的方法
         *
         * @param dp 需要转换的dp
         * @return px值
         */
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            // 加0.5f是为了四舍五入
            return (dp * DensityUtil.screenDensity + 0.5f).toInt()
        }

        // Callers also read dpToPx as dp and scaleSize.
        @JvmStatic
        fun dp(dp: Int): Int = dpToPx(dp)

        // Same as dpToPx. Because toInt truncates toward zero, the added 0.5 rounds half up only
        // for non-negative products. At a density of 2.75, 3 gives 8.75 and then 8, but -3 gives
        // -7.75 and then -7.
        @JvmStatic
        fun scaleSize(size: Int): Int = dpToPx(size)

        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            // The identity check covers two nulls; otherwise equals is called only on a non-null
            // a.
            return ((a === b) || (a != null && a == b))
        }

        /** Linear interpolate from startColor to endColor in linear color space by fraction.  */
        @JvmStatic
        fun blendColors(fraction: Float, startColor: Int, endColor: Int): Int {
            // Equal colors return at once, skipping the float round trip whose rounding could
            // shift a channel.
            if (startColor == endColor) {
                return startColor
            }

            // Alpha stays in 0..1 as is, while RGB is decoded to linear light, so blended
            // midpoints are brighter than a plain sRGB average. Fraction 0.5 from 0xFF000000 to
            // 0xFFFFFFFF gives 0xFFBCBCBC.
            val startA = ((startColor shr 24) and 0xff) / 255.0f
            val startR = srgbToLinear(((startColor shr 16) and 0xff) / 255.0f)
            val startG = srgbToLinear(((startColor shr 8) and 0xff) / 255.0f)
            val startB = srgbToLinear((startColor and 0xff) / 255.0f)
            val endA = ((endColor shr 24) and 0xff) / 255.0f
            val endR = srgbToLinear(((endColor shr 16) and 0xff) / 255.0f)
            val endG = srgbToLinear(((endColor shr 8) and 0xff) / 255.0f)
            val endB = srgbToLinear((endColor and 0xff) / 255.0f)

            val a: Float =
                startA + (endA - startA) * fraction
            val r: Float =
                startR + (endR - startR) * fraction
            val g: Float =
                startG + (endG - startG) * fraction
            val b: Float =
                startB + (endB - startB) * fraction
            // Channels are re-encoded to sRGB, rounded to 0..255 and packed as ARGB. Alpha 255
            // shifted by 24 yields a negative Int, which is the usual packed form.
            return Math.round(255 * a) shl 24 or
                    (Math.round(255 * linearToSrgb(r)) shl 16) or
                    (Math.round(255 * linearToSrgb(g)) shl 8) or
                    (Math.round(255 * linearToSrgb(b)))
        }

        /**
         * Replace each %s in the initial String with the repr of the corresponding varargs element.
         * Arguments left without a matching %s are appended to the end as " [a, b, ...]".
         */
        @JvmStatic
        fun formatMessage(template: String, vararg arguments: Any?): String {
            val placeholder: String = "%s"
            var i = 0
            var templateStart = 0
            // Reserves 16 extra characters per argument, so typical messages need no regrowth.
            val builder = StringBuilder(template.length + 16 * arguments.size)

            while (i < arguments.size) {
                val placeholderStartIndex = template.indexOf(placeholder, templateStart)
                // When there are fewer %s than arguments, substitution stops here and the leftover
                // arguments are appended in brackets below.
                if (placeholderStartIndex == -1) {
                    break
                }
                builder.append(
                    template.substring(
                        templateStart,
                        placeholderStartIndex
                    )
                )
                builder.append(arguments[i])
                // Moves past the two characters of %s. For example, template "x=%s" with 1, 2, 3
                // gives "x=1 [2, 3]".
                templateStart = placeholderStartIndex + 2
                i++
            }
            // Text after the last used placeholder is copied as is, including any %s left when the
            // arguments run out.
            builder.append(template.substring(templateStart))
            if (i < arguments.size) {
                builder.append(" [")
                builder.append(arguments[i++].toString())
                while (i < arguments.size) {
                    builder.append(", ")
                    builder.append(arguments[i++].toString())
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun hashLong(longValue: Long): Int {
            // Folds the high 32 bits into the low ones, as Long.hashCode does. For example,
            // 0x100000001 gives 1 xor 1 = 0.
            return (longValue xor (longValue ushr 32)).toInt()
        }

        // The public CoroutineScope.newCoroutineContext.
        @OptIn(ExperimentalCoroutinesApi::class)
        @JvmStatic
        fun newCoroutineContext(
            scope: CoroutineScope,
            context: CoroutineContext,
        ): CoroutineContext = scope.newCoroutineContext(context)

        @JvmStatic
        public fun systemPropertyLong(
            defaultValue: Long,
            minValue: Long,
            maxValue: Long,
            property: String,
        ): Long {
            // A missing property and a SecurityException both return defaultValue, which is never
            // checked against the range.
            val value = try {
                System.getProperty(property)
            } catch (e: SecurityException) {
                null
            } ?: return defaultValue
            // Non-numeric text and values outside the inclusive minValue..maxValue range throw
            // IllegalStateException through error().
            val parsed = value.toLongOrNull()
                ?: error("System property '$property' has unrecognized value '$value'")
            if (parsed !in minValue..maxValue) {
                error("System property '$property' should be in range $minValue..$maxValue, but is '$parsed'")
            }
            return parsed
        }

        @JvmStatic
        fun systemPropertyInt(property: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE,): Int {
            // The Int bounds keep any accepted value inside Int range, so toInt cannot truncate.
            // An unset property returns defaultValue even when it is below minValue.
            return systemPropertyLong(
                defaultValue.toLong(),
                minValue.toLong(),
                maxValue.toLong(),
                property
            ).toInt()
        }

        // Types are numbered from 1, one above their ordinal; unknown ordinals give 1.
        @JvmStatic
        fun fromOrdinal(ordinal: Int): Int {
            // Ordinals 0, 1 and 2 give 1, 2 and 3; any other value, including a negative one,
            // gives 1.
            for (type in intArrayOf(1, 2, 3)) {
                if (type - 1 == ordinal) return type
            }
            return 1
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread without a Looper gets null from myLooper and so reports false.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }
}

/**
 * A size in dp as px, rounded like DimenUtils.dpToPx; callers name it dp or px.
 */
val Int.dp: Int get() = DimenUtils.dpToPx(this)

/**
 * Same conversion as dp, not its inverse: 10.px equals 10.dp.
 */
val Int.px: Int get() = DimenUtils.dpToPx(this)
