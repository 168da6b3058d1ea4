/*
 * Pairs a comment with a Series for a comment story and parcels both, comment first and then show.
 * CREATOR rebuilds the object through the Parcel constructor, which reads the two values in that
 * same order.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * for 我的消息-评论 story
 */
class CommentStory(val comment: EpComment? = null, val show: Series? = null) : StoryContent() {


    companion object CREATOR : Parcelable.Creator<CommentStory> {

        override fun createFromParcel(parcel: Parcel): CommentStory {
            return CommentStory(parcel)
        }

        override fun newArray(size: Int): Array<CommentStory?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(parcel.readParcelable(EpComment::class.java.classLoader), parcel.readParcelable(Series::class.java.classLoader))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CommentStory

        // Only comment takes part in equals and hashCode. Two stories with the same comment but
        // different show values compare equal and hash alike.
        if (comment != other.comment) return false

        return true
    }

    override fun hashCode(): Int {
        return comment?.hashCode() ?: 0
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(comment, 0)
        dest.writeParcelable(show, 0)
    }
}
