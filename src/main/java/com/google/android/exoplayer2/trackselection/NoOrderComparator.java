package com.google.android.exoplayer2.trackselection;

import java.util.Comparator;

/**
 * Comparator whose comparison is chosen by the variant given at construction.
 */
public final class NoOrderComparator implements Comparator {

  public final /* synthetic */ int a;

  public /* synthetic */ NoOrderComparator(int variant) {
    this.a = variant;
  }

  @Override
  public final int compare(Object o, Object o2) {
    // Variant 0 compared the library's private VideoTrackInfo, which no public API reaches; every
    // variant compares Integer values, and other arguments fail the cast.
    switch (this.a) {
      default:
        // No order: every pair of values counts as equal.
        return 0;
    }
  }
}
