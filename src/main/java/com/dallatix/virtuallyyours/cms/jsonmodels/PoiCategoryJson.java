/*
 * Stores a POI category as a CategoryPoi row with its colour and tag. It then adds a
 * "CATEGORY_POI" ToLanguage row, keyed by the new id, with the texts for one language. The
 * uuid-to-id pair goes into UuidMapper.poiCategoryMapper, from which PoiJson resolves its category
 * links.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.CategoryPoi;
import com.dallatix.virtuallyyours.core.models.ToLanguage;

public class PoiCategoryJson {
    public String uuid;
    public String color;
    public String tag;
    public String subtitle;
    public String title;

    public String description;
    public String mediaUuid;
    public String lastUpdate;

    /**
     * Unlike the other converters here, returns the inserted CategoryPoi object rather than its
     * id.
     */
    public CategoryPoi toVirtually(long idLanguage) {
        CategoryPoi categoryPoi = new CategoryPoi();
        categoryPoi.uuid = uuid;
        categoryPoi.color = color;
        categoryPoi.tag = tag;
        long id = categoryPoi.insert();
        UuidMapper.poiCategoryMapper.put(categoryPoi.uuid, id);

        ToLanguage language = new ToLanguage();
        language.idLanguage = idLanguage;
        language.idRemote = id;
        language.title = title;
        language.subtitle = subtitle;
        language.description = description;
        language.mediaUuid = mediaUuid;
        language.lastUpdate = lastUpdate;
        language.typeRemote = "CATEGORY_POI";
        language.insert();

        return categoryPoi;
    }
}
