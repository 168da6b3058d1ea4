/*
 * Shows an episode introduction step for one series, given to the fragment as a parcelable
 * argument. The series comes from the Intent first and from saved state after recreation, and is
 * saved again on each save.
 */
package com.selrevik.video.tv.page

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.page.fragment.EpisodeIntroductionFragment

class EpisodeIntroductionActivity : BaseActivity() {
    private lateinit var series: Series

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either source must hold the series, or the non-null assertion throws and onCreate fails.
        series = if (savedInstanceState == null) {
            intent?.getParcelableExtra<Series>("series")!!
        } else {
            savedInstanceState.getParcelable<Series>("series")!!
        }

        // Unlike the other screens, this step is built on every onCreate call.
        val fragment = EpisodeIntroductionFragment()
        fragment.arguments = Bundle().apply {
            putParcelable("series", series)
        }
        GuidedStepSupportFragment.addAsRoot(
            this,
            fragment,
            android.R.id.content
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the series under the key that onCreate reads after recreation.
        outState.putParcelable("series", series)
    }
}
