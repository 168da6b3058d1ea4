/*
 * A playback speed option that serves both as a list choice (VideoChoice) and as a playback info
 * row (PlaybackInfo). It shows a crown icon when vip is 1, and it is parcelable.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.bean.R

/**
 * The default name is taken from the constructor's speed, so 1.5 gives "1.5 x". It is not
 * recomputed if speed changes later, and text() builds its label from speed directly.
 */
data class SpeedChoice(
    val vip: Int = 0,
    var speed: Float,
    val name: String = "$speed x"
) : Parcelable, VideoChoice, PlaybackInfo {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readString() ?: ""
    )

    override fun text(): String = "$speed x"
    override fun drawable(): Int = if (vip == 1) R.drawable.ic_vip_crown_128 else 0

    override fun pbTitle(): String = AppConfig.getContext().getString(R.string.video_speed_option)
    override fun pbInfo(): String = "${speed} X"

    /**
     * The crown icon for a vip choice, else null.
     */
    override fun pbDrawable(): Int? = if (vip == 1) R.drawable.ic_vip_crown_64 else null

    /**
     * Two choices are equal when speed alone matches, so vip and name are ignored. hashCode uses
     * the same single field to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SpeedChoice

        return speed == other.speed
    }

    override fun hashCode(): Int {
        return speed.hashCode()
    }

    /**
     * The field order vip, speed, name must match the Parcel constructor, which turns a null name
     * into an empty string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(vip)
        parcel.writeFloat(speed)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpeedChoice> {
        override fun createFromParcel(parcel: Parcel): SpeedChoice {
            return SpeedChoice(parcel)
        }

        override fun newArray(size: Int): Array<SpeedChoice?> {
            return arrayOfNulls(size)
        }
    }
}
