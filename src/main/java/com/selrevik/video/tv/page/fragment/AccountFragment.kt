/*
 * Shows the current login state on the account screen and wires the button that acts on it. While
 * the view is at least STARTED it collects SessionPrefs.loginState. Each emission switches the
 * account line and the button label between the logged-in and logged-out forms. The click listener
 * is attached once, whatever the state.
 */
package com.selrevik.video.tv.page.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.tv.databinding.FragmentLogoutBinding
import com.selrevik.video.tv.page.ActionClickListener
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.www.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AccountFragment : Fragment() {

    private lateinit var binding: FragmentLogoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_logout, null, false)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted on start, so
            // the binding is only updated while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    SessionPrefs.loginState.collectLatest { userInfo ->
                        if (userInfo != null) {
                            binding.accountText.visibility = View.VISIBLE
                            // For a user named alice, this reads 当前账户：alice.
                            binding.accountText.text = "当前账户：${userInfo.username}"
                            binding.logoutButton.text = "退出登录"
                        } else {
                            binding.accountText.visibility = View.INVISIBLE
                            binding.logoutButton.text = "登录"
                        }
                    }
                }
            }
        }

        binding.logoutButton.setOnClickListener(ActionClickListener(this, 1))

        return binding.root
    }
}
