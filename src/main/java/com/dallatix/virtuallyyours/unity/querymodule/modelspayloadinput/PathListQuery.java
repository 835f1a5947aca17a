package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

import java.util.ArrayList;

/**
 * Gson input filter; lists absent from the JSON stay empty, and offset and limit default to 0.
 */
public class PathListQuery {
    public ArrayList<Long> ids = new ArrayList<>();
    public ArrayList<Long> statusIds = new ArrayList<>();
    public ArrayList<Long> categoriesId = new ArrayList<>();
    public ArrayList<Long> excludeCategoriesId = new ArrayList<>();

    public ArrayList<String> pathTag = new ArrayList<>();
    public ArrayList<String> excludePathTag = new ArrayList<>();
    public ArrayList<String> categoriesTag = new ArrayList<>();
    public ArrayList<String> excludeCategoriesTag = new ArrayList<>();

    public int offset;
    public int limit;

    public PathListQuery(){}
}
