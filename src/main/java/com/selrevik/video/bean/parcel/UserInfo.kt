/*
 * Carries a user's identifying fields and display names across Android components as a Parcelable.
 * The Parcel constructor reads the six values in the order writeToParcel writes them and turns
 * null strings into empty ones. Equality and hashing rely only on key and userId.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
    val key: String?,

    val userId: Int,

    val nick: String,

    val username: String,

    val avatar: String,

    val trackId: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(source: Parcel): UserInfo = UserInfo(source)
            override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
        }
    }

    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(userId)
        dest.writeString(nick)
        dest.writeString(username)
        dest.writeString(avatar)
        dest.writeString(trackId)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as UserInfo
        // Leaves out nick, username, avatar and trackId, so two records with the same key and
        // userId count as equal.
        return key == other.key && userId == other.userId
    }

    override fun hashCode(): Int {
        // Combines the null-safe key hash with userId by the usual multiply-by-31 step, matching
        // the fields that equals compares.
        var result = key?.hashCode() ?: 0
        result = result * 31 + userId
        return result
    }

    override fun toString(): String {
        return "UserInfo(key=$key, userId=$userId, nick=$nick, username=$username, avatar=$avatar, trackId=$trackId)"
    }
}
