/*
 * Turns one JSON relation into a Relation row within a POI of a path. It links an input (map item,
 * sheet item, QR code, PIN, GPS point or beacon) to an output (POI, VR, gallery, sheet, AR scene,
 * map, Unity scene or path). Type codes become ids through the typeIn and typeOut maps. Each uuid
 * is resolved through the map its converter filled, so every referenced item must be imported
 * before relations. Inputs other than "EPT" also get an OutputToOrder row.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.OutputToOrder;
import com.dallatix.virtuallyyours.core.models.Relation;

public class RelationJson {
    public String inType;
    public String outType;
    public String inUuid;
    public String outUuid;
    public String poiUuid;

    public Integer order;
    public boolean isVisited;
    public boolean isHidden;

    public long toVirtually(long idPath, int index) {
        Relation relation = new Relation();
        relation.idPoi = UuidMapper.poiMapper.get(poiUuid);
        relation.idPath = idPath;

        // The type id is looked up before the switch, so a code with no case, such as "EPT", keeps
        // its type id but leaves idIn unset. For example, inType "QRC" with inUuid u takes idIn
        // from qrCodeMapper, the id QrCodeJson stored for u.
        relation.idTypeIn = UuidMapper.typeInMapper.get(inType);
        switch (inType) {
            case "MAP_ITM":
                relation.idIn = UuidMapper.mapItemMapper.get(inUuid);
                break;
            case "SHT_ITM":
                relation.idIn = UuidMapper.sheetItemMapper.get(inUuid);
                break;
            case "QRC":
                relation.idIn = UuidMapper.qrCodeMapper.get(inUuid);
                break;
            case "PIN":
                relation.idIn = UuidMapper.pinCodeMapper.get(inUuid);
                break;
            case "GPS":
                relation.idIn = UuidMapper.gpsMapper.get(inUuid);
                break;
            case "BCN":
                relation.idIn = UuidMapper.beaconMapper.get(inUuid);
                break;
        }

        // Outputs follow the same pattern: the code picks the map and the uuid picks the id, and a
        // code with no case leaves idOut unset.
        relation.idTypeOut = UuidMapper.typeOutMapper.get(outType);
        switch (outType) {
            case "POI":
                relation.idOut = UuidMapper.poiMapper.get(outUuid);
                break;
            case "VR":
                relation.idOut = UuidMapper.vrMapper.get(outUuid);
                break;
            case "GLR":
                relation.idOut = UuidMapper.galleryMapper.get(outUuid);
                break;
            case "SHT":
                relation.idOut = UuidMapper.sheetMapper.get(outUuid);
                break;
            case "PAR_SCN":
                relation.idOut = UuidMapper.arMapper.get(outUuid);
                break;
            case "MAP":
                relation.idOut = UuidMapper.mapMapper.get(outUuid);
                break;
            case "US_AC":
                relation.idOut = UuidMapper.unitySceneMapper.get(outUuid);
                break;
            case "PATH":
                // -1 marks a path that is not downloaded; link to its status instead
                Long pathId = UuidMapper.pathMapper.get(outUuid);
                // A stored id of -1 sends the relation to the path status row under the
                // "PATH_STATUS" output type instead. pathStatusMapper is filled per language by
                // PathListJson, and checkForPlaceholderRelation is called only on this branch.
                if (pathId != -1) {
                    relation.idOut = pathId;
                } else {
                    relation.idTypeOut = UuidMapper.typeOutMapper.get("PATH_STATUS");
                    relation.idOut = UuidMapper.pathStatusMapper.get(outUuid);
                    relation.checkForPlaceholderRelation();
                }
                break;
        }
        long id = relation.insert();

        // The order row takes the index passed by the caller as its order value, along with the
        // visited and hidden flags.
        if (!this.inType.equals("EPT")) {
            OutputToOrder outputToOrder = new OutputToOrder();
            outputToOrder.idRelation = id;
            outputToOrder.order = index;
            outputToOrder.isVisited = isVisited;
            outputToOrder.isHidden = isHidden;
            outputToOrder.insert();
        }
        return id;
    }
}
