/*
 * Stores an AR scene as an Ar row with its mode, model name and view mode. It adds a "PAR_SCN"
 * ToLanguage row with the scene's texts for one language. The uuid-to-id pair goes into
 * UuidMapper.arMapper, through which RelationJson resolves "PAR_SCN" outputs.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.Ar;
import com.dallatix.virtuallyyours.core.models.ToLanguage;

import java.util.List;

public class PikkartArScenesJson {
    public String uuid;
    public String mode;
    public String modelName;
    public String viewMode;
    public List<String> markers = null;
    public String title;
    public String subtitle;
    public String description;

    public long toVirtually(long idLanguage) {
        Ar ar = new Ar();
        ar.mode = mode;
        ar.model = modelName;
        ar.viewMode = viewMode;
        ar.uuid = uuid;
        long id = ar.insert();

        ToLanguage scene = new ToLanguage();
        scene.idLanguage = idLanguage;
        scene.idRemote = id;
        scene.title = title;
        scene.subtitle = subtitle;
        scene.description = description;
        scene.typeRemote = "PAR_SCN";
        scene.insert();
        UuidMapper.arMapper.put(uuid, id);
        return id;
    }
}
