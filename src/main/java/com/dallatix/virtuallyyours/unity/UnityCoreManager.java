/*
 * Forwards ready and exit events to the shared IUnityCom instance.
 */
package com.dallatix.virtuallyyours.unity;

public class UnityCoreManager extends UnityManager {
    void onReady() {
        mIUnityCom.onReady();
    }

    void onExit() {
        mIUnityCom.onExit();
    }
}
