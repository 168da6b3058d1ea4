/*
 * Result of checking a trade code: an out-trade number and an integer status, parcelled in that
 * order.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class TradeCodeCheck(
    val outTradeNo: String?,
    val status: Int
) : Parcelable {

    /**
     * A null outTradeNo read from the parcel becomes an empty string, so the field is never null
     * after unparcelling. The status is read exactly as it was written.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(outTradeNo)
        dest.writeInt(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeCodeCheck> = object : Parcelable.Creator<TradeCodeCheck> {
            override fun createFromParcel(source: Parcel): TradeCodeCheck {
                return TradeCodeCheck(source)
            }

            override fun newArray(size: Int): Array<TradeCodeCheck?> {
                return arrayOfNulls(size)
            }
        }
    }
}
