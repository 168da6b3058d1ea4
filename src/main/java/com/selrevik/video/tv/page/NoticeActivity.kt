/*
 * Shows a single notice. The activity takes a Notice parcel from its intent and, on first
 * creation, installs NoticeFragment as the root guided step with that notice in its arguments.
 */
package com.selrevik.video.tv.page

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.leanback.app.GuidedStepSupportFragment
import com.selrevik.video.bean.netapi.response.Notice
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.page.fragment.NoticeFragment

/**
 * Shows one notice (extra "notice") through NoticeFragment, which opens its link and finishes.
 */
class NoticeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start adds the fragment. After recreation, the fragment restored by the
        // fragment manager is kept instead.
        if (savedInstanceState == null) {
            val notice = intent.getParcelableExtra<Notice>("notice")
            // With no notice there is nothing to show, so the activity closes at once.
            if (notice == null) {
                finish()
                return
            }
            GuidedStepSupportFragment.addAsRoot(
                this,
                NoticeFragment().apply { arguments = bundleOf("notice" to notice) },
                android.R.id.content
            )
        }
    }
}
