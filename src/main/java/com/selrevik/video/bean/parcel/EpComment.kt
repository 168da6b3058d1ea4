/*
 * Models one comment in an episode thread. Its ids tie it to a root, a parent and the comment it
 * answers, and it also holds the author, counters, flags and an optional list of child comments.
 * Instances travel through Parcelable, which writes and reads the fields in one fixed order.
 * equals, hashCode and DiffUtil item matching rely on id alone, while compareTo orders by sonCount
 * and then message and drives the content check. update copies the mutable fields from another
 * instance into this one, so a list can keep the same object.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import androidx.recyclerview.widget.DiffUtil
import util.CollectionUtils
import java.util.ArrayList
import java.util.Collections
import kotlin.jvm.JvmField

data class EpComment(
    val id: Long = 0,
    val rootId: Long = 0,
    val parentId: Long = 0,
    val atCommentId: Long = 0,
    var playIdCode: String? = null,
    var showIdCode: String? = null,
    var message: String? = null,
    var user: User? = null,
    var atCommentUser: User? = null,
    var sonCount: Int = 0,
    var likeCount: Int = 0,
    var like: Int = 0,
    var top: Int = 0,
    var dialog: Int? = 0,
    var createTime: Long = 0,
    var updateTime: Long = 0,
    var status: Int = 0,
    var anchorComment: Int = 0,
    var sons: List<EpComment>? = null
) : Comparable<EpComment>, Parcelable {

    // A fresh comment gets a temporary id from the elapsed realtime clock
    constructor() : this(SystemClock.elapsedRealtime())

    /**
     * Reads the values in exactly the order writeToParcel writes them, so a change to either one
     * must be made in both. sons is neither written nor read, so it stays null after unparceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(User::class.java.classLoader),
        parcel.readParcelable(User::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(rootId)
        parcel.writeLong(parentId)
        parcel.writeLong(atCommentId)
        parcel.writeString(playIdCode)
        parcel.writeString(showIdCode)
        parcel.writeString(message)
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(atCommentUser, flags)
        parcel.writeInt(sonCount)
        parcel.writeInt(likeCount)
        parcel.writeInt(like)
        parcel.writeInt(top)
        // writeValue stores a type tag along with the value, so a null dialog comes back as null
        // rather than failing the way writeInt would; the constructor matches this with readValue.
        parcel.writeValue(dialog)
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        parcel.writeInt(status)
        parcel.writeInt(anchorComment)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "EpComment(" +
            "id=$id, " +
            "rootId=$rootId, " +
            "parentId=$parentId, " +
            "atCommentId=$atCommentId, " +
            "playIdCode=$playIdCode, " +
            "showIdCode=$showIdCode, " +
            "message=$message, " +
            "user=$user, " +
            "atCommentUser=$atCommentUser, " +
            "sonCount=$sonCount, " +
            "likeCount=$likeCount, " +
            "like=$like, " +
            "top=$top, " +
            "dialog=$dialog, " +
            "createTime=$createTime, " +
            "updateTime=$updateTime, " +
            "status=$status, " +
            "anchorComment=$anchorComment, " +
            "sons=$sons" +
            ")"
    }

    /**
     * Only id is compared, so two comments with different text but the same id are equal. This
     * matches hashCode and is what areItemsTheSame relies on.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as EpComment
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Copies every var field except sons. The four ids are vals and stay unchanged, so the
     * receiver keeps its equality and hash in sets and maps.
     */
    fun update(comment: EpComment) {
        message = comment.message
        sonCount = comment.sonCount
        likeCount = comment.likeCount
        like = comment.like
        top = comment.top
        dialog = comment.dialog
        createTime = comment.createTime
        updateTime = comment.updateTime
        status = comment.status
        anchorComment = comment.anchorComment
        user = comment.user
        atCommentUser = comment.atCommentUser
        showIdCode = comment.showIdCode
        playIdCode = comment.playIdCode
    }

    /**
     * Ordering is by sonCount, then by message. The subtraction stays within Int range while
     * counts are non-negative, for example 3 - 5 gives -2.
     */
    override fun compareTo(other: EpComment): Int {
        return if (CollectionUtils.isEqual(message, other.message) && sonCount == other.sonCount) {
            0
        } else if (sonCount != other.sonCount) {
            sonCount - other.sonCount
        } else {
            // Reached only when sonCount matches. compareValues places a null message before any
            // non-null one and compares two non-null messages as strings.
            compareValues(message, other.message)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpComment> = object : Parcelable.Creator<EpComment> {
            override fun createFromParcel(parcel: Parcel): EpComment {
                return EpComment(parcel)
            }

            override fun newArray(size: Int): Array<EpComment?> {
                return arrayOfNulls(size)
            }
        }

        val DiffCallback = object : DiffUtil.ItemCallback<EpComment>() {
            override fun areItemsTheSame(
                oldItem: EpComment,
                newItem: EpComment
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: EpComment,
                newItem: EpComment
            ): Boolean {
                // A nonzero result means sonCount or message differs. Fields such as likeCount or
                // like play no part, so a change to only those reports the contents as the same.
                if (newItem.compareTo(oldItem) != 0) return false
                val newSons = newItem.sons
                val oldSons = oldItem.sons
                // When both lists are null the contents match. Example: a null new list against an
                // old list of two entries returns false on the next line.
                return if (newSons != null || oldSons != null) {
                    if (newSons == null) return false
                    val size = newSons.size
                    // A null old list counts as size 0, so an empty new list against a null old
                    // list returns true.
                    if (size != (oldSons?.size ?: 0)) return false
                    if (size == 0) return true
                    // Compare both child lists element by element in sorted order
                    val sortedNew = ArrayList(newSons)
                    val sortedOld = ArrayList(oldSons.orEmpty())
                    Collections.sort(sortedNew)
                    Collections.sort(sortedOld)
                    for (i in 0 until size) {
                        if (sortedNew[i].compareTo(sortedOld[i]) != 0) return false
                    }
                    true
                } else {
                    true
                }
            }
        }
    }
}
