package com.selrevik.video.bean.parcel

/**
 * One option of a filter row: its id and the text shown on the option card.
 */
abstract class AbsFilterOption {
    /**
     * Channel returns its channelId as a string, and FilterYearRange returns its code.
     */
    abstract fun id(): String

    abstract fun text(): String
}
