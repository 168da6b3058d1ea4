package softkeyboard

import com.selrevik.video.tv.widgets.keyboard.SoftKey

/**
 * Callbacks of the soft keyboard, one for each kind of key event.
 */
interface SoftKeyListener {
    /** A character or delete key was pressed. */
    fun onKeyTyped(key: SoftKey)

    /** A key took the focus. */
    fun onKeySelected(key: SoftKey)

    /** A command key (back) was pressed. */
    fun onKeyCommand(key: SoftKey)
}
