/*
 * Declares a single query reporting whether an implementer is checked.
 */
package com.selrevik.video.tv.widgets

interface Checkable {
    fun isChecked(): Boolean
}
