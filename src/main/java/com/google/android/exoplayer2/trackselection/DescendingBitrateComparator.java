package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

/**
 * Comparator of Format values by bitrate, highest first; every variant given at construction
 * orders them alike.
 */
public final class DescendingBitrateComparator implements Comparator {

  public final int variant;

  public DescendingBitrateComparator(int variant) {
    this.variant = variant;
  }

  @Override
  public final int compare(Object o, Object o2) {
    // Every variant compares Format values, and other arguments fail the cast.
    switch (this.variant) {
      // For example, 800000 against 500000 gives -300000, so 800000 comes first. NO_VALUE (-1)
      // sorts after every known bitrate.
      default:
        // Higher bitrate first, the order the library's track selections use.
        return ((Format) o2).bitrate - ((Format) o).bitrate;
    }
  }
}
