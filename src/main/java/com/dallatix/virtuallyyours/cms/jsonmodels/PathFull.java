/*
 * Holds the full CMS payload for one path, with every related list, and writes it all to the local
 * database in one transaction. toVirtually first reloads the lookup maps for input, output and
 * media types and for path statuses. It then inserts media files, the path and its texts, category
 * links, POIs, sheets, beacons, GPS points, codes, maps, galleries, VR and AR scenes, Unity
 * scenes, POI order and relations. Child items sit in flat lists and are matched to the uuids
 * their parent lists. Later steps read ids that earlier steps put into UuidMapper, so the order
 * matters.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.Path;
import com.dallatix.virtuallyyours.core.models.PathCategoryPath;
import com.dallatix.virtuallyyours.core.models.PathListStatus;
import com.dallatix.virtuallyyours.core.models.ToLanguage;
import com.dallatix.virtuallyyours.core.models.TypeIn;
import com.dallatix.virtuallyyours.core.models.TypeMedia;
import com.dallatix.virtuallyyours.core.models.TypeOut;
import com.dallatix.virtuallyyours.core.support.VirtuallyYours;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PathFull {
    //CMS ATTRIBUTES
    public String uuid;
    public String color;
    public String tag;
    public String title;
    public String subtitle;
    public String description;
    public String mediaUuid;
    public String lastUpdate;
    public Integer totalSize;
    public String lastContentUpdate;
    /**
     * Category path uuids, resolved to ids through UuidMapper.pathCategoryMapper when the path is
     * linked to them.
     */
    public List<String> categories;

    public List<PoiJson> pois = null;
    public List<PoiCategoryJson> poiCategories = null;
    public List<MediaFileJson> mediaFiles = null;
    public List<SheetJson> sheets = null;
    public List<SheetItemJson> sheetItems = null;
    public List<BeaconJson> beacons = null;
    public List<GpsJson> gps = null;
    public List<MapJson> maps = null;
    public List<MapItemJson> mapItems = null;
    public List<PoiToOrderJson> poiOrder = null;
    public List<RelationJson> relations = null;
    public List<PinCodeJson> pinCodes = null;
    public List<QrCodeJson> qrCodes = null;
    public List<GalleryJson> galleries = null;
    public List<GalleryItemJson> galleryItems = null;
    public List<VrJson> vrs = null;
    public List<VrHotspotJson> vrHotspots = null;
    public List<UnitySceneJson> unityscenes = null;
    /**
     * The JSON keys for the AR lists use underscores, so their names are mapped explicitly.
     */
    @SerializedName("pikkartar_scenes")
    public List<PikkartArScenesJson> pikkartArScenes = null;

    @SerializedName("pikkartar_markers")
    public List<PikkartArMarkersJson> pikkartArMarkers = null;

    public Path toVirtually(long languageID) {

        // The type and status maps are cleared and reloaded on every call, so lookups reflect the
        // rows now in the database. Path statuses are loaded for the given language.
        UuidMapper.typeInMapper.clear();
        UuidMapper.typeOutMapper.clear();
        UuidMapper.typeMediaMapper.clear();
        UuidMapper.pathStatusMapper.clear();

        UuidMapper.typeInMapper.putAll(TypeIn.QueryManager.getTypes());
        UuidMapper.typeOutMapper.putAll(TypeOut.QueryManager.getTypes());
        UuidMapper.typeMediaMapper.putAll(TypeMedia.QueryManager.getTypes());
        UuidMapper.pathStatusMapper.putAll(PathListStatus.QueryManager.getAllPathsListStatus(languageID));

        // All inserts below share one transaction. If any step throws, setTransactionSuccessful is
        // never reached, so the transaction is ended without committing the work.
        VirtuallyYours.database.beginTransaction();
        try {


        //insert media file data
        if (mediaFiles != null) {
            // Media files go first; each one reads typeMediaMapper, which was just reloaded.
            for (MediaFileJson mediaFile : mediaFiles) {
                mediaFile.toVirtually();
            }
        }

        Path path = new Path();
        path.uuid = uuid;
        path.color = color;
        path.tag = tag;

        // The path id is kept for the category links, POI order and relations inserted below.
        long idPath = path.insert();
        UuidMapper.pathMapper.put(path.uuid, idPath);

        ToLanguage toLanguage = new ToLanguage();
        toLanguage.idLanguage = languageID;
        toLanguage.idRemote = idPath;
        toLanguage.title = title;
        toLanguage.subtitle = subtitle;
        toLanguage.description = description;
        toLanguage.mediaUuid = mediaUuid;
        toLanguage.lastUpdate = lastUpdate;
        toLanguage.typeRemote = "PATH";
        toLanguage.insert();

        if (categories != null) {
            for (String category : categories) {
                PathCategoryPath pathCategoryPath = new PathCategoryPath();
                pathCategoryPath.idPath = idPath;
                // This map is not filled in this method; it holds whatever
                // CategoryPathJson.toVirtually recorded earlier, so the categories must be stored
                // before the path.
                pathCategoryPath.idCategoryPath = UuidMapper.pathCategoryMapper.get(category);
                pathCategoryPath.insert();
            }
        }

        // POI categories are stored before the POIs that follow.
        if (poiCategories != null) {
            for (PoiCategoryJson poiCategory : poiCategories) {
                poiCategory.toVirtually(languageID);
            }
        }


        if (pois != null) {
            for (PoiJson poi : pois)
                poi.toVirtually(languageID);
        }


        if (sheets != null) {
            for (SheetJson sheet : sheets) {
                long idSheet = sheet.toVirtually(languageID);

                // Both the parent's uuid list and the flat item list must be present; otherwise
                // the sheet is stored without items.
                if (sheet.items != null && sheetItems != null) {
                    for (String itemUuid : sheet.items) {
                        // Each item is inserted once per matching reference.
                        for (SheetItemJson item : sheetItems) {
                            // The match is exact and case-sensitive. An item with a null uuid
                            // throws, which abandons the whole transaction.
                            if (item.uuid.equals(itemUuid)) {
                                item.toVirtually(idSheet);
                            }
                        }
                    }
                }

            }
        }

        if (beacons != null) {
            for (BeaconJson beacon : beacons) {
                beacon.toVirtually();
            }
        }
        if (gps != null) {
            for (GpsJson gpsitem : gps) {
                gpsitem.toVirtually();
            }
        }

        if (pinCodes != null) {
            for (PinCodeJson pinCode : pinCodes) {
                pinCode.toVirtually();
            }
        }

        if (qrCodes != null) {
            for (QrCodeJson qrCode : qrCodes) {
                qrCode.toVirtually();
            }
        }

        // Maps come after POIs; MapItemJson reads UuidMapper.poiMapper when each map item is
        // inserted.
        if (maps != null) {
            for (MapJson map : maps) {
                long idMap = map.toVirtually(languageID);

                if (map.items != null && mapItems != null) {
                    for (String itemUuid : map.items) {
                        for (MapItemJson item : mapItems) {
                            if (item.uuid.equals(itemUuid)) {
                                item.toVirtually(idMap);
                            }
                        }
                    }
                }

            }
        }
        if (galleries != null) {
            for (GalleryJson gallery : galleries) {
                long idGallery = gallery.toVirtually();
                // Galleries take no language id, but their items do, for their text rows.
                if (gallery.items != null && galleryItems != null) {
                    for (String galleryItemUuid : gallery.items) {
                        for (GalleryItemJson item : galleryItems) {
                            if (item.uuid.equals(galleryItemUuid)) {
                                item.toVirtually(idGallery, languageID);
                            }
                        }
                    }
                }
            }
        }
        if (vrs != null) {
            for (VrJson vr : vrs) {
                long idVr = vr.toVirtually(languageID);
                if (vr.hotspots != null && vrHotspots != null) {
                    for (String itemUuid : vr.hotspots) {
                        for (VrHotspotJson item : vrHotspots) {
                            // VR hotspots and AR markers are matched ignoring case, unlike sheet,
                            // map and gallery items; here Ab matches aB.
                            if (item.uuid.equalsIgnoreCase(itemUuid)) {
                                item.toVirtually(idVr, languageID);
                            }
                        }
                    }
                }
            }
        }

        if (pikkartArScenes != null) {
            for (PikkartArScenesJson scene : pikkartArScenes) {
                long idScene = scene.toVirtually(languageID);
                if (scene.markers != null && pikkartArMarkers != null) {
                    for (String itemUuid : scene.markers) {
                        for (PikkartArMarkersJson item : pikkartArMarkers) {
                            if (item.uuid.equalsIgnoreCase(itemUuid)) {
                                item.toVirtually(idScene, languageID);
                            }
                        }
                    }
                }

            }
        }

        // Unity scenes are stored without a language id and without child items.
        if (unityscenes != null) {
            for (UnitySceneJson scene : unityscenes) {
               scene.toVirtually();
            }
        }

        if (poiOrder != null) {
            for (PoiToOrderJson poiToOrder : poiOrder) {
                poiToOrder.toVirtually(idPath);
            }
        }

        if (relations != null) {
            // Relations receive their 1-based position in the list: the first gets 1 and the third
            // gets 3.
            int i = 1;
            for (RelationJson relation : relations) {
                relation.toVirtually(idPath, i);
                i++;
            }
        }


        // Reached only when every step above finished without an exception.
        VirtuallyYours.database.setTransactionSuccessful();

        // The in-memory Path model is returned, not the row id recorded in pathMapper.
        return path;
        } finally {
            VirtuallyYours.database.endTransaction();
        }


    }
}
