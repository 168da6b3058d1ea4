/*
 * Offers two choices on a guided step and passes either one on to Cat2PasswordActivity, with true
 * for the first action and false for the second. Title and description are read from arguments or
 * saved state when the guidance is built, and are written back on save. While the view lives, an
 * observer on AdultSettingManager.adultValue closes the host activity as soon as the value is
 * anything other than -1.
 */
package com.selrevik.video.tv.page.fragment

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist.Guidance
import androidx.leanback.widget.GuidedAction
import com.selrevik.video.tv.page.Cat2PasswordActivity
import com.selrevik.video.tv.vm.AdultSettingManager
import com.selrevik.video.tv.www.R

class Cat2SettingsFragment : GuidedStepSupportFragment() {

    private var title: String? = null
    private var description: String? = null

    override
    fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        var action = GuidedAction.Builder(context)
            .id(1)
            .title(getString(R.string.continue_browser))
            .build()
        actions.add(action)

        action = GuidedAction.Builder(context)
            .id(2)
            .title(getString(R.string.close_forever))
            .build()
        actions.add(action)
    }

    override
    fun onCreateGuidance(savedInstanceState: Bundle?): Guidance {
        if (savedInstanceState == null) {
            title = arguments?.let { it.getString("args_title") }
            description = arguments?.let { it.getString("args_desc") }
        } else {
            title = savedInstanceState.getString("args_title")
            description = savedInstanceState.getString("args_desc")
        }

        // Bound to viewLifecycleOwner so the observer is removed together with the view. A value
        // of -1 leaves the page open.
        AdultSettingManager.adultValue.observe(viewLifecycleOwner, {
            if (it == -1) {
                return@observe
            }
            activity?.finish()
        })
        return Guidance(title, description, "", null)
    }

    override
    fun onGuidedActionClicked(action: GuidedAction) {
        activity?.let { Cat2PasswordActivity.startWithSettings(it, 1L == action.id) }
    }

    override
    fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("args_title", title)
        outState.putString("args_desc", description)
    }
}
