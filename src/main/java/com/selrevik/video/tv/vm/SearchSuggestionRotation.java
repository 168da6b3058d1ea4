package com.selrevik.video.tv.vm;

/**
 * Delegates to the shared GlobalConfigManager instance, so it can be posted to any executor or handler.
 * Posted once the search suggestions are loaded, it starts
 * their rotation, which nothing else started.
 */
public final class SearchSuggestionRotation implements Runnable {
    /**
     * Holds no state, so one instance can be reused for every post.
     */
    @Override
    public final void run() {
        GlobalConfigManager.INSTANCE.rotateSearchSuggestion();
    }
}
