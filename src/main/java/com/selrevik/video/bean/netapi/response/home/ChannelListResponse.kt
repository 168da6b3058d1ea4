/*
 * Response bean that adds the channel list to the BaseResponse fields. It is made Parcelable by
 * writing the list after the base fields.
 */
package com.selrevik.video.bean.netapi.response.home

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Channel

/**
 * The home tabs of `show/channel/list`, in display order.
 */
class ChannelListResponse : BaseResponse {
    var list: List<Channel>? = null

    constructor() : super()

    constructor(source: Parcel) : super(source) {
        // Must read in the order writeToParcel writes: base fields first, then the list. A list
        // written as null by writeTypedList reads back as null.
        list = source.createTypedArrayList(Channel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(list)
    }

    override fun toString(): String = "ChannelListResponse(status=$status, code=$code, msg='$msg', list=$list)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelListResponse> = object : Parcelable.Creator<ChannelListResponse> {
            override fun createFromParcel(source: Parcel): ChannelListResponse = ChannelListResponse(source)

            override fun newArray(size: Int): Array<ChannelListResponse?> = arrayOfNulls(size)
        }
    }
}
