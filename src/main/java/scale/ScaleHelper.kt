package scale

import android.view.View

/**
 * Scales a view up while it has the focus; focusScale is the growth in percent (6 gives 1.06).
 */
class ScaleHelper {

    class FocusChangeListener(focusScale: Int) : View.OnFocusChangeListener {

        /**
         * The percent is divided by 100f: 10 gives 1.1f, and 0 leaves the view unscaled.
         */
        private val scale = 1f + focusScale / 100f

        override fun onFocusChange(view: View, hasFocus: Boolean) {
            val target = if (hasFocus) scale else 1f
            view.animate().scaleX(target).scaleY(target).setDuration(150).start()
        }
    }
}
