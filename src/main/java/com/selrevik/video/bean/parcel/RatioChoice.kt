package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.bean.R
import kotlin.jvm.JvmField

/**
 * Equality and hash use type only, overriding the data class versions, so two choices with the
 * same type and different text are equal.
 */
data class RatioChoice(
    var type: Int,
    var text: String,
) : AbsFilterOption(), VideoChoice, Parcelable, PlaybackInfo {

    /**
     * The filter id is the numeric type as text, for example type 2 gives "2".
     */
    override fun id() = type.toString()

    override fun text() = text

    override fun pbDrawable(): Int? = null

    /**
     * The title is always the aspect ratio string; the chosen text is given by pbInfo.
     */
    override fun pbTitle(): String = AppConfig.getContext().getString(R.string.video_aspect_ratio)

    override fun pbInfo() = text()

    /**
     * Flatten this object in to a Parcel.
     *
     * @param parcel The Parcel in which the object should be written.
     * @param flags  Additional flags about how the object should be written. May be 0 or
     * [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order must match the Parcel constructor: type, then text; a null text reads back as "".
        parcel.writeInt(type)
        parcel.writeString(text)
    }

    /**
     * Create a new Option instance from a Parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: ""
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) {
            return false
        }
        other as RatioChoice
        return type == other.type
    }

    /**
     * Hash is the type itself, consistent with equals comparing type alone.
     */
    override fun hashCode(): Int {
        return type
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatioChoice> = object : Parcelable.Creator<RatioChoice> {
            override fun createFromParcel(source: Parcel): RatioChoice {
                return RatioChoice(source)
            }

            override fun newArray(size: Int): Array<RatioChoice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
