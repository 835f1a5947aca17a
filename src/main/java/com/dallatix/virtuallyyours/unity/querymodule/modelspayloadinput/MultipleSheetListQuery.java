/*
 * Gson input pairing a path id with ActivatorPayload entries; numbers default to 0.
 */
package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

public class MultipleSheetListQuery {

    public long pathId;
    public ActivatorPayload[] activators;
    public int offset;
    public int limit;

    public MultipleSheetListQuery() {}
}
