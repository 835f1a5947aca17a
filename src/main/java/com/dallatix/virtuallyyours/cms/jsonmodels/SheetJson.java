/*
 * Stores a sheet as a Sheet row with its tag, and registers the id in UuidMapper.sheetMapper so
 * RelationJson can resolve "SHT" outputs. It then adds an "SHT" ToLanguage row, keyed by that id,
 * with the title, subtitle, description, media uuid and update stamp for one language.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.Sheet;
import com.dallatix.virtuallyyours.core.models.ToLanguage;

import java.util.List;

public class SheetJson {
    public String uuid;
    public List<String> items = null;
    public String tag;
    public String subtitle;
    public String title;

    public String lastUpdate;
    public String mediaUuid;
    public String description;

    public long toVirtually(long idLanguage) {
        Sheet sheet = new Sheet();
        sheet.uuid = uuid;
        sheet.tag = tag;
        long id = sheet.insert();
        UuidMapper.sheetMapper.put(uuid, id);

        ToLanguage language = new ToLanguage();
        language.idLanguage = idLanguage;
        language.idRemote = id;
        language.title = title;
        language.subtitle = subtitle;
        language.description = description;
        language.mediaUuid = mediaUuid;
        language.lastUpdate = lastUpdate;
        language.typeRemote = "SHT";
        language.insert();
        return id;
    }
}
