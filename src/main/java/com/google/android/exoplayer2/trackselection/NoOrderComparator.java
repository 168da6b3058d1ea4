package com.google.android.exoplayer2.trackselection;

import java.util.Comparator;

/**
 * Comparator that counts every pair as equal, whatever the variant given at construction.
 */
public final class NoOrderComparator implements Comparator {

  public final int variant;

  public NoOrderComparator(int variant) {
    this.variant = variant;
  }

  /**
   * A stable sort with this comparator leaves the input order unchanged. Null and mixed-type
   * arguments are both accepted.
   */
  @Override
  public final int compare(Object o, Object o2) {
    // Every variant gives the same answer, and the arguments are not read.
    switch (this.variant) {
      default:
        // No order: every pair of values counts as equal.
        return 0;
    }
  }
}
