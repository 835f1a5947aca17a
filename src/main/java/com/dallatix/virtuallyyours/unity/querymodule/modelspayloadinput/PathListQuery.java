package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

import java.util.ArrayList;

/**
 * Gson input filter; fields absent from the JSON stay null rather than empty lists, and offset and
 * limit default to 0.
 */
public class PathListQuery {
    public ArrayList<Long> ids;
    public ArrayList<Long> statusIds;
    public ArrayList<Long> categoriesId;
    public ArrayList<Long> excludeCategoriesId;

    public ArrayList<String> pathTag;
    public ArrayList<String> excludePathTag;
    public ArrayList<String> categoriesTag;
    public ArrayList<String> excludeCategoriesTag;

    public int offset;
    public int limit;

    public PathListQuery(){}
}
