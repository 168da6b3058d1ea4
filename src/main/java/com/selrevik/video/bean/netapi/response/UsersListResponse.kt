/*
 * Parcelable paged response whose items are User objects. It adds no fields, so BaseMoreResponse
 * owns the whole parcel layout and gets the element creator from creator().
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.User

class UsersListResponse(parcel: Parcel): BaseMoreResponse<User>(parcel){
    override fun creator(): Parcelable.Creator<User> {
        return User.CREATOR
    }

    companion object {
        @JvmField
        val CREATOR = UsersListResponseCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only delegates; any field added to this class must be written here and read back in the same
     * order, after the super constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    class UsersListResponseCreator: Parcelable.Creator<UsersListResponse> {
        override fun createFromParcel(parcel: Parcel): UsersListResponse? {
            return UsersListResponse(parcel)
        }

        override fun newArray(size: Int): Array<UsersListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
