/*
 * Contract by which Java code messages Unity and signals lifecycle events.
 */
package com.dallatix.virtuallyyours.unity;

public interface IUnityCom {
    void sendMessage(String gameObject, String methodName, String message);
    void onReady();
    void onExit();
}
