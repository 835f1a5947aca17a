/*
 * Gson input for sheet list queries; pathId and activationId stay null when omitted.
 */
package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

public class SheetListQuery {
    public Long pathId;
    public Long activationId;
    public String activationType;
    public int offset;
    public int limit;

    public SheetListQuery(){}
}
