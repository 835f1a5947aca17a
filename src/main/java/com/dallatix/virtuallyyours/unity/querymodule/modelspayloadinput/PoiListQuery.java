/*
 * Gson input filter for point lists; offset and limit default to 0, and the category lists start
 * empty.
 */
package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

import java.util.ArrayList;

public class PoiListQuery {
    public Long pathId;
    public int offset;
    public int limit;

    /**
     * Unlike the other lists, Ids has no initializer, so it stays null when omitted; its JSON key
     * must be "Ids" exactly.
     */
    public ArrayList<Long> Ids;
    public ArrayList<Long> categoriesId = new ArrayList<>();
    public ArrayList<Long> excludeCategoriesId = new ArrayList<>();
    public ArrayList<String> categoriesTag = new ArrayList<>();
    public ArrayList<String> excludeCategoriesTag = new ArrayList<>();

    public PoiListQuery(){

    }
}
