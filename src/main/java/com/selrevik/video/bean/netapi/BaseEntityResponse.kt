/*
 * Adds one Parcelable entity to the base response, parceled after the base fields; subclasses
 * supply the class loader used to read it back.
 */
package com.selrevik.video.bean.netapi

import android.os.Parcel
import android.os.Parcelable

abstract class BaseEntityResponse<T : Parcelable> : BaseResponse {
    var entity: T? = null
    abstract fun creator(): Parcelable.Creator<T>
    abstract fun classLoader(): ClassLoader

    constructor() : super()
    constructor(status: Int, code: Int, msg: String) : super(status, code, msg)
    constructor(source: Parcel) : super(source)

    /**
     * Equality and hash use only the runtime class and entity, not status, code or msg.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseEntityResponse<*>

        if (entity != other.entity) return false

        return true
    }

    override fun hashCode(): Int {
        return entity?.hashCode() ?: 0
    }

    override fun readParcel(source: Parcel) {
        super.readParcel(source)
        // Read after the base fields to match the order in which writeToParcel writes them.
        entity = source.readParcelable(classLoader())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(entity, 0)
    }

    override fun describeContents(): Int = 0
}
