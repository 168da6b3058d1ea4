/*
 * Builds a six-column grid of focusable key views and reports each key through softKeyListener:
 * focus reports a selection, a click on BACK reports a command, and a click on any other key
 * reports a typed key. The listener is read when each event happens, so it may be set after the
 * keys are built.
 */
package com.selrevik.video.tv.widgets.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selrevik.video.tv.www.R
import softkeyboard.SoftKeyListener
import util.dp

/**
 * The search screen's keyboard for the remote: letters, digits, delete and back, six to a row.
 */
class SoftKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : GridLayout(context, attrs) {

    var softKeyListener: SoftKeyListener? = null

    init {
        columnCount = 6
        // Letter and digit codes are looked up by name, so 'A' becomes KEYCODE_A and '7' becomes
        // KEYCODE_7; the 38 keys fill six full rows, with two keys in a seventh.
        val keys = ('A'..'Z').map { SoftKey(KeyEvent.keyCodeFromString("KEYCODE_$it"), it.toString()) } +
            ('0'..'9').map { SoftKey(KeyEvent.keyCodeFromString("KEYCODE_$it"), it.toString()) } +
            SoftKey(KeyEvent.KEYCODE_DEL, "\u232B") +
            SoftKey(KeyEvent.KEYCODE_BACK, "\u21A9")
        keys.forEach { addView(createKeyView(it)) }
    }

    private fun createKeyView(key: SoftKey): TextView = TextView(context).apply {
        text = key.keyLabel
        tag = key
        gravity = Gravity.CENTER
        textSize = 18f
        setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        setBackgroundResource(R.drawable.bg_focus_item)
        isFocusable = true
        isFocusableInTouchMode = true
        layoutParams = LayoutParams().apply {
            width = 48.dp
            height = 48.dp
        }
        setOnClickListener {
            // Only BACK goes to onKeyCommand; DEL, letters and digits all go to onKeyTyped.
            if (key.keyCode == KeyEvent.KEYCODE_BACK) {
                softKeyListener?.onKeyCommand(key)
            } else {
                softKeyListener?.onKeyTyped(key)
            }
        }
        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) softKeyListener?.onKeySelected(key)
        }
    }
}
