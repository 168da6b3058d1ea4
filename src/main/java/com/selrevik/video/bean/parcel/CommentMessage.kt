/*
 * Holds a reply comment and a comment for a "my messages" comment entry, and moves both across a
 * Parcel. writeToParcel writes replyComment and then comment, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Equality and hashing use both fields, so
 * two instances match only when both pairs are equal, with nulls counting as equal.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * 我的消息-评论
 */
class CommentMessage(val replyComment: EpComment? = null, val comment: EpComment? = null) : MessageContent(null) {

    companion object CREATOR : Parcelable.Creator<CommentMessage> {

        override fun createFromParcel(parcel: Parcel): CommentMessage {
            return CommentMessage(parcel)
        }

        override fun newArray(size: Int): Array<CommentMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The two reads must follow the write order in writeToParcel, or the two fields come back
     * swapped.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable(EpComment::class.java.classLoader), parcel.readParcelable(EpComment::class.java.classLoader))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CommentMessage

        if (replyComment != other.replyComment) return false
        if (comment != other.comment) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual 31 multiplier, and a null field adds 0, so an
        // instance with two null comments hashes to 0.
        var result = replyComment?.hashCode() ?: 0
        result = 31 * result + (comment?.hashCode() ?: 0)
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(replyComment, 0)
        dest.writeParcelable(comment, 0)
    }
}
