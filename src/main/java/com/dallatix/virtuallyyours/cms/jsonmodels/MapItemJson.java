/*
 * Stores one map item under an existing map id, and records its id by uuid in
 * UuidMapper.mapItemMapper.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.MapItem;

public class MapItemJson {
    //CMS ATTRIBUTES
    public String uuid;
    public Double latitude;
    public Double longitude;
    public Integer x;
    public Integer y;
    public String lastUpdate;

    //Reference to a POI. The UUID is used to find the mapping.
    public String poiUuid;
    public String mediaUuid;

    public long toVirtually(long idMap) {

        MapItem mapItem = new MapItem();
        mapItem.uuid = uuid;
        mapItem.latitude = latitude;
        mapItem.longitude = longitude;
        mapItem.xCoord = x;
        mapItem.yCoord = y;
        mapItem.idMap = idMap;
        mapItem.mediaUuid = mediaUuid;

        // The POI is resolved by uuid at insert time, so its mapping must already exist. PathFull
        // converts POIs before maps.
        mapItem.idPoi = UuidMapper.poiMapper.get(poiUuid);
        long idMapItem = mapItem.insert();

        UuidMapper.mapItemMapper.put(mapItem.uuid, idMapItem);
        return idMapItem;


    }
}
