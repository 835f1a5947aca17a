/*
 * Stores a hotspot at coordinates x and y inside a VR item, as a VrHotspot row under idVr. It then
 * adds a "VR_HOTSPOT" ToLanguage row, keyed by the new hotspot id, with the texts and media for
 * one language. Unlike the other converters, it registers nothing in UuidMapper and returns the
 * idVr it was given.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.ToLanguage;
import com.dallatix.virtuallyyours.core.models.VrHotspot;

public class VrHotspotJson {
    public String uuid;
    public long x;
    public long y;

    public String mediaUuid;
    public String title;
    public String subtitle;
    public String description;
    public String lastUpdate;


    public long toVirtually(long idVr, long idLanguage) {
        VrHotspot vrHotspot = new VrHotspot();
        vrHotspot.x = x;
        vrHotspot.y = y;
        vrHotspot.uuid = uuid;
        vrHotspot.idVr = idVr;
        long id = vrHotspot.insert();

        // Language
        ToLanguage language = new ToLanguage();
        language.idLanguage = idLanguage;
        language.idRemote = id;
        language.mediaUuid = mediaUuid;
        language.lastUpdate = lastUpdate;
        language.title = title;
        language.subtitle = subtitle;
        language.description = description;
        language.typeRemote = "VR_HOTSPOT";
        language.insert();

        return idVr;
    }
}
