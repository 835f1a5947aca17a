package com.dallatix.vdtbase.support.behaviors

import android.location.Location
import org.altbeacon.beacon.Beacon

/**
 * Receives the positions found on the path screen; an app overrides what it reacts to.
 */
open class LocationDiscovererBehavior {

    open fun onGpsLocationFound(location: Location) {}

    /**
     * The out variance accepts a collection of any Beacon subtype.
     */
    open fun onBeaconsFound(beacons: MutableCollection<out Beacon>) {}
}
