package com.selrevik.video.bean.netapi.response.login

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse
import com.selrevik.video.bean.parcel.UserInfo

/**
 * Answer of the QR login check and of logout; entity is the signed-in user once the code was
 * scanned.
 */
class LoginResponse : BaseEntityResponse<UserInfo> {
    constructor() : super()

    constructor(source: Parcel) : super(source)

    /**
     * The loader and creator name UserInfo as the entity type for parcel reads. The !! throws if
     * the class has no loader.
     */
    override fun classLoader(): ClassLoader = UserInfo::class.java.classLoader!!

    override fun creator(): Parcelable.Creator<UserInfo> = UserInfo.CREATOR

    companion object {
        /**
         * This is the static CREATOR field that Parcelable reads require for this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoginResponse> = object : Parcelable.Creator<LoginResponse> {
            override fun createFromParcel(source: Parcel): LoginResponse = LoginResponse(source)

            override fun newArray(size: Int): Array<LoginResponse?> = arrayOfNulls(size)
        }
    }
}
