/*
 * Sorts play infos by resolutionInt, highest first, by swapping the compared arguments.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.bean.parcel.PlayInfo

class ResolutionComparator : Comparator<PlayInfo> {
    override fun compare(o1: PlayInfo, o2: PlayInfo) = compareValues(o2.resolutionInt, o1.resolutionInt)
}
