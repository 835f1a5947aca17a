package com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput;

import java.util.ArrayList;

public class PoiListQuery {
    public Long pathId;
    public int offset;
    public int limit;

    public ArrayList<Long> Ids;
    public ArrayList<Long> categoriesId;
    public ArrayList<Long> excludeCategoriesId;
    public ArrayList<String> categoriesTag;
    public ArrayList<String> excludeCategoriesTag;

    public PoiListQuery(){

    }
}
