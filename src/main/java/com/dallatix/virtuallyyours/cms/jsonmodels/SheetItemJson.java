/*
 * Inserts one SheetItem row under the given sheet id with its order, and records the uuid-to-id
 * pair in UuidMapper.sheetItemMapper, which RelationJson uses for "SHT_ITM" inputs.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.SheetItem;

public class SheetItemJson {
    public String uuid;
    public Integer order;

    public long toVirtually(long idSheet) {
        SheetItem sheetItem = new SheetItem();
        sheetItem.uuid = uuid;
        sheetItem.idSheet = idSheet;
        sheetItem.order = order;
        long id = sheetItem.insert();
        UuidMapper.sheetItemMapper.put(sheetItem.uuid, id);
        return id;
    }

}
