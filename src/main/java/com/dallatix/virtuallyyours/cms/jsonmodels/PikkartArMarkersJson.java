/*
 * Stores one AR marker as an ArHotspot row under a given AR scene id. It then stores the marker's
 * texts for one language and one extra row per attached media. The hotspot id is registered by
 * uuid in UuidMapper.hotspotMapper and returned.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.ArHotspot;
import com.dallatix.virtuallyyours.core.models.ToLanguage;

import java.util.List;

public class PikkartArMarkersJson {
    public String uuid;
    public String arLogoId;
    public List<String> mediasUuid = null;
    public String mediaType;
    public String markerId;
    public String title;
    public String subtitle;
    public String description;
    public String lastUpdate;

    public long toVirtually(long idAr, long idLanguage) {
        ArHotspot arHotspot = new ArHotspot();
        arHotspot.uuid = uuid;
        arHotspot.hotspotId = markerId;
        arHotspot.logoId = arLogoId;
        // mediaType is a type code that typeMediaMapper turns into an id; PathListJson.toVirtually
        // fills that map from TypeMedia.
        arHotspot.idTypeMedia = UuidMapper.typeMediaMapper.get(mediaType);
        arHotspot.idAr = idAr;
        long id = arHotspot.insert();
        UuidMapper.hotspotMapper.put(uuid, id);

        ToLanguage language = new ToLanguage();
        language.idLanguage = idLanguage;
        language.idRemote = id;
        language.description = description;
        language.title = title;
        language.subtitle = subtitle;
        language.lastUpdate = lastUpdate;
        language.typeRemote = "AR_HOTSPOT";
        language.insert();

        // Each media uuid becomes its own "AR_HOTSPOT_ITEM" ToLanguage row linked to the hotspot
        // id, with no texts; for example, two uuids give two rows sharing one idRemote.
        for (String mediaUuid : mediasUuid) {
            ToLanguage mediaLanguage = new ToLanguage();
            mediaLanguage.idRemote = id;
            mediaLanguage.mediaUuid = mediaUuid;
            mediaLanguage.typeRemote = "AR_HOTSPOT_ITEM";
            mediaLanguage.idLanguage = idLanguage;
            mediaLanguage.insert();
        }
        return id;
    }
}
