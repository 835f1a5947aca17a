// Plain stand-in for the Google Maps SDK (not served here): the map's UI settings. The stand-in
// draws no location button, so the setting is only kept.
package com.google.android.gms.maps;

public class UiSettings {
    private boolean mMyLocationButtonEnabled = true;

    UiSettings() {
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }
}
