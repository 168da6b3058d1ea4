/*
 * A language filter option that is both a Parcelable and an OrmLite row in the movie_lang table,
 * keyed by langId. Only langName and langId travel through a Parcel. The reserve columns are
 * stored by OrmLite but are lost when the object is parcelled. Equality and hashing use only
 * langId.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "movie_lang")
data class FilterLang(
    @DatabaseField val langName: String,
    @DatabaseField(id = true) val langId: Int
): AbsFilterOption(), Parcelable, Serializable {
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
     * Reads the name, then the id, matching writeToParcel; the reserve fields stay null after
     * this.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(langName)
        parcel.writeInt(langId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun id(): String {
        return langId.toString()
    }

    override fun text(): String {
        return langName
    }

    /**
     * Replaces the data-class equality, so two entries with the same langId but different names
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilterLang

        return langId == other.langId
    }

    /**
     * Returning langId keeps hashCode consistent with the id-only equals.
     */
    override fun hashCode(): Int {
        return langId
    }

    companion object CREATOR : Parcelable.Creator<FilterLang> {
        override fun createFromParcel(parcel: Parcel): FilterLang {
            return FilterLang(parcel)
        }

        override fun newArray(size: Int): Array<FilterLang?> {
            return arrayOfNulls(size)
        }
    }
}
