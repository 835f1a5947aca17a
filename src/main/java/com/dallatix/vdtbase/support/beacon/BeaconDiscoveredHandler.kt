/*
 * Declares a callback that receives a collection of discovered beacons.
 */
package com.dallatix.vdtbase.support.beacon

import org.altbeacon.beacon.Beacon

interface BeaconDiscoveredHandler {

    fun onBeaconsDiscovered(beacons: MutableCollection<out Beacon>)

}
