/*
 * Maps a path record parsed from JSON onto local storage, and converts it to and from JSON text
 * with Gson. toVirtually inserts a Path row and records its uuid-to-id pair in
 * UuidMapper.pathMapper. It then adds a "PATH" ToLanguage row holding the texts for one language,
 * and one PathCategoryPath link per category uuid. toJson and fromJson serialize the public
 * fields.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.Path;
import com.dallatix.virtuallyyours.core.models.PathCategoryPath;
import com.dallatix.virtuallyyours.core.models.ToLanguage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class PathJson {
    public String uuid;
    public String skuCode;
    /**
     * Category uuids, each resolved through UuidMapper.pathCategoryMapper; null when the JSON
     * omits them, which adds no links.
     */
    public ArrayList<String> categories;
    public String color;
    public String tag;
    public String subtitle;
    public String title;

    public String description;
    public String mediaUuid;
    public String lastUpdate;
    public int totalSize;

    public long toVirtually(long idLanguage) {
        Path path = new Path();
        path.uuid = uuid;
        path.color = color;
        path.tag = tag;
        // The Path must be inserted first, because its returned id keys both the ToLanguage row
        // and every category link.
        long id = path.insert();
        UuidMapper.pathMapper.put(path.uuid, id);

        ToLanguage language = new ToLanguage();
        language.idLanguage = idLanguage;
        language.idRemote = id;
        language.title = title;
        language.subtitle = subtitle;
        language.description = description;
        language.mediaUuid = mediaUuid;
        language.lastUpdate = lastUpdate;
        language.typeRemote = "PATH";
        language.insert();
        if (this.categories != null) {
            for (String category : this.categories) {
                PathCategoryPath pathCategoryPath = new PathCategoryPath();
                pathCategoryPath.idPath = id;
                // Each category uuid must already be in pathCategoryMapper, which is why
                // PathListJson converts categories before paths.
                pathCategoryPath.idCategoryPath = UuidMapper.pathCategoryMapper.get(category);
                pathCategoryPath.insert();
            }
        }
        return id;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON, after printing the stack
     * trace.
     */
    public static PathJson fromJson(String json) {
        PathJson path = null;
        try {
            path = new Gson().fromJson(json, PathJson.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return path;
    }
}
