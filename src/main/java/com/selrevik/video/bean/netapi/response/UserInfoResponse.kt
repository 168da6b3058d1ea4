/*
 * Wraps a single User entity from the user-info request as a Parcelable response. It adds no
 * fields, so its parcel layout is the base class's. The overrides give the base class User's class
 * loader and User.CREATOR, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse
import com.selrevik.video.bean.parcel.User
import kotlin.jvm.JvmField

/**
 * Description:用户信息
 */
class UserInfoResponse : BaseEntityResponse<User> {
    constructor() : super()

    constructor(source: Parcel) : super(source)

    override fun classLoader(): ClassLoader {
        return User::class.java.classLoader
    }

    override fun creator(): Parcelable.Creator<User> {
        return User.CREATOR
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoResponse> = object : Parcelable.Creator<UserInfoResponse> {
            override fun createFromParcel(source: Parcel): UserInfoResponse {
                return UserInfoResponse(source)
            }

            override fun newArray(size: Int): Array<UserInfoResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
