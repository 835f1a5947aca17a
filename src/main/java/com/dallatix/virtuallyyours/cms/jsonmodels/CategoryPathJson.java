/*
 * Carries one category path from the CMS and stores it as two rows: a CategoryPath with the
 * colour, tag and uuid, and a ToLanguage holding the texts for one language. The two rows are
 * linked by the new row id and the type tag CATEGORY_PATH. It also converts itself to and from
 * JSON text with Gson.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.CategoryPath;
import com.dallatix.virtuallyyours.core.models.ToLanguage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

public class CategoryPathJson {
    //CMS ATTRIBUTES
    public String uuid;
    public String color;
    public String tag;
    public String title;
    public String subtitle;
    public String description;
    public String mediaUuid;
    public String lastUpdate;

    public long toVirtually(long languageID) {

        CategoryPath categoryPath = new CategoryPath();
        categoryPath.uuid = uuid;
        categoryPath.color = color;
        categoryPath.tag = tag;

        long idCategoryPath = categoryPath.insert();

        ToLanguage toLanguage = new ToLanguage();
        toLanguage.idLanguage = languageID;
        toLanguage.idRemote = idCategoryPath;
        toLanguage.title = title;
        toLanguage.subtitle = subtitle;
        toLanguage.description = description;
        toLanguage.mediaUuid = mediaUuid;
        toLanguage.lastUpdate = lastUpdate;
        toLanguage.typeRemote = "CATEGORY_PATH";
        toLanguage.insert();

        // PathFull.toVirtually resolves a path's category uuids through this map, so category
        // paths must be stored before the path that names them.
        UuidMapper.pathCategoryMapper.put(categoryPath.uuid, idCategoryPath);

        return idCategoryPath;


    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Returns null, after printing the stack trace, when the text is not valid JSON for this
     * class.
     */
    public static CategoryPathJson fromJson(String jsonString) {
        Gson g = new Gson();
        CategoryPathJson category = null;
        try {
            category = g.fromJson(jsonString, CategoryPathJson.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return category;
    }

    public JsonElement toJsonElement() {
        return new Gson().fromJson(toJson(), JsonElement.class);
    }
}
