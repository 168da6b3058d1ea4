/*
 * Describes a playback source that ORMLite stores as a row of the movie_src table, keyed by
 * sourceId, and that can also be passed between components as a Parcelable. Only sourceName and
 * sourceId go into the Parcel, in that order, and the Parcel constructor reads them back in the
 * same order.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import kotlin.jvm.JvmField

@DatabaseTable(tableName = "movie_src")
data class PlaySource(
    @DatabaseField
    val sourceName: String,
    @DatabaseField(id = true)
    val sourceId: Int
) : Parcelable, Serializable {

    /**
     * These five extra columns are stored by ORMLite but never written to the Parcel, so a copy
     * rebuilt through CREATOR has all of them null.
     */
    @DatabaseField
    var reserve1: String? = null
    @DatabaseField
    var reserve2: String? = null
    @DatabaseField
    var reserve3: String? = null
    @DatabaseField
    var reserve4: String? = null
    @DatabaseField
    var reserve5: String? = null

    /**
     * This must read in the order that writeToParcel writes; a null name becomes an empty string.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readInt()
    )

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) {
            return false
        }

        val source = other as PlaySource

        // Identity is the database id alone, so sources with id 3 named "A" and "B" are equal.
        return sourceId == source.sourceId
    }

    override fun hashCode(): Int {
        // Returning sourceId keeps the hash consistent with equals.
        return sourceId
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sourceName)
        writeInt(sourceId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaySource> = object : Parcelable.Creator<PlaySource> {
            override fun createFromParcel(source: Parcel): PlaySource {
                return PlaySource(source)
            }

            override fun newArray(size: Int): Array<PlaySource?> {
                return arrayOfNulls(size)
            }
        }
    }
}
