/*
 * Compares two values in one of two ways, picked by the variant given at construction. Variant 0
 * orders BaseUrl values by priority, then by service location. Any other variant orders CacheSpan
 * values.
 */
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.selrevik.video.util.video.SafeLeastRecentlyUsedCacheEvictor;

import java.util.Comparator;

public final class BaseUrlOrCacheSpanComparator implements Comparator {

  public final int variant;

  public BaseUrlOrCacheSpanComparator(int variant) {
    this.variant = variant;
  }

  @Override
  public final int compare(Object o, Object o2) {
    switch (this.variant) {
      case 0:
        // Lower priority value first, then by service location, as the exclusion list orders base
        // urls.
        BaseUrl a = (BaseUrl) o;
        BaseUrl b = (BaseUrl) o2;
        int compareResult = Integer.compare(a.priority, b.priority);
        return compareResult != 0 ? compareResult : a.serviceLocation.compareTo(b.serviceLocation);
      default:
        // These variants cast both arguments to CacheSpan and return the evictor's static
        // comparison.
        return SafeLeastRecentlyUsedCacheEvictor.compare((CacheSpan) o, (CacheSpan) o2);
    }
  }
}
