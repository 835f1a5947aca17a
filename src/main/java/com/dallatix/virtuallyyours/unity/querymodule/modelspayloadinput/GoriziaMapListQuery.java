/*
 * Gson input model holding a path id, poi id and gameObject name.
 */
package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

public class GoriziaMapListQuery {
    public Long pathId;
    public String gameObject;
    public Long poiId;

    public GoriziaMapListQuery(){}
}
