/*
 * Maps each trade-code id to the callbacks given its state changes.
 */
package com.selrevik.video.tv.page

object TradeCodeRegistry {
    val registry = HashMap<String, MutableList<StateChangeCallback?>>()
}
