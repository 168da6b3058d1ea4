/*
 * Shows a series title and description as a guided step with a single back action that finishes
 * the activity. The Series parcel comes from arguments or from the saved bundle, and it is saved
 * again on every save so it survives recreation.
 */
package com.selrevik.video.tv.page.fragment

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist.Guidance
import androidx.leanback.widget.GuidedAction
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.www.R

class EpisodeIntroductionFragment : GuidedStepSupportFragment() {

    private lateinit var series: Series

    /**
     * If the series parcel is missing, the non-null assertion throws, so callers must always
     * supply one under the key series.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        series =
            if (savedInstanceState == null) arguments?.getParcelable<Series>("series")!! else savedInstanceState.getParcelable<Series>("series")!!
        super.onCreate(savedInstanceState)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        var action = GuidedAction.Builder(context)
            .id(1)
            .title(getString(R.string.back))
            .build()
        actions.add(action)

    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): Guidance {
        return Guidance(series.showTitle, series.showDesc, "", null)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == 1L) {
            requireActivity().finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("series", series)
    }
}
