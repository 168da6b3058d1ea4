/*
 * A paged list of `DailyTask` items that adds no fields of its own, so its whole parcel layout is
 * the base class's.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.DailyTask

class DailyTaskListResponse(source: Parcel) : BaseMoreResponse<DailyTask>(source) {
    override fun creator(): Parcelable.Creator<DailyTask> {
        return DailyTask.CREATOR
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing extra is written; the Parcel constructor likewise reads only what the base class
     * reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    /**
     * Rebuilds instances through the Parcel constructor; `newArray` fills the array with nulls.
     */
    class Creator : Parcelable.Creator<DailyTaskListResponse> {
        override fun createFromParcel(source: Parcel): DailyTaskListResponse {
            return DailyTaskListResponse(source)
        }

        override fun newArray(size: Int): Array<DailyTaskListResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
