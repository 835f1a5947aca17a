/*
 * Gson input whose code field drives the PinCode lookups in UnityQueryManager.
 */
package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

public class PinCodeListQuery {
    public Long pathId;
    public String code;

    public PinCodeListQuery(){}
}
