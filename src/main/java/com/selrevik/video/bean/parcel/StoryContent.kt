/*
 * Sealed, parcelable base type for the content carried by a Story.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable

sealed class StoryContent : Parcelable
