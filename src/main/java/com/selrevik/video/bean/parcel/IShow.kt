package com.selrevik.video.bean.parcel

/**
 * A home item that opens a show.
 */
interface IShow {
    /**
     * Null when the item carries no show to open.
     */
    fun series(): Series?
}
