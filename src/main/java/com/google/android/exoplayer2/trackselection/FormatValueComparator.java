package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

/**
 * Comparator whose comparison is chosen by the variant given at construction.
 */
public final class FormatValueComparator implements Comparator {

  public final /* synthetic */ int a;

  public /* synthetic */ FormatValueComparator(int variant) {
    this.a = variant;
  }

  @Override
  public final int compare(Object o, Object o2) {
    // Variant 0 compared the library's private VideoTrackInfo, which no public API reaches; every
    // variant compares Integer values, and other arguments fail the cast.
    switch (this.a) {
      default:
        // Format values in ascending order, an unset value (NO_VALUE) first.
        int first = (Integer) o;
        int second = (Integer) o2;
        return first == Format.NO_VALUE
            ? (second == Format.NO_VALUE ? 0 : -1)
            : (second == Format.NO_VALUE ? 1 : first - second);
    }
  }
}
