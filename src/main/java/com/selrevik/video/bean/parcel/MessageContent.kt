package com.selrevik.video.bean.parcel

import android.os.Parcelable

/**
 * The typed payload of a [Message], chosen by its msgType (see MessageDeserializer).
 */
abstract class MessageContent(val content: String? = null) : Parcelable
