/*
 * Converts one media file record into a stored MediaFile, and turns itself into JSON and back with
 * Gson.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.cms.support.FileSupportKt;
import com.dallatix.virtuallyyours.core.models.MediaFile;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class MediaFileJson {
    //CMS ATTRIBUTES
    public String uuid;
    public String type;
    public String url;
    public Integer size;
    public String lastUpdate;

    public long toVirtually() {

        MediaFile mediaFile = new MediaFile();
        mediaFile.uuid = uuid;
        mediaFile.pathUrl = url;
        // The type name is looked up in typeMediaMapper, which PathFull reloads from the database
        // before it converts media files.
        mediaFile.idTypeMedia = UuidMapper.typeMediaMapper.get(type);
        mediaFile.size = size;
        // The stored file name is the uuid, a dot, and the extension that getExtension derives
        // from the url.
        mediaFile.fileName = uuid + "." + FileSupportKt.getExtension(url);
        // The row id is returned to the caller and is not recorded in any UuidMapper map.
        return mediaFile.insert();


    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Returns null, after printing the stack trace, on malformed JSON.
     */
    public static MediaFileJson fromJson(String jsonString) {
        Gson g = new Gson();
        MediaFileJson mediaFile = null;
        try {
            mediaFile = g.fromJson(jsonString, MediaFileJson.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return mediaFile;
    }


}
