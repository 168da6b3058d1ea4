package com.selrevik.video.tv.page

/**
 * Consumes the flow without acting on its values.
 */
internal class RecommendListCollector :
    suspend (List<*>?) -> Unit {
    /**
     * The suspend function type lets an instance be passed straight to collectLatest.
     */
    override suspend fun invoke(value: List<*>?) {
        // The emitted list is ignored.
    }
}
