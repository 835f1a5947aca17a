// Plain stand-in for the Google Maps SDK (not served here): a camera move, either to a position
// or to fit bounds in the map view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private static final float MAX_ZOOM = 21;

    private final CameraPosition mPosition;
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        mPosition = position;
        mBounds = bounds;
        mPadding = padding;
    }

    /**
     * The camera in a view of the given size: bounds get the highest zoom at which they fit
     * inside the padding.
     */
    CameraPosition toPosition(int width, int height) {
        if (mPosition != null) {
            return mPosition;
        }
        double lngSpan = mBounds.northeast.longitude - mBounds.southwest.longitude;
        double latSpan = mBounds.northeast.latitude - mBounds.southwest.latitude;
        double pixelsPerDegree = Math.min(Math.max(1, width - 2 * mPadding) / lngSpan,
                Math.max(1, height - 2 * mPadding) / latSpan);
        float zoom = (float) Math.min(MAX_ZOOM, GoogleMap.zoomForPixelsPerDegree(pixelsPerDegree));
        return new CameraPosition.Builder().target(mBounds.getCenter()).zoom(zoom).build();
    }
}
