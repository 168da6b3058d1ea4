package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

/**
 * Comparator of Integer format values; every variant given at construction orders them alike.
 */
public final class FormatValueComparator implements Comparator {

  public final int variant;

  public FormatValueComparator(int variant) {
    this.variant = variant;
  }

  @Override
  public final int compare(Object o, Object o2) {
    // Every variant compares Integer values, and other arguments fail the cast.
    switch (this.variant) {
      default:
        // Format values in ascending order, an unset value (NO_VALUE) first.
        int first = (Integer) o;
        // A null argument throws NullPointerException on unboxing.
        int second = (Integer) o2;
        // Known values are subtracted, so 720 against 1080 gives -360. NO_VALUE is checked first,
        // so -1 never enters the subtraction.
        return first == Format.NO_VALUE
            ? (second == Format.NO_VALUE ? 0 : -1)
            : (second == Format.NO_VALUE ? 1 : first - second);
    }
  }
}
