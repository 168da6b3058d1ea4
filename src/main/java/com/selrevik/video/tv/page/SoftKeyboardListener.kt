/*
 * Edits the search field from an on-screen keyboard. Delete removes the last character, any other
 * typed key appends its label, and the back command closes the activity. Key selection does
 * nothing.
 */
package com.selrevik.video.tv.page

import android.view.KeyEvent
import com.selrevik.video.tv.widgets.keyboard.SoftKey
import softkeyboard.SoftKeyListener

class SoftKeyboardListener(private val activity: SearchActivity) : SoftKeyListener {
    override fun onKeyTyped(key: SoftKey) {
        val currentValue = activity.mSearchKeyTextView.text.toString()
        val newValue = when (key.keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                if (currentValue.isEmpty()) {
                    // Delete on empty text returns early and setText is never called.
                    return
                }
                currentValue.substring(0, currentValue.length - 1)
            }

            else -> currentValue + key.keyLabel
        }
        activity.mSearchKeyTextView.setText(newValue)
    }

    override fun onKeySelected(key: SoftKey) {
    }

    override fun onKeyCommand(key: SoftKey) {
        when (key.keyCode) {
            // Any other command key code is ignored.
            KeyEvent.KEYCODE_BACK -> activity.finish()
        }
    }
}
