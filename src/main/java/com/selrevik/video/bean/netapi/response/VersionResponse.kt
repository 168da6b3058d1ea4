/*
 * Parcelable single-entity response whose payload is a VersionInfo. It gives BaseEntityResponse
 * the class loader and creator for that type through the two overrides and adds no state, so
 * reading and writing are entirely inherited.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse
import com.selrevik.video.bean.parcel.VersionInfo

class VersionResponse(source: Parcel) :
  BaseEntityResponse<VersionInfo>(source) {
  override fun classLoader(): ClassLoader = VersionInfo::class.java.classLoader

  override fun creator(): Parcelable.Creator<VersionInfo> = VersionInfo.CREATOR

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VersionResponse> =
      object : Parcelable.Creator<VersionResponse> {
        override fun createFromParcel(source: Parcel): VersionResponse = VersionResponse(source)

        override fun newArray(size: Int): Array<VersionResponse?> = arrayOfNulls(size)
      }
  }
}
