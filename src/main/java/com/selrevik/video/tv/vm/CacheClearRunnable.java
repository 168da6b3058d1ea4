package com.selrevik.video.tv.vm;

/**
 * Delegates to the shared AppCacheHolder instance, so it can be posted to any executor or handler.
 * That holder is GlobalConfigManager: posted once the search suggestions are loaded, it starts
 * their rotation, which nothing else started.
 */
public final class CacheClearRunnable implements Runnable {
    @Override
    public final void run() {
        GlobalConfigManager.INSTANCE.rotateSearchSuggestion();
    }
}
