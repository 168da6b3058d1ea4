package com.selrevik.video.tv.vm

/**
 * As a Function0, it can be passed wherever a source factory lambda is expected; each call returns
 * a new source.
 */
class ResourceBlockPagingSourceFactory(
    private val channelId: Int,
    private val viewModel: RecommendViewModel,
) : Function0<ResourceBlockPagingSource> {

    /**
     * Each call builds a fresh source with its own mapper bound to the same channel and view model.
     */
    override fun invoke(): ResourceBlockPagingSource = ResourceBlockPagingSource(
        model = viewModel,
        channelId = channelId,
        mapper = RecommendItemMapper(
            channelId = channelId,
            viewModel = viewModel,
        ),
    )
}
