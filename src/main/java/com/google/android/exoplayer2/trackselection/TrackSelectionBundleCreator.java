/*
 * Rebuilds a Bundleable from a Bundle: variant 0 restores DefaultTrackSelector parameters, and any
 * other variant restores a track selection override, each through that type's CREATOR.
 */
package com.google.android.exoplayer2.trackselection;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class TrackSelectionBundleCreator implements Bundleable.Creator {

  public final int variant;

  public TrackSelectionBundleCreator(int variant) {
    this.variant = variant;
  }

  @Override
  public final Bundleable fromBundle(Bundle bundle) {
    switch (this.variant) {
      case 0:
        return DefaultTrackSelector.Parameters.CREATOR.fromBundle(bundle);
      default:
        return TrackSelectionOverride.CREATOR.fromBundle(bundle);
    }
  }
}
