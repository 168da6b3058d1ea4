/*
 * Describes one playable stream, with its type, URL, id code, resolution, episode, skip durations
 * and a vip flag, and sends it through a Parcel. It also supplies display text and an icon through
 * PlaybackInfo, using string and drawable resources from the app context. Equality and hashing
 * depend only on playIdCode.
 */
package com.selrevik.video.bean.parcel

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.bean.R
import kotlin.jvm.JvmField

data class PlayInfo(
    val playType: Int,

    var playUrl: String?,
    var playIdCode: String?,
    var resolutionName: String?,

    var episodeId: Int,

    var external: Int,

    var resolutionInt: Int = 0,
    var headDuration: Int = 0,
    var tailDuration: Int = 0,

    var vip: Int = 0
) : Parcelable, PlaybackInfo {

    /**
     * Reads the fields in the order writeToParcel writes them. A null playUrl comes back as an
     * empty string, so a null URL does not survive a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(), parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun pbInfo(): String {
        // Falls back to a string resource when resolutionName is null, so the context from
        // AppConfig must be ready before this is called.
        return resolutionName ?: AppConfig.getContext().getString(R.string.null_string)
    }

    override fun pbTitle(): String {
        return AppConfig.getContext().getString(R.string.resolution)
    }

    override fun pbDrawable(): Int? {
        // Shows the crown only when vip is exactly 1. Any other value, including 2, gives no icon.
        return if (vip == 1) R.drawable.ic_vip_crown_64 else null
    }

    /**
     * Compares only playIdCode. Two streams with the same id but different URLs or resolutions are
     * equal, and so are two streams whose ids are both null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as PlayInfo

        if (playIdCode != other.playIdCode) return false

        return true
    }

    override fun hashCode(): Int {
        return playIdCode?.hashCode() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(playType)
        parcel.writeString(playUrl)
        parcel.writeString(playIdCode)
        parcel.writeString(resolutionName)
        parcel.writeInt(episodeId)
        parcel.writeInt(external)
        parcel.writeInt(resolutionInt)
        parcel.writeInt(headDuration)
        parcel.writeInt(tailDuration)
        parcel.writeInt(vip)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayInfo> = object : Parcelable.Creator<PlayInfo> {
            override fun createFromParcel(source: Parcel): PlayInfo {
                return PlayInfo(source)
            }

            override fun newArray(size: Int): Array<PlayInfo?> {
                return arrayOfNulls(size)
            }
        }

        const val TYPE_M3U8 = 1
        const val TYPE_MP4 = 2

        /**
         * A null receiver gives false, because null never equals TYPE_M3U8. isMp4 works the same
         * way.
         */
        fun PlayInfo?.isM3u8() = this?.playType == TYPE_M3U8

        fun PlayInfo?.isMp4() = this?.playType == TYPE_MP4
    }
}
