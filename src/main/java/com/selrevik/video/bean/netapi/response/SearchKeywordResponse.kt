/*
 * Carries keyword matches for typed search text as a list of KeywordInfo items, plus a second list
 * of recommended words that is parceled after the base data.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.KeywordInfo

/**
 * Description:输入关键字的响应
 */
class SearchKeywordResponse(parcel: Parcel) : BaseMoreResponse<KeywordInfo>(parcel) {
    var recommendedWords: MutableList<KeywordInfo> = mutableListOf()

    /**
     * Reads after the base constructor, so the recommended words come next in the parcel. A null
     * list is replaced with an empty one, so recommendedWords is never null after parceling.
     */
    init {
        recommendedWords = parcel.createTypedArrayList(KeywordInfo.CREATOR) ?: mutableListOf()
    }

    override fun creator(): Parcelable.Creator<KeywordInfo> {
        return KeywordInfo.CREATOR;
    }

    /**
     * Appends the recommended words after the base data, where init expects them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.apply {
            writeTypedList(recommendedWords)
        }
    }

    class SearchKeywordResponseCreator : Parcelable.Creator<SearchKeywordResponse> {
        override fun createFromParcel(parcel: Parcel): SearchKeywordResponse {
            return SearchKeywordResponse(parcel)
        }

        override fun newArray(size: Int): Array<SearchKeywordResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = SearchKeywordResponseCreator()
    }
}
