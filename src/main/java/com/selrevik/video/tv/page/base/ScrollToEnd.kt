package com.selrevik.video.tv.page.base

// Scrolls the list to its last position unless auto scrolling is disabled.
fun FSRefreshListBaseFragment<*, *, *, *>.scrollToEnd() {
    // Returning here leaves the list where the user put it.
    if (autoScrollDisabled) {
        return
    }
    val listView = recyclerView
    val adapter = adapter
    val itemCount = adapter.size()
    listView.scrollToPosition(itemCount - 1)
}
