/*
 * Identifies a page by its PageType and carries an optional Bundle with it. Equality, hashing and
 * toString use only the type, so a hash-based collection holds one entry per type whatever the
 * attachments. Parceling writes the type name and then the bundle, and the Parcel constructor
 * reads them back in that order.
 */
package com.selrevik.video.statistics

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class Page(val page: PageType, val attachment: Bundle? = null) : Parcelable {

    /**
     * Attachments are ignored, so two Pages of one type with different bundles compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Page
        return this.page == other.page
    }

    override fun hashCode(): Int {
        return page.hashCode()
    }

    override fun toString(): String {
        return page.toString()
    }

    /**
     * The fields are read in the order writeToParcel writes them. A null name falls back to
     * "NONE", and valueOf throws IllegalArgumentException for a name PageType lacks.
     */
    constructor(parcel: Parcel) : this(
        PageType.valueOf(parcel.readString() ?: "NONE"),
        parcel.readBundle(Bundle::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(page.name)
        parcel.writeBundle(attachment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            return Page(parcel)
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }
}
