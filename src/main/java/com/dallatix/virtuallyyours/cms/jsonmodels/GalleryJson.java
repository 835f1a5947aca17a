/*
 * Stores one gallery and records its id under its uuid in UuidMapper.galleryMapper. items holds
 * gallery item uuids that PathFull uses to attach items; they are not read here.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.Gallery;

import java.util.List;

public class GalleryJson {
    //CMS ATTRIBUTES
    public String uuid;
    public String tag;
    public String lastUpdate;
    public List<String> items = null;

    public long toVirtually() {

        Gallery gallery = new Gallery();
        gallery.uuid = uuid;
        gallery.tag = tag;
        long idGallery = gallery.insert();

        UuidMapper.galleryMapper.put(uuid, idGallery);
        return idGallery;


    }
}
