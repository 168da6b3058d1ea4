package focus

import android.view.View
import androidx.leanback.widget.FocusHighlight

/**
 * Scales a focused card up and back down, by the leanback zoom factor index it was made with.
 */
class FocusScaler {

    class FocusChangeListener(zoomIndex: Int) {

        /**
         * An unknown zoom index falls back to 1f, so focus leaves the card unscaled.
         */
        private val scale = when (zoomIndex) {
            FocusHighlight.ZOOM_FACTOR_XSMALL -> 1.04f
            FocusHighlight.ZOOM_FACTOR_SMALL -> 1.06f
            FocusHighlight.ZOOM_FACTOR_MEDIUM -> 1.10f
            FocusHighlight.ZOOM_FACTOR_LARGE -> 1.14f
            else -> 1f
        }

        fun onItemFocused(view: View, hasFocus: Boolean) {
            val target = if (hasFocus) scale else 1f
            // The animation takes 150 ms, and losing focus always returns the card to 1f.
            view.animate().scaleX(target).scaleY(target).setDuration(150).start()
        }
    }
}
