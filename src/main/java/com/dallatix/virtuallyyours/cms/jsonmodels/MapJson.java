/*
 * Stores one map from the CMS in two parts. The geographic corners and image size go on a Map row,
 * registered in UuidMapper.mapMapper. Its texts for one language go on a ToLanguage row tagged
 * MAP.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.Map;
import com.dallatix.virtuallyyours.core.models.ToLanguage;

import java.util.List;

public class MapJson {
    //CMS ATTRIBUTES
    public String uuid;
    public String tag;
    public Double topLeftLatitude;
    public Double topLeftLongitude;
    public Double bottomRightLatitude;
    public Double bottomRightLongitude;
    public Integer width;
    public Integer height;
    public String title;
    public String subtitle;
    public String description;
    public String mediaUuid;
    public String lastUpdate;
    /**
     * Uuids of this map's items. PathFull matches them against its mapItems list and passes each
     * match the id returned here.
     */
    public List<String> items = null;

    public long toVirtually(long languageID) {

        Map map = new Map();
        map.uuid = uuid;
        map.topLeftLatitude = topLeftLatitude;
        map.topLeftLongitude = topLeftLongitude;
        map.bottomRightLatitude = bottomRightLatitude;
        map.bottomRightLongitude = bottomRightLongitude;
        // The JSON width and height become the stored image dimensions.
        map.imageWidth = width;
        map.imageHeight = height;
        map.tag = tag;
        // insert returns the row id that both the mapper entry and the text row refer to.
        long idMap = map.insert();

        UuidMapper.mapMapper.put(map.uuid, idMap);

        ToLanguage toLanguage = new ToLanguage();
        toLanguage.idLanguage = languageID;
        toLanguage.idRemote = idMap;
        toLanguage.title = title;
        toLanguage.subtitle = subtitle;
        toLanguage.description = description;
        toLanguage.mediaUuid = mediaUuid;
        toLanguage.lastUpdate = lastUpdate;
        toLanguage.typeRemote = "MAP";
        toLanguage.insert();

        return idMap;


    }
}
