/*
 * Adapts FragmentMovieBinding.bind into a plain function from a root view to its binding.
 */
package com.selrevik.video.tv.page

import android.view.View
import com.selrevik.video.tv.databinding.FragmentMovieBinding

object FragmentMovieBinder : (View) -> FragmentMovieBinding {
    override fun invoke(view: View) =
        FragmentMovieBinding.bind(view)
}
