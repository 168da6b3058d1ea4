package com.google.android.exoplayer2.trackselection;

import java.util.Comparator;
import java.util.List;

/**
 * Comparator whose comparison is chosen by the variant given at construction.
 */
public final class c_2 implements Comparator {

  public final /* synthetic */ int a;

  public /* synthetic */ c_2(int variant) {
    this.a = variant;
  }

  @Override
  public final int compare(Object o, Object o2) {
    // Variant 0 compares lists of selections and any other value compares VideoTrackInfo;
    // mismatched arguments fail the cast.
    switch (this.a) {
      case 0:
        return DefaultTrackSelector.VideoTrackInfo.compareSelections((List) o, (List) o2);
      default:
        return DefaultTrackSelector.VideoTrackInfo.i((DefaultTrackSelector.VideoTrackInfo) o,
            (DefaultTrackSelector.VideoTrackInfo) o2);
    }
  }
}
