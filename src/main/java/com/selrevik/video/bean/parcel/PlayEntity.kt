/*
 * Carries one item's playback data across Android process or component boundaries as a Parcelable:
 * playable and unauthorized stream lists, speed choices, an ad, a role, a play record and an
 * unlock coin count. The Parcel constructor and writeToParcel must read and write the fields in
 * the same order. The companion adds helpers that pick or order streams by resolutionInt.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.response.PlayRecord
import kotlin.jvm.JvmField

data class PlayEntity(
    var plays: List<PlayInfo>? = null,
    var unauthorizedPlays: List<PlayInfo>? = null,
    var playSpeedList: List<SpeedChoice>? = null,
    var commercial: Ad? = null,
    var role: Role? = null,
    var showPlayRecord: PlayRecord? = null,
    var unlockCoins: Int = 0
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later read. A list written as null comes back null, not empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(PlayInfo.CREATOR),
        parcel.createTypedArrayList(PlayInfo.CREATOR),
        parcel.createTypedArrayList(SpeedChoice.CREATOR),
        parcel.readParcelable(Ad::class.java.classLoader),
        parcel.readParcelable(Role::class.java.classLoader),
        parcel.readParcelable(PlayRecord::class.java.classLoader),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(plays)
        parcel.writeTypedList(unauthorizedPlays)
        parcel.writeTypedList(playSpeedList)
        // Nullable parcelables are written with their runtime class, so the reading side needs a
        // class loader that can find Ad, Role and PlayRecord.
        parcel.writeParcelable(commercial, flags)
        parcel.writeParcelable(role, flags)
        parcel.writeParcelable(showPlayRecord, flags)
        parcel.writeInt(unlockCoins)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayEntity> = object : Parcelable.Creator<PlayEntity> {
            override fun createFromParcel(source: Parcel): PlayEntity {
                return PlayEntity(source)
            }

            override fun newArray(size: Int): Array<PlayEntity?> {
                return arrayOfNulls(size)
            }
        }

        // Returns a copy of the play with the highest resolution, or null if there are none.
        fun PlayEntity.highestResolutionPlayInfo(): PlayInfo? {
            // On equal resolutions maxWithOrNull keeps the first of them in list order. For
            // example, resolutions 480, 1080 and 1080 yield the first 1080 entry.
            val playResolution = plays?.maxWithOrNull { first, second -> first.resolutionInt - second.resolutionInt }
            // Null comes back both when plays is null and when it is empty. Otherwise a new
            // PlayInfo is built from every constructor field, so changes to the result leave the
            // list entry untouched.
            return if (playResolution == null) playResolution else
                PlayInfo(
                    playResolution.playType, playResolution.playUrl, playResolution.playIdCode,
                    playResolution.resolutionName, playResolution.episodeId,
                    playResolution.external, playResolution.resolutionInt,
                    playResolution.headDuration, playResolution.tailDuration, playResolution.vip
                )
        }

        /**
         * Two plays are ordered by resolution; any other pair goes to comparison.
         */
        fun compareByResolution(comparison: (Any?, Any?) -> Int, o1: Any?, o2: Any?): Int =
            if (o1 is PlayInfo && o2 is PlayInfo) compareValues(o1.resolutionInt, o2.resolutionInt)
            else comparison(o1, o2)
    }
}
