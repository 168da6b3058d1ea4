/*
 * Presents a Notice as a guided step under the app notice title. When the notice has a non-empty
 * jumpUri, the first action opens it through LinkOpener and a cancel action is added. Otherwise
 * the first action is a plain confirm. Each handled action finishes the activity, and the Notice
 * parcel is kept across recreation through the saved bundle.
 */
package com.selrevik.video.tv.page.fragment

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist.Guidance
import androidx.leanback.widget.GuidedAction
import com.selrevik.video.bean.netapi.response.Notice
import com.selrevik.video.tv.www.R
import links.LinkOpener

class NoticeFragment : GuidedStepSupportFragment() {

    private lateinit var notice: Notice

    /**
     * notice is set before super.onCreate because the base onCreate builds the action list, and
     * onCreateActions reads notice.jumpUri. Assigning it later would hit the uninitialized
     * lateinit and throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        notice =
            if (savedInstanceState == null) arguments?.getParcelable<Notice>("notice")!! else savedInstanceState.getParcelable<Notice>("notice")!!
        super.onCreate(savedInstanceState)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val jumpUri = notice.jumpUri
        var action = GuidedAction.Builder(context)
            .id(1)
            .title(if (!jumpUri.isNullOrEmpty()) getString(R.string.open_link) else getString(R.string.confirm))
            .build()
        actions.add(action)

        // the cancel action is only offered beside a non-empty link
        if (!jumpUri.isNullOrEmpty()) {
            action = GuidedAction.Builder(context)
                .id(2)
                .title(getString(R.string.cancel))
                .build()
            actions.add(action)
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): Guidance {
        val title = getString(R.string.app_notice)
        return Guidance(title, notice.content, "", null)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == 1L) {
            // A null or empty link skips opening. For example, an empty jumpUri makes this action
            // just finish the activity, the same as a confirm.
            notice.jumpUri?.let {
                if (it.isNotEmpty()) {
                    LinkOpener.open(requireActivity(), it)
                }
            }
            requireActivity().finish()
        } else if (action.id == 2L) {
            requireActivity().finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("notice", notice)
    }
}
