/*
 * Converts one GPS location from the CMS into a stored Gps row and records the returned id under
 * its uuid in UuidMapper.gpsMapper.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.Gps;

public class GpsJson {
    //CMS ATTRIBUTES
    public String uuid;
    public Double latitude;
    public Double longitude;
    public Integer radius;

    public long toVirtually() {

        Gps gps = new Gps();
        gps.uuid = uuid;
        gps.latitude = latitude;
        gps.longitude = longitude;
        gps.radius = radius;
        long idGps = gps.insert();

        UuidMapper.gpsMapper.put(gps.uuid, idGps);
        return idGps;
    }
}
