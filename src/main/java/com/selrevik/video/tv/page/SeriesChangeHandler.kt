/*
 * Resets the page for a new series: it selects the first row, focuses the full-screen button,
 * rechecks the favorite state and binds the header to the series.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.databinding.FragmentMovieBinding

class SeriesChangeHandler(private val fragment: MovieFragment) :
    suspend (Series) -> Unit {
    override suspend fun invoke(value: Series) {
        binding.recyclerView.selectedPosition = 0
        fragment.headerBinding?.tvFullScreen?.requestFocus()
        fragment.checkFavorite()
        fragment.bindHeader(value)
    }
    private val binding get() = (fragment.requireViewBinding() as FragmentMovieBinding)
}
