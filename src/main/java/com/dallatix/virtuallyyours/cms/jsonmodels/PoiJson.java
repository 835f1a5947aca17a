/*
 * Stores a point of interest as a Poi row with its tag, then a "POI" ToLanguage row with the texts
 * for one language. It adds one PoiCategoryPoi link per category uuid. The id is kept in
 * UuidMapper.poiMapper, which PoiToOrderJson and RelationJson use to resolve POI uuids.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.Poi;
import com.dallatix.virtuallyyours.core.models.PoiCategoryPoi;
import com.dallatix.virtuallyyours.core.models.ToLanguage;

import java.util.ArrayList;

public class PoiJson {
    public String uuid;
    public ArrayList<String> categories;
    public String tag;
    public String subtitle;
    public String title;

    public String description;
    public String mediaUuid;
    public String lastUpdate;

    public long toVirtually(long idLanguage) {
        Poi poi = new Poi();
        poi.uuid = uuid;
        poi.tag = tag;
        long id = poi.insert();

        UuidMapper.poiMapper.put(poi.uuid, id);

        ToLanguage language = new ToLanguage();
        language.idLanguage = idLanguage;
        language.idRemote = id;
        language.title = title;
        language.subtitle = subtitle;
        language.description = description;
        language.mediaUuid = mediaUuid;
        language.lastUpdate = lastUpdate;
        language.typeRemote = "POI";
        language.insert();

        // A null category list, as when the JSON omits it, adds no links.
        if (this.categories != null) {
            for (String category : this.categories) {
                PoiCategoryPoi poiCategoryPoi = new PoiCategoryPoi();
                poiCategoryPoi.idPoi = id;
                // Each category uuid must already map in poiCategoryMapper, so PoiCategoryJson
                // entries have to be converted before POIs.
                poiCategoryPoi.idCategoryPoi = UuidMapper.poiCategoryMapper.get(category);
                poiCategoryPoi.insert();
            }
        }

        return id;

    }
}
