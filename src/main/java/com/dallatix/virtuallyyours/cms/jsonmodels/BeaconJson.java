/*
 * Carries one beacon from the CMS payload and stores it as a Beacon row, recording the row id
 * returned by insert under the beacon's uuid in UuidMapper.beaconMapper for later lookups.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.Beacon;

public class  BeaconJson {
    //CMS ATTRIBUTES
    public String uuid;
    public String proximityUuid;
    public Integer major;
    public Integer minor;
    public Double radius;

    public long toVirtually() {

        Beacon beacon = new Beacon();
        beacon.uuid = uuid;
        beacon.proximityUUID = proximityUuid;
        beacon.major = major;
        beacon.minor = minor;
        beacon.radius = radius;
        long idBeacon = beacon.insert();

        UuidMapper.beaconMapper.put(beacon.uuid, idBeacon);
        return idBeacon;
    }
}
