/*
 * Top-level helpers that read or toggle the default Bluetooth adapter. A device without an adapter
 * counts as disabled and is left untouched.
 */
package com.dallatix.utilities.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter

fun isBluetoothEnabled(): Boolean {
    return BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
}

@SuppressLint("MissingPermission")
fun enableBluetooth() {
    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    // getDefaultAdapter() returns null on a device without Bluetooth: then nothing is done.
    if (bluetoothAdapter?.isEnabled == false)
        bluetoothAdapter.enable()
}

@SuppressLint("MissingPermission")
fun disableBluetooth() {
    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    // The == true check skips both a null adapter and one that is already off.
    if (bluetoothAdapter?.isEnabled == true)
        bluetoothAdapter.disable()
}
