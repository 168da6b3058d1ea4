package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

/**
 * Comparator whose comparison is chosen by the variant given at construction.
 */
public final class j_2 implements Comparator {

  public final /* synthetic */ int a;

  public /* synthetic */ j_2(int variant) {
    this.a = variant;
  }

  @Override
  public final int compare(Object o, Object o2) {
    // Variant 0 compares VideoTrackInfo and any other value compares Format; mismatched arguments
    // fail the cast.
    switch (this.a) {
      case 0:
        return DefaultTrackSelector.VideoTrackInfo.i((DefaultTrackSelector.VideoTrackInfo) o,
            (DefaultTrackSelector.VideoTrackInfo) o2);
      default:
        return BaseTrackSelection.a((Format) o, (Format) o2);
    }
  }
}
