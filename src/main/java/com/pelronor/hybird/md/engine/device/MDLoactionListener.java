package com.pelronor.hybird.md.engine.device;

import android.location.Location;

/**
 * Receives each location fix of NativeLoaction.
 */
public interface MDLoactionListener {
    void onLocationChanged(Location location);
}
