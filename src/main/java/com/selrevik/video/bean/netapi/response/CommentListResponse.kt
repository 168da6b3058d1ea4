/*
 * A paged list of `EpComment` items, plus a total comment count and one optional standalone
 * comment. The base class reads its own parcel data first. The property initializers here then
 * read `commentCount` and `comment`, the same order `writeToParcel` writes them.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.EpComment

class CommentListResponse(source: Parcel) : BaseMoreResponse<EpComment>(source) {
    /**
     * Kotlin runs property initializers after the superclass constructor and in declaration order,
     * so this `readInt` gets the value that follows the data `BaseMoreResponse` consumed.
     */
    var commentCount: Int = source.readInt()
    var comment: EpComment? = source.readParcelable(EpComment::class.java.classLoader)

    /**
     * Gives the base class the creator it needs for each `EpComment` in the list.
     */
    override fun creator(): Parcelable.Creator<EpComment> {
        return EpComment.CREATOR
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(commentCount)
        // May be null; `readParcelable` then gives back null when the parcel is read.
        dest.writeParcelable(comment, 0)
    }

    class Creator : Parcelable.Creator<CommentListResponse> {
        override fun createFromParcel(source: Parcel): CommentListResponse {
            return CommentListResponse(source)
        }

        override fun newArray(size: Int): Array<CommentListResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
