// Plain stand-in for the Google Maps SDK (not served here): a marker on a GoogleMap. Unlike the
// SDK's Marker it also has getIcon(), which the app's `marker.icon = ...` needs.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap mMap;
    private final LatLng mPosition;
    private Object mTag;
    private BitmapDescriptor mIcon;
    private float mZIndex;

    public Marker(GoogleMap map, LatLng position) {
        mMap = map;
        mPosition = position;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mMap.onMarkersChanged();
    }

    public float getZIndex() {
        return mZIndex;
    }

    public void setZIndex(float zIndex) {
        mZIndex = zIndex;
        mMap.onMarkersChanged();
    }
}
