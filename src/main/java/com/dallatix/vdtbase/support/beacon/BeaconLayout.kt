package com.dallatix.vdtbase.support.beacon

/**
 * Beacon packet layouts in the AltBeacon BeaconParser syntax.
 */
enum class BeaconLayout(val layout: String) {
    /**
     * Bytes 2-3 must read 0215; the identifiers are at 4-19, 20-21 and 22-23; the power is at byte
     * 24.
     */
    IBEACON("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24")
}
