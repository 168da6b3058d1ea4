package com.selrevik.framework.widgets

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager adapter of fragment pages: only the page shown is resumed, the others stay started, so a
 * page can start its work when it is resumed.
 */
abstract class FragmentTagPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
