/*
 * Holds one show's catalog record and moves it between three forms: an ORMLite row in
 * table_series, an Android Parcel and an in-memory copy. The list fields have no column of their
 * own. serialize() must therefore run before a save to fill the db_* JSON strings, and
 * deserialize() must run after a load to rebuild the lists from them. writeToParcel and the Parcel
 * constructor handle the same fields in one fixed order, and the CREATOR companion relies on that
 * order. Both equals and hashCode rest on showIdCode alone, which is also the table's primary key.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import json.JsonUtils
import app.json.GsonHolder
import java.io.Serializable

@DatabaseTable(tableName = "table_series")
class Series() : Parcelable, Serializable {
    @DatabaseField
    var status: Int = 0
    @DatabaseField
    var regionId: Int = 0
    /**
     * Not a column: this list reaches the table only as JSON in db_resolutions, written by
     * serialize().
     */
    var playResolutions: List<String>? = ArrayList()
    @DatabaseField
    var showTypeId: Int = 0
    @DatabaseField
    var voteDown: Int = 0
    @DatabaseField
    var actors: String? = null
    @DatabaseField
    var showTitle: String? = null
    /**
     * Primary key of the table and the only input to equals and hashCode. Because it is lateinit,
     * reading it before any assignment throws UninitializedPropertyAccessException.
     */
    @DatabaseField(id = true)
    lateinit var showIdCode: String
    @DatabaseField
    var shareTxt: String? = null
    @DatabaseField
    var shareUrl: String? = null
    @DatabaseField
    var showDesc: String? = null
    @DatabaseField
    var director: String? = null
    @DatabaseField
    var inSeries: Int = 0
    @DatabaseField
    var isEpisodes: Int = 0
    var isEpisodesEnd: Int = 0
    @DatabaseField
    var showImg: String? = null
    @DatabaseField
    var postYear: Int = 0
    @DatabaseField
    var channelId: Int = 0
    @DatabaseField
    var hot: Int = 0
    @DatabaseField
    var voteUp: Int = 0
    @DatabaseField
    var commentCount: Int = 0
    @DatabaseField
    var shareCount: Int = 0
    @DatabaseField
    var favoriteCount: Int = 0
    @DatabaseField
    var rating: Int = 0
    @DatabaseField
    var addDate: Long = 0
    @DatabaseField
    var showTypeName: String? = null
    @DatabaseField
    var channelName: String? = null
    @DatabaseField
    var regionName: String? = null
    @DatabaseField
    var shareForced: Int = 0
    /**
     * playSources, plays, catId, playLangs and clientHistoryTs are not columns. A row loaded from
     * the table comes back with plays as an empty list and catId as 1 from these initializers.
     */
    var playSources: List<PlaySource>? = ArrayList()
    var plays: ArrayList<Episode>? = ArrayList()
    var catId: Int = 1

    var playLangs: List<FilterLang>? = ArrayList()

    var clientHistoryTs: Long = 0

    // JSON copies of the list fields, stored in the table
    @DatabaseField(columnName = "playResolutions")
    var db_resolutions: String? = null

    @DatabaseField(columnName = "playSources")
    var db_playsource: String? = null

    @DatabaseField(columnName = "playLangs")
    var db_playlangs: String? = null

    @DatabaseField
    var dbUpdateMs: Long = 0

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

    var episodesUpdateRemark: String? = null
    var episodesUpdateDesc: String? = null
    var episodesTxt: String? = null

    /**
     * Fills the listed fields from the arguments. The db_* strings and reserve fields stay null
     * and catId stays 1 until a later call or a table load sets them.
     */
    constructor(
        status: Int, regionId: Int, playResolutions: List<String>, showTypeId: Int, voteDown: Int, actors: String,
        showTitle: String, showIdCode: String, shareTxt: String, shareUrl: String, showDesc: String, director: String,
        inSeries: Int, showImg: String, postYear: Int, channelId: Int, hot: Int, voteUp: Int, commentCount: Int,
        shareCount: Int, favoriteCount: Int, rating: Int, addDate: Long, showTypeName: String, channelName: String,
        regionName: String, shareForced: Int, playSources: List<PlaySource>, playLangs: List<FilterLang>,
        plays: ArrayList<Episode>
    ) : this() {
        this.status = status
        this.regionId = regionId
        this.playResolutions = playResolutions
        this.showTypeId = showTypeId
        this.voteDown = voteDown
        this.actors = actors
        this.showTitle = showTitle
        this.showIdCode = showIdCode
        this.shareTxt = shareTxt
        this.shareUrl = shareUrl
        this.showDesc = showDesc
        this.director = director
        this.inSeries = inSeries
        isEpisodes = isEpisodes
        isEpisodesEnd = isEpisodesEnd
        this.showImg = showImg
        this.postYear = postYear
        this.channelId = channelId
        this.hot = hot
        this.voteUp = voteUp
        this.commentCount = commentCount
        this.shareCount = shareCount
        this.favoriteCount = favoriteCount
        this.rating = rating
        this.addDate = addDate
        this.showTypeName = showTypeName
        this.channelName = channelName
        this.regionName = regionName
        this.shareForced = shareForced
        this.playSources = playSources
        this.playLangs = playLangs
        this.plays = plays
        clientHistoryTs = clientHistoryTs
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added, removed or
     * moved in one place must be mirrored in the other, or every later value is misread. Strings
     * written as null come back as "", so a null string does not survive a round trip.
     */
    constructor(parcel: Parcel) : this() {
        status = parcel.readInt()
        regionId = parcel.readInt()
        // A list that writeStringList wrote as null reads back as null here, not as an empty list.
        playResolutions = parcel.createStringArrayList()
        showTypeId = parcel.readInt()
        voteDown = parcel.readInt()
        actors = parcel.readString() ?: ""
        showTitle = parcel.readString() ?: ""
        showIdCode = parcel.readString() ?: ""
        shareTxt = parcel.readString() ?: ""
        shareUrl = parcel.readString() ?: ""
        showDesc = parcel.readString() ?: ""
        director = parcel.readString() ?: ""
        inSeries = parcel.readInt()
        isEpisodes = parcel.readInt()
        isEpisodesEnd = parcel.readInt()
        showImg = parcel.readString() ?: ""
        postYear = parcel.readInt()
        channelId = parcel.readInt()
        hot = parcel.readInt()
        voteUp = parcel.readInt()
        commentCount = parcel.readInt()
        shareCount = parcel.readInt()
        favoriteCount = parcel.readInt()
        rating = parcel.readInt()
        addDate = parcel.readLong()
        showTypeName = parcel.readString() ?: ""
        channelName = parcel.readString() ?: ""
        regionName = parcel.readString() ?: ""
        shareForced = parcel.readInt()
        // Each typed list is rebuilt with its element type's creator. A null list written by
        // writeTypedList reads back as null.
        playSources = parcel.createTypedArrayList(PlaySource.CREATOR)
        playLangs = parcel.createTypedArrayList(FilterLang)
        plays = parcel.createTypedArrayList(Episode.CREATOR)
        db_resolutions = parcel.readString() ?: ""
        db_playsource = parcel.readString() ?: ""
        db_playlangs = parcel.readString() ?: ""
        dbUpdateMs = parcel.readLong()

        reserve1 = parcel.readString() ?: ""
        reserve2 = parcel.readString() ?: ""
        reserve3 = parcel.readString() ?: ""
        reserve4 = parcel.readString() ?: ""
        reserve5 = parcel.readString() ?: ""
        episodesUpdateRemark = parcel.readString() ?: ""
        episodesUpdateDesc = parcel.readString() ?: ""
        episodesTxt = parcel.readString() ?: ""
        clientHistoryTs = parcel.readLong()
        catId = parcel.readInt()
    }

    /**
     * Call before saving. Turns the three list fields into JSON with the shared Gson instance so
     * that their mapped columns hold them.
     */
    fun serialize() {
        db_resolutions = JsonUtils.toJson(playResolutions, GsonHolder.gson)
        db_playsource = JsonUtils.toJson(playSources, GsonHolder.gson)
        db_playlangs = JsonUtils.toJson(playLangs, GsonHolder.gson)
    }

    /**
     * Call after loading from the table. Overwrites the three in-memory lists with whatever the
     * stored JSON holds.
     */
    fun deserialize() {
        playResolutions = JsonUtils.fromJsonArray(db_resolutions, String::class.java, GsonHolder.gson)
        playSources = JsonUtils.fromJsonArray(db_playsource, PlaySource::class.java, GsonHolder.gson)
        playLangs = JsonUtils.fromJsonArray(db_playlangs, FilterLang::class.java, GsonHolder.gson)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass never equals a Series.
        if (other?.javaClass != Series::class.java) return false

        other as Series

        if (showIdCode != other.showIdCode) return false

        return true
    }

    /**
     * Matches equals by hashing only showIdCode. Two records with the same code but different
     * details therefore count as the same key in sets and maps.
     */
    override fun hashCode(): Int {
        return showIdCode.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the wire format that the Parcel constructor reads back. catId and
     * clientHistoryTs travel here even though the table has no column for them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(status)
            writeInt(regionId)
            writeStringList(playResolutions)
            writeInt(showTypeId)
            writeInt(voteDown)
            writeString(actors)
            writeString(showTitle)
            writeString(showIdCode)
            writeString(shareTxt)
            writeString(shareUrl)
            writeString(showDesc)
            writeString(director)
            writeInt(inSeries)
            writeInt(isEpisodes)
            writeInt(isEpisodesEnd)
            writeString(showImg)
            writeInt(postYear)
            writeInt(channelId)
            writeInt(hot)
            writeInt(voteUp)
            writeInt(commentCount)
            writeInt(shareCount)
            writeInt(favoriteCount)
            writeInt(rating)
            writeLong(addDate)
            writeString(showTypeName)
            writeString(channelName)
            writeString(regionName)
            writeInt(shareForced)
            writeTypedList(playSources)
            writeTypedList(playLangs)
            writeTypedList(plays)
            writeString(db_resolutions)
            writeString(db_playsource)
            writeString(db_playlangs)
            writeLong(dbUpdateMs)
            writeString(reserve1)
            writeString(reserve2)
            writeString(reserve3)
            writeString(reserve4)
            writeString(reserve5)
            writeString(episodesUpdateRemark)
            writeString(episodesUpdateDesc)
            writeString(episodesTxt)
            writeLong(clientHistoryTs)
            writeInt(catId)
        }
    }

    /**
     * Copies the record together with a fresh deep copy of every episode.
     */
    fun deepCopy(): Series {
        return deepCopy(true)
    }

    /**
     * Builds a new Series field by field. Scalars and strings keep the same values, but
     * playResolutions, playSources and playLangs point to the same list objects, so a change to a
     * list's contents shows on both records. The db_* strings and reserve fields are not copied
     * and stay null on the result.
     */
    fun deepCopy(withPlays: Boolean): Series {
        return Series().also {
            it.status = status
            it.regionId = regionId
            it.playResolutions = playResolutions
            it.showTypeId = showTypeId
            it.voteDown = voteDown
            it.actors = actors
            it.showTitle = showTitle
            it.showIdCode = showIdCode
            it.shareTxt = shareTxt
            it.shareUrl = shareUrl
            it.showDesc = showDesc
            it.director = director
            it.inSeries = inSeries
            it.isEpisodes = isEpisodes
            it.isEpisodesEnd = isEpisodesEnd
            it.showImg = showImg
            it.postYear = postYear
            it.channelId = channelId
            it.hot = hot
            it.voteUp = voteUp
            it.commentCount = commentCount
            it.shareCount = shareCount
            it.favoriteCount = favoriteCount
            it.rating = rating
            it.addDate = addDate
            it.showTypeName = showTypeName
            it.channelName = channelName
            it.regionName = regionName
            it.shareForced = shareForced
            it.playSources = playSources
            it.playLangs = playLangs
            it.dbUpdateMs = this.dbUpdateMs
            it.episodesUpdateRemark = this.episodesUpdateRemark
            it.episodesUpdateDesc = this.episodesUpdateDesc
            it.episodesTxt = this.episodesTxt
            it.clientHistoryTs = this.clientHistoryTs
            it.catId = this.catId
            // When withPlays is false, the copy keeps the empty plays list from its initializer
            // instead of sharing this one. When it is true, each Episode is copied through its own
            // deepCopy, and a null plays list yields an empty one.
            if (withPlays) {
                it.plays = ArrayList()
                plays?.forEach { episode ->
                    it.plays!!.add(episode.deepCopy())
                }
            }
        }
    }

    /**
     * Named CREATOR so that Kotlin exposes it as the static CREATOR field that Android looks up to
     * rebuild a Series from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Series> {
        override fun createFromParcel(parcel: Parcel): Series {
            return Series(parcel)
        }

        override fun newArray(size: Int): Array<Series?> {
            return arrayOfNulls(size)
        }
    }

}
