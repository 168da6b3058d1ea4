/*
 * Hides the loading bar and success part when the view is created, and hands button clicks to a
 * FragmentClickListener with type 1. When a result comes back, SubmitResultHandler hides the
 * loading bar and either reveals the success part or restores the button and tips and shows a
 * failure message.
 */
package com.selrevik.video.tv.page.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.tv.databinding.FragmentFeedbackBinding
import com.selrevik.video.tv.page.FragmentClickListener
import com.selrevik.video.tv.vm.FeedbackViewModel
import com.selrevik.video.tv.widgets.showFailure
import com.selrevik.video.tv.www.R

/**
 * Feedback page of the settings: the button zips the newest logs and sends them
 * (FragmentClickListener, type 1); SubmitResultHandler shows the outcome.
 */
class FeedbackFragment : Fragment(R.layout.fragment_feedback) {

    val viewModel = lazy { ViewModelProvider(this)[FeedbackViewModel::class.java] }

    /**
     * Set in onViewCreated; SubmitResultHandler reads it, so a result handled before the view
     * exists would throw.
     */
    lateinit var binding: FragmentFeedbackBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DataBindingUtil.bind gives null when the view is not a data binding layout, and the !!
        // then throws.
        binding = DataBindingUtil.bind(view)!!
        binding.loadingBar.visibility = View.GONE
        binding.successLayout.visibility = View.GONE
        binding.submitButton.setOnClickListener(FragmentClickListener(this, 1))
    }

    /**
     * A sent feedback shows the success part; a failed one brings the button back.
     */
    class SubmitResultHandler(private val fragment: FeedbackFragment) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            val binding = fragment.binding
            binding.loadingBar.visibility = View.GONE
            if (result is ApiSuccessResponse<*>) {
                binding.successLayout.visibility = View.VISIBLE
            } else {
                // The button and tips are made visible again so that another attempt can be made.
                binding.submitButton.visibility = View.VISIBLE
                binding.tipsText.visibility = View.VISIBLE
                showFailure(R.string.fbk_failure)
            }
        }
    }
}
