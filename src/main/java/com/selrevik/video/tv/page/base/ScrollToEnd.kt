package com.selrevik.video.tv.page.base

// Scrolls the list to its last position unless auto scrolling is disabled.
fun FSRefreshListBaseFragment<*, *, *, *>.scrollToEnd() {
    // Returning here leaves the list where the user put it.
    if (autoScrollDisabled) {
        return
    }
    recyclerView.scrollToPosition(adapter.size() - 1)
}
