/*
 * Paged reply with a start cursor, a more count and an item list, plus reqStart, the cursor the
 * request was sent with. The fields are parceled after the base ones as start, more, list,
 * reqStart, and the Parcel constructor reads them back in that order, using creator() to build the
 * list items.
 */
package com.selrevik.video.bean.netapi

import android.os.Parcel
import android.os.Parcelable

/**
 * 分页返回
 */
abstract class BaseMoreResponse<T : Parcelable> : BaseResponse {
    open var start: String? = null
    open var more: Int = 0
    open var list: List<T>? = null
    abstract fun creator(): Parcelable.Creator<T>

    constructor() : super()
    constructor(status: Int, code: Int, msg: String, start: String?, more: Int, list: List<T>?) : super(status, code, msg) {
        this.start = start
        this.more = more
        this.list = list
    }

    var reqStart: String? = null

    /**
     * Any positive more means another page exists; zero or negative ends paging.
     */
    val hasMore: Boolean get() = more > 0
    val isFirstPageResponse: Boolean get() = reqStart == ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(start)
        parcel.writeInt(more)
        parcel.writeTypedList(list)
        parcel.writeString(reqStart)
    }

    constructor(parcel: Parcel) : super(parcel) {
        start = parcel.readString() ?: ""
        more = parcel.readInt()
        list = parcel.createTypedArrayList(creator())
        // A null reqStart comes back as the empty string, so after a parcel round trip the
        // response counts as a first page.
        reqStart = parcel.readString() ?: ""
    }
}
