/*
 * Describes a daily task that is passed around as a Parcelable and compared in list adapters
 * through a DiffUtil callback. Identity is punchId throughout. equals and hashCode replace the
 * data-class versions with punchId alone, and areItemsTheSame uses the same key.
 * areContentsTheSame then decides whether a matched task has changed by comparing several display
 * fields. The Parcel constructor and writeToParcel must keep the same eleven-field order.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

import kotlin.jvm.JvmField

/**
 * 每日任务
 */
data class DailyTask(
        val punchId: Int,
        val alias: String?,
        /**
         * 副标题
         */
        val detail: String?,
        /**
         * 奖励
         */
        val reward: String?,
        /**
         * 图标
         */
        val icon: String?,
        val requireScore: Int,
        /**
         * 积分
         */
        val score: Int,
        /**
         * 处理方式
         */
        val handleType: Int,
        /**
         * 分享链接
         */
        val shareUrl: String?,
        val shareText: String?,
        val attention: String?,
) : Parcelable {

    /**
     * Reads one Int, four Strings, three Ints and three Strings, mirroring writeToParcel. A new
     * field has to go in at the same position in both.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(punchId)
        dest.writeString(alias)
        dest.writeString(detail)
        dest.writeString(reward)
        dest.writeString(icon)
        dest.writeInt(requireScore)
        dest.writeInt(score)
        dest.writeInt(handleType)
        dest.writeString(shareUrl)
        dest.writeString(shareText)
        dest.writeString(attention)
    }

    override fun describeContents() = 0

    // identity is the punch id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DailyTask

        return punchId == other.punchId
    }

    override fun hashCode(): Int {
        // The hash is punchId itself, which stays consistent with equals. For example, a task with
        // punchId 7 hashes to 7 whatever its score or text.
        return punchId
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyTask> = object : Parcelable.Creator<DailyTask> {
            override fun createFromParcel(parcel: Parcel): DailyTask {
                return DailyTask(parcel)
            }

            override fun newArray(size: Int): Array<DailyTask?> {
                return arrayOfNulls(size)
            }
        }

        private val DiffCallback = object : DiffUtil.ItemCallback<DailyTask>() {

            override fun areItemsTheSame(oldItem: DailyTask, newItem: DailyTask): Boolean {
                return oldItem.punchId == newItem.punchId
            }

            // handleType, shareUrl, shareText and attention are not checked here, so a change to
            // only those fields reports the contents as unchanged.
            override fun areContentsTheSame(oldItem: DailyTask, newItem: DailyTask): Boolean {
                // equals compares only punchId, so the shown fields are compared one by one.
                return oldItem.score == newItem.score && oldItem.alias == newItem.alias && oldItem.detail == newItem.detail &&
                    oldItem.reward == newItem.reward && oldItem.icon == newItem.icon && oldItem.requireScore == newItem.requireScore
            }
        }

        /**
         * Exposes the private callback, and JvmName makes Java callers see it as
         * getDiffCallback().
         */
        @JvmName("getDiffCallback")
        fun diffCallback(): DiffUtil.ItemCallback<DailyTask> = DiffCallback
    }
}
