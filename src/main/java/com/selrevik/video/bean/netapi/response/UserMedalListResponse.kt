/*
 * Parcelable paged response of Medal items that also carries one optional User. BaseMoreResponse
 * reads and writes its own section first, and the user is appended after it in both directions.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.bean.parcel.User

class UserMedalListResponse(parcel: Parcel) : BaseMoreResponse<Medal>(parcel) {

    var user:User  ?= null
    override fun creator(): Parcelable.Creator<Medal> {
        return Medal
    }

    /**
     * Runs after the base constructor and after the null initializer above; moving the user
     * property below this block would reset it to null once it has been read.
     */
    init {
        user = parcel.readParcelable(User::class.java.getClassLoader())
    }

    companion object {
        @JvmField
        val CREATOR = UserMedalListResponseCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(user, 0)
    }

    class UserMedalListResponseCreator: Parcelable.Creator<UserMedalListResponse> {
        override fun createFromParcel(parcel: Parcel): UserMedalListResponse? {
            return UserMedalListResponse(parcel)
        }

        override fun newArray(size: Int): Array<UserMedalListResponse?> {
            return arrayOfNulls(size)
        }
    }




}
