/*
 * Shows a leanback guided step that either sets a new password with two masked fields that must
 * match, or checks an entered password against the stored one. Arguments, or saved state after
 * recreation, choose the mode through the settings flag and also carry the title, description and
 * open flag. readArguments loads these before the actions and the guidance are built. Only the
 * confirm button reacts to clicks. Set mode stores the MD5 hex of the first field in SettingPrefs,
 * check mode compares that same hex form with the stored value, and on success each mode launches
 * a coroutine in AppDispatchers.mainContext and finishes the activity.
 */
package com.selrevik.video.tv.page.fragment

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.widget.EditText
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist.Guidance
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.vm.AdultSettingManager
import com.selrevik.video.tv.widgets.showFailure
import com.selrevik.video.tv.www.R
import com.tencent.mars.xlog.Log
import util.CollectionUtils
import kotlinx.coroutines.launch
import app.coroutine.AppDispatchers

class Cat2PasswordFragment : GuidedStepSupportFragment() {

    private var title: String? = null
    private var description: String? = null
    /**
     * Public, unlike the other fields, and written under args_open on save so it survives
     * recreation.
     */
    var open = true
    private var showSettings = true

    /**
     * Fills all four fields from arguments on a fresh start and from the saved bundle after
     * recreation, so calling it again gives the same result. A missing boolean key reads as false,
     * and the true default applies only when arguments itself is null. For example, no arguments
     * at all gives open = true and showSettings = true, while arguments without args_settings
     * gives showSettings = false.
     */
    private fun readArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            title = arguments?.let { it.getString("args_title") }
            description = arguments?.let { it.getString("args_desc") }
            open = arguments?.let { it.getBoolean("args_open") } ?: true
            showSettings = arguments?.let { it.getBoolean("args_settings") } ?: true
        } else {
            title = savedInstanceState.getString("args_title")
            description = savedInstanceState.getString("args_desc")
            open = savedInstanceState.getBoolean("args_open")
            showSettings = savedInstanceState.getBoolean("args_settings")
        }
        Log.i("Cat2PasswordFragment", "open : $open, settings : $showSettings")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("args_title", title)
        outState.putString("args_desc", description)
        outState.putBoolean("args_open", open)
        outState.putBoolean("args_settings", showSettings)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The mode must be known here because the action list depends on showSettings, and this
        // list is built before the guidance.
        readArguments(savedInstanceState)
        var action = GuidedAction.Builder(context)
            .id(1)
            .descriptionEditable(true)
            .descriptionEditInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
            .title(getString(R.string.cat2_input_password))
            .build()
        actions.add(action)

        // The confirm-password row exists only in set mode, so list positions 0 and 1 match ids 1
        // and 2 only in that mode, which is the only place the click handler reads position 1.
        if (showSettings) {
            action = GuidedAction.Builder(context)
                .id(2)
                .descriptionEditable(true)
                .descriptionEditInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .title(getString(R.string.cat2_confirm_password))
                .build()
            actions.add(action)
        }

        action = GuidedAction.Builder(context)
            .id(3)
            .title(getString(R.string.confirm))
            .build()
        actions.add(action)
    }

    override
    fun onCreateGuidance(savedInstanceState: Bundle?): Guidance {
        readArguments(savedInstanceState)
        return Guidance(title, description, "", null)
    }

    override
    fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == 3L) {
            if (showSettings) {
                // Uses the action's committed description and, when that is null, falls back to
                // the text still in the edit field of the row at list position 0.
                val passwordText1 =
                    (findActionById(1)?.description
                        ?: getActionItemView(0)?.findViewById<EditText>(R.id.guidedactions_item_description)?.text
                    )
                val passwordText2 =
                    (findActionById(2)?.description
                        ?: getActionItemView(1)?.findViewById<EditText>(R.id.guidedactions_item_description)?.text
                    )
                // TextUtils.isEmpty treats null as empty, so the later toString calls never run on
                // a null value.
                if (!TextUtils.isEmpty(passwordText1) && !TextUtils.isEmpty(passwordText2)) {
                    if (!CollectionUtils.areEqual(passwordText1.toString(), passwordText2.toString())) {
                        showFailure("密码不一致，请重新输入")
                    } else {
                        // the password is stored as a hash, never in plain text
                        SettingPrefs.store.putString(
                            "cat2_password",
                            okio.ByteString.encodeUtf8(passwordText1.toString()).md5().hex()
                        )
                        // The saver writes the open flag and syncs `adult` to the server (rolled
                        // back on failure) on the main thread, outliving this page. The activity
                        // finishes without waiting for it.
                        lifecycleScope.launch(AppDispatchers.mainContext) { Cat2OpenStateSaver(this@Cat2PasswordFragment)() }
                        activity?.finish()
                    }
                } else {
                    showFailure("请输入密码和确认密码")
                }
            } else {
                val passwordText1 =
                    (findActionById(1)?.description
                        ?: getActionItemView(0)?.findViewById<EditText>(R.id.guidedactions_item_description)?.text
                    )
                if (TextUtils.isEmpty(passwordText1)) {
                    showFailure("请输入密码")
                } else {
                    // The stored value is the hex string written by the set branch, and the
                    // entered text is hashed the same way before the comparison.
                    val pwd = SettingPrefs.store.getString("cat2_password")
                    if (!CollectionUtils.areEqual(pwd, okio.ByteString.encodeUtf8(passwordText1.toString()).md5().hex())) {
                        showFailure("密码错误，请重新输入")
                    } else {
                        // A verified password opens the category: the flag is saved and synced
                        // like the set branch.
                        lifecycleScope.launch(AppDispatchers.mainContext) { Cat2OpenStateLambda(this@Cat2PasswordFragment)() }
                        activity?.finish()
                    }
                }
            }
        }
    }
}
