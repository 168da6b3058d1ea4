/*
 * Five block layouts, BLOCK_TOP through BLOCK_SPLIT. Their ordinals follow declaration order.
 */
package com.selrevik.video.bean.parcel

enum class UiType {

    BLOCK_TOP,

    BLOCK_BOTTOM,

    BLOCK_SINGLE,

    BLOCK_NORMAL,

    BLOCK_SPLIT
}
