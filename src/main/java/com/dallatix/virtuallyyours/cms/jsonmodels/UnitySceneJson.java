/*
 * Inserts a UnityScene row from its name, code, extra data and uuid. It maps the uuid to the new
 * id in UuidMapper.unitySceneMapper, which RelationJson reads for "US_AC" outputs.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.UnityScene;

public class UnitySceneJson {
    public String uuid;
    public String name;
    public String code;
    public String extra;

    public long id;

    public long toVirtually() {
        UnityScene unityScene = new UnityScene();
        unityScene.code = code;
        unityScene.extra = extra;
        unityScene.name = name;
        unityScene.uuid = uuid;
        long id = unityScene.insert();
        UuidMapper.unitySceneMapper.put(unityScene.uuid, id);
        return id;
    }
}
