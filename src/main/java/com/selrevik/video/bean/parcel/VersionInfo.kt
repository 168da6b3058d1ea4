/*
 * Describes an available app update and lets it travel between Android components as a Parcelable.
 * Values pass through the Parcel in constructor-parameter order: writeToParcel writes them, and
 * the Parcel constructor reads them back and turns null strings into empty ones. isForceUpdate
 * reads the update type, and equality depends only on url and updateType.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class VersionInfo(
    /**
     * 安装包下载地址
     */
    val url: String = "",

    val packageSize: Long,

    /**
     * 安装包MD5
     */
    val packageMd5: String = "",

    /**
     * 版本名
     */
    val versionName: String = "",

    /**
     * 内部版本号
     */
    val versionCode: Long,

    /**
     * 更新内容
     */
    val content: String = "",

    /**
     * 包名
     */
    val packageName: String = "",

    /**
     * 渠道id
     */
    val marketId: String = "",

    /**
     * 渠道名称
     */
    val name: String,

    /**
     * 更新类型，2 为强制更新
     */
    val updateType: Int,
) : Parcelable {

    /**
     * @return True 强制更新
     */
    fun isForceUpdate(): Boolean {
        // Any updateType other than 2, such as 0 or 1, counts as an optional update.
        return updateType == 2
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionInfo> = object : Parcelable.Creator<VersionInfo> {
            override fun createFromParcel(source: Parcel): VersionInfo = VersionInfo(source)
            override fun newArray(size: Int): Array<VersionInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Matches writeToParcel field by field, including the two longs for packageSize and
     * versionCode. Changing the order in only one of the two methods misreads every later value.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readLong(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readLong(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeLong(packageSize)
        dest.writeString(packageMd5)
        dest.writeString(versionName)
        dest.writeLong(versionCode)
        dest.writeString(content)
        dest.writeString(packageName)
        dest.writeString(marketId)
        dest.writeString(name)
        dest.writeInt(updateType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as VersionInfo
        // Ignores other fields such as versionCode, so two infos with the same url and update type
        // compare equal.
        return url == other.url && updateType == other.updateType
    }

    override fun hashCode(): Int {
        // Mirrors equals by hashing url and then mixing in updateType with a multiply-by-31 step.
        var result = url.hashCode()
        result = result * 31 + updateType
        return result
    }

    override fun toString(): String {
        return "VersionInfo(url=$url, packageSize=$packageSize, packageMd5=$packageMd5, versionName=$versionName, versionCode=$versionCode, content=$content, packageName=$packageName, marketId=$marketId, name=$name, updateType=$updateType)"
    }
}
