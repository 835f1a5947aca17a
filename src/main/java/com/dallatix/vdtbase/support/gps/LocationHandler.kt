package com.dallatix.vdtbase.support.gps

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Passes the GPS fixes to the callback while the owning lifecycle is started.
 */
class LocationHandler(
    val context: Context,
    lifecycle: Lifecycle,
    val callback: (Location) -> Unit
) : LifecycleObserver, LocationListener {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    init {
        // Registering here means an owner that has already started gets ON_START at once, so
        // updates begin without waiting for the next start.
        lifecycle.addObserver(this)
    }

    /**
     * Does nothing without the location permission or a GPS provider; called again once the
     * permission is granted. A second call replaces the first request.
     */
    @SuppressLint("MissingPermission")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        // Asking a provider the device lacks would throw IllegalArgumentException.
        if (!locationManager.allProviders.contains(LocationManager.GPS_PROVIDER)) return
        // At most one fix a second, and only after a move of at least 1 metre. Fixes arrive on the
        // main looper, so the callback may touch views.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1f, this, Looper.getMainLooper())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun removeLocationUpdates() {
        // This also runs when the request returned early; removing a listener that was never
        // registered does nothing.
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        callback.invoke(location)
    }

    // Abstract before API 30, so they are implemented for older devices.
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
}
