/*
 * A settings checkbox entry holding only the CheckId that identifies it.
 */
package com.selrevik.video.tv.bean

class SettingsCheckbox(
    val id: CheckId
)
