/*
 * Stores one gallery item under an existing gallery id, then writes its texts for the given
 * language as a ToLanguage row tagged GLR_ITM that points at the new item id.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.GalleryItem;
import com.dallatix.virtuallyyours.core.models.ToLanguage;

public class GalleryItemJson {
    //CMS ATTRIBUTES
    public String uuid;
    public Integer order;
    public String title;
    public String subtitle;
    public String description;
    public String mediaUuid;
    public String lastUpdate;

    public long toVirtually(long idGallery, long languageID) {

        GalleryItem galleryItem = new GalleryItem();
        galleryItem.uuid = uuid;
        galleryItem.idGallery = idGallery;
        galleryItem.order = order;
        // Unlike the gallery itself, the item's uuid is not recorded in UuidMapper; only the
        // returned id links the text row to it.
        long idGalleryItem = galleryItem.insert();

        ToLanguage toLanguage = new ToLanguage();
        toLanguage.idLanguage = languageID;
        toLanguage.idRemote = idGalleryItem;
        toLanguage.title = title;
        toLanguage.subtitle = subtitle;
        toLanguage.description = description;
        toLanguage.mediaUuid = mediaUuid;
        toLanguage.lastUpdate = lastUpdate;
        toLanguage.typeRemote = "GLR_ITM";
        toLanguage.insert();

        return idGalleryItem;


    }
}
