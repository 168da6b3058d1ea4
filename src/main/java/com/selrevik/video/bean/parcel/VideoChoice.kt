/*
 * Describes a video option by its text and a drawable value that defaults to 0.
 */
package com.selrevik.video.bean.parcel

interface VideoChoice {

    fun text(): String

    fun drawable(): Int = 0
}
