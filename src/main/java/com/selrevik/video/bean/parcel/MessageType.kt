/*
 * Fixed numeric codes for the message kinds, read through getType.
 */
package com.selrevik.video.bean.parcel

enum class MessageType(private val type: Int) {
    COMMENT(1),
    COMMENT_LIKE(2),
    FOLLOW(3),
    SYSTEM(4),
    MEDAL(5),
    WISH(6);

    fun getType(): Int = type
}
