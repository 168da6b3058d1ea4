package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

/**
 * Comparator whose comparison is chosen by the variant given at construction.
 */
public final class DescendingBitrateComparator implements Comparator {

  public final /* synthetic */ int a;

  public /* synthetic */ DescendingBitrateComparator(int variant) {
    this.a = variant;
  }

  @Override
  public final int compare(Object o, Object o2) {
    // Variant 0 compared the library's private VideoTrackInfo, which no public API reaches; every
    // variant compares Format values, and other arguments fail the cast.
    switch (this.a) {
      default:
        // Higher bitrate first, the order the library's track selections use.
        return ((Format) o2).bitrate - ((Format) o).bitrate;
    }
  }
}
