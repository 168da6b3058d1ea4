/*
 * Shows a leanback guided step offering an app update described by a VersionInfo. onCreate reads
 * the info from arguments on first creation or from saved state after recreation, and
 * onSaveInstanceState writes it back under the same key. It is set before super.onCreate because
 * that call runs onCreateActions, which reads it. Confirming starts the download through
 * UpdateManager, while cancelling finishes the activity.
 */
package com.selrevik.video.tv.page.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.selrevik.video.bean.parcel.VersionInfo
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.tv.widgets.showSuccess
import com.selrevik.video.tv.www.R

class VersionUpdateFragment : GuidedStepSupportFragment() {
    private lateinit var versionInfo: VersionInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        versionInfo = if (savedInstanceState == null) {
            // The !! throws if the fragment was created without a VersionInfo argument.
            arguments?.getParcelable<VersionInfo>(VERSION)!!
        } else {
            savedInstanceState.getParcelable<Parcelable>(VERSION)!! as VersionInfo
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateActions(
        actions: MutableList<GuidedAction>,
        savedInstanceState: Bundle?,
    ) {
        val updatePrompt = if (versionInfo.isForceUpdate()) {
            getString(R.string.res_force_upgradable)
        } else {
            getString(R.string.res_upgradable)
        }

        val update = GuidedAction
            .Builder(context)
            .id(ACTION_CONFIRM)
            .title(updatePrompt)
            .build()
        actions.add(update)

        // When updateType is 2, only the confirm action is offered.
        if (versionInfo.updateType != 2) {
            val cancel = GuidedAction
                .Builder(context)
                .id(ACTION_CANCEL)
                .title(getString(R.string.cancel))
                .build()
            actions.add(cancel)
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Uses the update text as the description, an empty breadcrumb and no icon.
        return GuidanceStylist.Guidance(
            getString(R.string.app_update),
            versionInfo.content,
            "",
            null,
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == ACTION_CONFIRM) {
            val url = versionInfo.url
            val versionName = versionInfo.versionName

            // A forced update keeps this page open; otherwise the download continues in the background
            if (versionInfo.isForceUpdate()) {
                showSuccess(R.string.upgrading_on_top)
            } else if (UpdateManager.activeTask == null) {
                showSuccess(R.string.upgrading_background)
                requireActivity().finish()
            }
            // Runs in every confirm case, including when a task is already active.
            UpdateManager.instance.execute(url, versionName)
        } else if (action.id == ACTION_CANCEL) {
            requireActivity().finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(VERSION, versionInfo)
    }

    companion object {
        private const val VERSION = "version"
        private const val ACTION_CONFIRM = 1L
        private const val ACTION_CANCEL = 2L
    }
}
