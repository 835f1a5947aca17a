/*
 * Stores a VR item as a Vr row holding its frame type, layouts, mode and rotation. The media type
 * code is turned into an id through typeMediaMapper. The uuid-to-id pair goes into
 * UuidMapper.vrMapper, where RelationJson resolves "VR" outputs. A "VR" ToLanguage row then holds
 * the main and thumbnail media uuids and the update stamp for one language.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.ToLanguage;
import com.dallatix.virtuallyyours.core.models.Vr;

import java.util.ArrayList;

public class VrJson {
    public float rotation;
    public String frameType;
    public String layout3D;
    public String mappingLayout;
    public String mediaUuid;
    public String mediaType;
    public ArrayList<String> hotspots = null;

    public String uuid;
    public String lastUpdate;
    public String thumbMediaUuid;

    public String mode;

    public long toVirtually(long idLanguage) {
        Vr vr = new Vr();
        vr.frameType = frameType;
        vr.layout3d = layout3D;
        vr.mappingLayout = mappingLayout;
        // typeMediaMapper must already be filled, as PathListJson.toVirtually does before
        // converting anything.
        vr.idTypeMedia = UuidMapper.typeMediaMapper.get(mediaType);
        vr.mode = mode;
        vr.rotation = rotation;
        vr.uuid = uuid;
        long id = vr.insert();
        UuidMapper.vrMapper.put(uuid, id);

        ToLanguage language = new ToLanguage();
        language.idLanguage = idLanguage;
        language.idRemote = id;
        language.mediaUuid = mediaUuid;
        language.mediaUuidThumb = thumbMediaUuid;
        language.lastUpdate = lastUpdate;
        language.typeRemote = "VR";
        language.insert();

        return id;
    }
}
