/*
 * A trade code record holding an id, an expiry value, a referrer and a URL, parcelled in that
 * field order.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class TradeCode(
    val code_id: String?,
    val expire: Long,
    val refer: String?,
    val url: String?
) : Parcelable {

    /**
     * Null strings read from the parcel become empty strings. So although code_id, refer and url
     * are declared nullable, they are never null after unparcelling.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readLong(),
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code_id)
        dest.writeLong(expire)
        dest.writeString(refer)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeCode> = object : Parcelable.Creator<TradeCode> {
            override fun createFromParcel(source: Parcel): TradeCode {
                return TradeCode(source)
            }

            override fun newArray(size: Int): Array<TradeCode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
