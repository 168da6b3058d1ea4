package com.selrevik.video.tv.vm;

/**
 * Delegates to the shared AppCacheHolder instance, so it can be posted to any executor or handler.
 */
public final class CacheClearRunnable implements Runnable {
    @Override
    public final void run() {
        AppCacheHolder.INSTANCE.clearCache();
    }
}
