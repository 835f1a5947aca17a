/*
 * Activator entry, a type string and numeric id, held in MultipleSheetListQuery.
 */
package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

public class ActivatorPayload {
    public String type;
    public long id;
    public ActivatorPayload(){}
}
