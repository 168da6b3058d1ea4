/*
 * Holds a user profile that can be passed between Android components as a Parcelable and compared
 * in RecyclerView lists. The three constructor values are fixed at creation. Every other field is
 * set afterwards, either by callers or by the Parcel constructor, which reads them back in the
 * order writeToParcel writes them. Equality and hashing use only userId, while DiffCallback
 * compares the visible fields, so a changed user with the same id is redrawn rather than replaced.
 */
package com.selrevik.video.bean.parcel

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.bean.R

data class User(
    val userId: Int,
    var nick: String,
    var avatar: String,
) : Parcelable {

    var signature: String? = null

    var area: String? = null

    var region: Region? = null

    /**
     * Int.MIN_VALUE marks an unset sex, and getSexText treats it, like any value up to zero, as
     * secret.
     */
    var sex: Int = Int.MIN_VALUE

    var birth: Long = -1

    var followState: Int = 0

    var followers: Int = 0

    var following: Int = 0

    var wealthList: List<Wealth>? = null

    var medalList: List<Medal>? = null

    var role: Role? = null

    /**
     * Builds an empty user whose userId is Int.MIN_VALUE and whose nick and avatar are empty.
     */
    constructor() : this(Int.MIN_VALUE, "", "")

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel) = User(parcel)
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
        // Items are matched by id; contents compare the shown profile and follow figures.
        val DiffCallback: DiffUtil.ItemCallback<User> = object : DiffUtil.ItemCallback<User>() {
            override fun areItemsTheSame(oldItem: User, newItem: User) =
                oldItem.userId == newItem.userId

            override fun areContentsTheSame(oldItem: User, newItem: User) =
                oldItem.nick == newItem.nick && oldItem.avatar == newItem.avatar && oldItem.signature == newItem.signature &&
                    oldItem.followState == newItem.followState && oldItem.followers == newItem.followers && oldItem.following == newItem.following
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so moving a read or a write in
     * only one of the two methods shifts every later value. Null nick, avatar, signature and area
     * strings come back here as empty strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
        signature = parcel.readString() ?: ""
        area = parcel.readString() ?: ""
        region = parcel.readParcelable(Region::class.java.classLoader)
        sex = parcel.readInt()
        birth = parcel.readLong()
        followState = parcel.readInt()
        followers = parcel.readInt()
        following = parcel.readInt()
        wealthList = parcel.createTypedArrayList(Wealth.CREATOR)
        medalList = parcel.createTypedArrayList(Medal.CREATOR)
        role = parcel.readParcelable(Role::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(nick)
        parcel.writeString(avatar)
        parcel.writeString(signature)
        parcel.writeString(area)
        parcel.writeParcelable(region, 0)
        parcel.writeInt(sex)
        parcel.writeLong(birth)
        parcel.writeInt(followState)
        parcel.writeInt(followers)
        parcel.writeInt(following)
        parcel.writeTypedList(wealthList)
        parcel.writeTypedList(medalList)
        parcel.writeParcelable(role, 0)
    }

    override fun describeContents() = 0

    /**
     * Two users are equal when their userId matches, whatever their other fields hold, so sets and
     * maps keep one entry per id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as User
        return userId == other.userId
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun toString(): String {
        return "User(userId=$userId, nick=$nick, avatar=$avatar)"
    }

    /**
     * Returns the score of the wealth entry with id 2, or 0 when the list is null or has no such
     * entry.
     */
    fun getExp(): Int {
        return wealthList?.find { it.wealthId == 2 }?.score ?: 0
    }

    /**
     * Returns the score of the wealth entry with id 1, or 0 when the list is null or has no such
     * entry.
     */
    fun getCoin(): Int? {
        return wealthList?.find { it.wealthId == 1 }?.score ?: 0
    }

    /**
     * Reads the strings through the app-wide context from AppConfig. For example, sex 0 or -3
     * gives the secret text, 1 gives male, and 2 or more gives female.
     */
    fun getSexText(): String {
        val context = AppConfig.getContext()
        return when {
            sex <= 0 -> context.getString(R.string.sex_secret)
            sex == 1 -> context.getString(R.string.male)
            else -> context.getString(R.string.female)
        }
    }
}
