/*
 * Gson input for map list queries; Long ids stay null when absent.
 */
package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

public class MapListQuery {
    public Long pathId;
    public Long activationId;
    public String activationType;
    public int offset;
    public int limit;

    public MapListQuery(){}
}
