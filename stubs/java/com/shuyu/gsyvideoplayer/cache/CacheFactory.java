// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
package com.shuyu.gsyvideoplayer.cache;

/**
 * Holds the cache manager class; each player gets its own instance. No class set means no cache.
 */
public class CacheFactory {
    private static Class<? extends ICacheManager> sICacheManager;

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        sICacheManager = cacheManager;
    }

    public static Class<? extends ICacheManager> getCacheManagerClass() {
        return sICacheManager;
    }

    public static ICacheManager getCacheManager() {
        // With no class set this stub returns null, so nothing is cached; the library falls back
        // to ProxyCacheManager.
        if (sICacheManager == null) {
            return null;
        }
        try {
            return sICacheManager.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
