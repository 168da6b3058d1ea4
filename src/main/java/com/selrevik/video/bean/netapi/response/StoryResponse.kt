/*
 * Carries a list of Story items together with an optional User, with the user parceled after the
 * base data.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.bean.parcel.User

class StoryResponse(parcel: Parcel) : BaseMoreResponse<Story>(parcel) {
    /**
     * Initialized after the base constructor has consumed its data, so the user is the next value
     * in the parcel. writeToParcel writes it in that same position, after super.
     */
    var user: User? = parcel.readParcelable(User::class.java.classLoader)

    override fun creator(): Parcelable.Creator<Story> {
        return Story.CREATOR
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(user, flags)
    }

    class StoryResponseCreator : Parcelable.Creator<StoryResponse> {
        override fun createFromParcel(parcel: Parcel): StoryResponse {
            return StoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<StoryResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = StoryResponseCreator()
    }
}
