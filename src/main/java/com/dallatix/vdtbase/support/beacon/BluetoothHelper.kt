package com.dallatix.vdtbase.support.beacon

import android.bluetooth.BluetoothAdapter

/**
 * get the bluetooth status from the phone
 */
fun isBluetoothEnabled(): Boolean {
    // The default adapter is null on devices without Bluetooth, which then counts as disabled.
    val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    // Null comparison keeps a missing adapter false instead of throwing.
    return bluetoothAdapter?.isEnabled == true
}
