package com.selrevik.video.tv.page

import com.selrevik.video.bean.parcel.PlayInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drains the episode info flow so collection keeps running without acting on values.
 */
internal class ObservePlayInfoStub : FlowCollector<PlayInfo?> {
    // Values are only consumed; nothing is done with them here.
    override suspend fun emit(value: PlayInfo?) {
    }
}
