/*
 * A paged list of `Message` items that adds no fields. Its parcel layout is wholly the base
 * class's, and items are rebuilt through `Message.CREATOR`.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Message

class MessageResponse(source: Parcel) : BaseMoreResponse<Message>(source) {
    override fun creator(): Parcelable.Creator<Message> {
        return Message.CREATOR
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the base class's data is written, which matches the Parcel constructor reading only
     * through `super`.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    /**
     * Exposed as `CREATOR` below so Android can rebuild `MessageResponse` objects from a Parcel.
     */
    class Creator : Parcelable.Creator<MessageResponse> {
        override fun createFromParcel(source: Parcel): MessageResponse {
            return MessageResponse(source)
        }

        override fun newArray(size: Int): Array<MessageResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
