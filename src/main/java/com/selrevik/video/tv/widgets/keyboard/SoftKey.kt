package com.selrevik.video.tv.widgets.keyboard

/**
 * One key of the on-screen keyboard: a character key types its label, KEYCODE_DEL deletes.
 */
data class SoftKey(
    val keyCode: Int,
    val keyLabel: String,
)
