/*
 * Episode is an ORMLite table row keyed by playIdCode that also travels between components as a
 * Parcelable or Serializable and feeds list rows through PlaybackInfo and a DiffUtil callback.
 * equals and hashCode depend only on playIdCode, while isSameGroup matches episodes of the same
 * show by name or by episode id. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. episodeId is not a database column, so it survives a parcel or
 * deepCopy but is rebuilt from reserve1 after a database load.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.selrevik.video.tv.utils.AppConfig
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.selrevik.video.bean.R
import util.CollectionUtils
import java.io.Serializable

@DatabaseTable(tableName = "table_episode")
class Episode() : Parcelable, Serializable, PlaybackInfo {
    @DatabaseField
    var status: Int = 0 //播放状态

    /**
     * Primary key of the table; identity checks and list diffing rely on this value alone.
     */
    @DatabaseField(id = true)
    lateinit var playIdCode: String //播放id code

    @DatabaseField
    var langId: Int = 0 //语言id
    @DatabaseField
    var sourceId: Int = 0 //源id

    @DatabaseField
    var resolution: String? = null //分辨率

    @DatabaseField
    var seq: Int = 0 //序号

    @DatabaseField
    var createTime: Long = 0 //创建时间

    @DatabaseField
    var displayName: String? = null //显示名称

    @DatabaseField
    lateinit var episodeName: String //集名称
    @DatabaseField
    lateinit var showIdCode: String

    @DatabaseField
    var playType: Int = 0
    @DatabaseField
    var playUrl: String? = null

    @DatabaseField
    var external: Int = 0

    @DatabaseField
    var dbUpdateMs: Long = 0 //数据修改时间

    @DatabaseField
    var failedReason: Int = 0 //下载失败原因

    @DatabaseField
    var reserve1: String? = null

    @DatabaseField
    var reserve2: String? = null

    @DatabaseField
    var reserve3: String? = null

    @DatabaseField
    var reserve4: String? = null

    @DatabaseField
    var reserve5: String? = null

    private var episodeId: Int = 0

    // Falls back to the id kept in reserve1 and caches it once parsed.
    fun getEpisodeId(): Int {
        if (episodeId > 0) {
            return episodeId
        }

        if (reserve1 != null) {
            // A non-numeric reserve1 makes toInt throw, and runCatching swallows it; values of
            // zero or below are not cached. For example, "12" returns 12 and caches it, while
            // "abc" or "-3" give 0.
            runCatching { reserve1!!.toInt() }.onSuccess {
                if (it > 0) {
                    episodeId = it
                    // onSuccess is inline, so this returns from getEpisodeId itself, not just from
                    // the lambda.
                    return it
                }
            }
        }
        return 0
    }

    /**
     * Fills only the listed fields; dbUpdateMs, failedReason and the reserve fields keep their
     * defaults.
     */
    constructor(
        status: Int,
        playIdCode: String,
        langId: Int,
        sourceId: Int,
        resolution: String,
        seq: Int,
        createTime: Long,
        displayName: String,
        episodeName: String,
        showIdCode: String,
        playType: Int,
        playUrl: String,
        episodeId: Int
    ) : this() {
        this.status = status
        this.playIdCode = playIdCode
        this.langId = langId
        this.sourceId = sourceId
        this.resolution = resolution
        this.seq = seq
        this.createTime = createTime
        this.displayName = displayName
        this.episodeName = episodeName
        this.showIdCode = showIdCode
        this.playType = playType
        this.playUrl = playUrl
        this.episodeId = episodeId
    }

    /**
     * Reads in the same order writeToParcel writes; a null string comes back as "", so nullable
     * fields such as playUrl or reserve1 are never null after unparceling.
     */
    constructor(source: Parcel) : this() {
        status = source.readInt()
        playIdCode = source.readString() ?: ""
        langId = source.readInt()
        sourceId = source.readInt()
        resolution = source.readString() ?: ""
        seq = source.readInt()
        createTime = source.readLong()
        displayName = source.readString() ?: ""
        episodeName = source.readString() ?: ""
        showIdCode = source.readString() ?: ""
        playType = source.readInt()
        playUrl = source.readString() ?: ""
        dbUpdateMs = source.readLong()
        failedReason = source.readInt()
        reserve1 = source.readString() ?: ""
        reserve2 = source.readString() ?: ""
        reserve3 = source.readString() ?: ""
        reserve4 = source.readString() ?: ""
        reserve5 = source.readString() ?: ""
        episodeId = source.readInt()
    }

    /**
     * Copies every field, including the non-persisted episodeId, so changing fields on the copy
     * leaves this instance untouched.
     */
    fun deepCopy(): Episode {
        val episode = Episode()
        episode.status = status //播放状态
        episode.playIdCode = playIdCode //播放id code
        episode.langId = langId
        episode.sourceId = sourceId
        episode.resolution = resolution
        episode.seq = seq
        episode.createTime = createTime
        episode.displayName = displayName
        episode.episodeName = episodeName
        episode.showIdCode = showIdCode
        episode.playType = playType
        episode.playUrl = playUrl
        episode.dbUpdateMs = dbUpdateMs
        episode.failedReason = failedReason
        episode.reserve1 = reserve1
        episode.reserve2 = reserve2
        episode.reserve3 = reserve3
        episode.reserve4 = reserve4
        episode.reserve5 = reserve5
        episode.episodeId = episodeId
        return episode
    }

    /**
     * Example: two episodes of the same show both named "E1" match even when their ids differ; if
     * either name is empty, they match only when getEpisodeId returns the same value for both.
     */
    fun isSameGroup(episode: Episode): Boolean {
        if (episode.episodeName.isNotEmpty()
            && episodeName.isNotEmpty()
            && episodeName == episode.episodeName
            && showIdCode == episode.showIdCode
        ) {
            return true
        }

        if (showIdCode == episode.showIdCode && getEpisodeId() == episode.getEpisodeId()) {
            return true
        }

        return false
    }

    /**
     * Uses the same single key as equals, so equal episodes hash alike in sets and maps.
     */
    override fun hashCode(): Int {
        return playIdCode.hashCode()
    }

    override fun toString(): String {
        return "Episode(displayName='$displayName')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance is never equal to a plain
        // Episode.
        if (other?.javaClass != javaClass) {
            return false
        }
        other as Episode
        if (other.playIdCode != this.playIdCode) {
            return false
        }
        return true
    }

    override fun describeContents() = 0

    /**
     * The order and types here form the contract with the Parcel constructor; adding or moving a
     * field means changing both places in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(playIdCode)
        parcel.writeInt(langId)
        parcel.writeInt(sourceId)
        parcel.writeString(resolution)
        parcel.writeInt(seq)
        parcel.writeLong(createTime)
        parcel.writeString(displayName)
        parcel.writeString(episodeName)
        parcel.writeString(showIdCode)
        parcel.writeInt(playType)
        parcel.writeString(playUrl)

        parcel.writeLong(dbUpdateMs)
        parcel.writeInt(failedReason)
        parcel.writeString(reserve1)
        parcel.writeString(reserve2)
        parcel.writeString(reserve3)
        parcel.writeString(reserve4)
        parcel.writeString(reserve5)
        parcel.writeInt(episodeId)
    }

    override fun pbDrawable(): Int? {
        return null
    }

    override fun pbInfo(): String {
        // A null displayName shows the app's placeholder string instead.
        return displayName ?: AppConfig.getContext().getString(R.string.null_string)
    }

    override fun pbTitle() = AppConfig.getContext().getString(R.string.choose_episode)

    companion object {

        const val ERROR_UNKNOWN = -1

        const val ERROR_DISK_SPACE_TOO_LOW = 0x10 //下载空间不够

        const val ERROR_NETWORK = 0x20

        // Android looks up a static CREATOR field, and @JvmField exposes this one as a plain
        // static field rather than a companion getter.
        @JvmField
        val CREATOR: Parcelable.Creator<Episode> = object : Parcelable.Creator<Episode> {
            override fun createFromParcel(parcel: Parcel): Episode = Episode(parcel)
            override fun newArray(size: Int): Array<Episode?> = arrayOfNulls(size)
        }

        // Items match by play code; contents also compare the status, failure reason and
        // display name a row shows.
        val diffCallback = object : DiffUtil.ItemCallback<Episode>() {
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode): Boolean {
                return CollectionUtils.areEqual(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItem: Episode, newItem: Episode): Boolean {
                return CollectionUtils.areEqual(oldItem, newItem) && oldItem.status == newItem.status &&
                    oldItem.failedReason == newItem.failedReason && oldItem.displayName == newItem.displayName
            }
        }
    }
}
