/*
 * Keeps the local SQLite content store in step with path data from the CMS and works out which
 * media files to fetch or drop. Removing a path first deletes its translation rows for the given
 * languages, then sweeps every dependent table for rows no longer reachable from a remaining path.
 * normalizeDB ties the pieces together: it gathers stored paths that are missing from, or about to
 * be replaced by, the incoming payload and removes them. The media helpers compare the UUIDs in
 * the JSON payloads with the MEDIA rows to decide what to download or delete. Every database step
 * goes through the shared VirtuallyYours.database handle.
 */
package com.dallatix.virtuallyyours.cms;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.dallatix.virtuallyyours.cms.jsonmodels.CategoryPathJson;
import com.dallatix.virtuallyyours.cms.jsonmodels.MediaFileJson;
import com.dallatix.virtuallyyours.cms.jsonmodels.PathFull;
import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson;
import com.dallatix.virtuallyyours.cms.jsonmodels.PathListJson;
import com.dallatix.virtuallyyours.cms.support.UpdateHandlerSupportKt;
import com.dallatix.virtuallyyours.core.models.CategoryPath;
import com.dallatix.virtuallyyours.core.models.Language;
import com.dallatix.virtuallyyours.core.models.MediaFile;
import com.dallatix.virtuallyyours.core.models.Path;
import com.dallatix.virtuallyyours.core.models.PathListStatus;
import com.dallatix.virtuallyyours.core.models.Relation;
import com.dallatix.virtuallyyours.core.models.TypeOut;
import com.dallatix.virtuallyyours.core.support.VirtuallyYours;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields. Every method is static and either reads or writes the shared database handle or
 * works only on the lists passed in.
 */
public class UpdateHandler {

    /**
     * Removes the path's TO_LANGUAGE rows for the listed language ids, then deletes the PATH row
     * only if no PATH translation of any language is left. After that it runs the sweeps, which
     * are global: they also clear orphans left over from earlier deletes. Example: path 7 has
     * translations in languages 1 and 2 and is called with [1]. Only the language-1 row goes, PATH
     * 7 survives because the language-2 row remains, and the sweeps find nothing of path 7 to
     * remove.
     */
    public static void deletePathFromDB(long idPath, ArrayList<Long> idLanguages ) {
        // The ids are inlined into the SQL text as a comma-separated list of numbers, so [1, 3]
        // becomes "1,3".
        String languageIds = TextUtils.join(",", idLanguages);

        //delete path - TO_LANGUAGE
        VirtuallyYours.database.delete("TO_LANGUAGE",
                "TypeRemote = ? and " +
                        "_idRemote = ? and " +
                        "_idLanguage in (" + languageIds +")" ,
                new String[]{"PATH", String.valueOf(idPath)});

        //delete path
        VirtuallyYours.database.delete("PATH",
                "_id = ? and _id" +
                        " not in (select _idRemote from "
                        + "TO_LANGUAGE where "
                        + "TypeRemote = ?)" ,
                new String[]{String.valueOf(idPath), "PATH"});

        //delete PATH_CATEGORY_PATH
        VirtuallyYours.database.delete("PATH_CATEGORY_PATH",
                "_idPath not in (select " +
                        "_id from PATH)", null);

        // ids must be read after the PATH delete so that it lists only surviving paths. The sweeps
        // below depend on their order. Each parent table is pruned before its children and before
        // the TO_LANGUAGE rows keyed to it, because every child test looks up the parent table as
        // it now stands. POI is pruned through POI_TO_ORDER before POI_TO_ORDER itself is cut, or
        // the stale links would no longer be found. RELATION is cut only after the trigger and
        // output tables were checked against it, and MEDIA comes last so it sees all remaining
        // references.
        String ids = TextUtils.join(",", getIdPaths());

        //delete beacon
        VirtuallyYours.database.delete("BEACON",
                "_id not in (select _idIn" +
                        " from RELATION" +
                        " where _idPath in (" + ids  + ")" +
                        " and _idTypeIn in " +
                        "(select _id from X_TYPE_IN" +
                        " where Code like 'BCN'))",
                null);

        //delete gps
        VirtuallyYours.database.delete("GPS",
                "_id not in (select _idIn" +
                        " from RELATION" +
                        " where _idPath in (" + ids  + ")" +
                        " and _idTypeIn in " +
                        "(select _id from X_TYPE_IN" +
                        " where Code like 'GPS'))",
                null);

        //delete pincode
        VirtuallyYours.database.delete("PINCODE",
                "_id not in (select _idIn" +
                        " from RELATION" +
                        " where _idPath in (" + ids  + ")" +
                        " and _idTypeIn in " +
                        "(select _id from X_TYPE_IN" +
                        " where Code like 'PIN'))",
                null);

        //delete QRCODE
        VirtuallyYours.database.delete("QRCODE",
                "_id not in (select _idIn" +
                        " from RELATION" +
                        " where _idPath in (" + ids  + ")" +
                        " and _idTypeIn in " +
                        "(select _id from X_TYPE_IN" +
                        " where Code like 'QRC'))",
                null);

        //delete GALLERY
        VirtuallyYours.database.delete("GALLERY",
                "_id not in (select _idOut" +
                        " from RELATION" +
                        " where _idPath in (" + ids  + ")" +
                        " and _idTypeOut in " +
                        "(select _id from X_TYPE_OUT" +
                        " where Code like 'GLR'))",
                null);

        //delete GALLERY-ITEM - gallery
        VirtuallyYours.database.delete("GALLERY_ITEM",
                "_idGallery not in (select _id" +
                        " from GALLERY)",
                null);

        //delete GALLERY-TO_LANGUAGE
        VirtuallyYours.database.delete("TO_LANGUAGE",
                "TypeRemote = ? and " +
                        "_idRemote not in (select _id" +
                        " from GALLERY_ITEM)",
                new String[]{"GLR_ITM"});

        //delete SHEET
        VirtuallyYours.database.delete("SHEET",
                "_id not in (select _idOut" +
                        " from RELATION" +
                        " where _idPath in (" + ids  + ")" +
                        " and _idTypeOut in " +
                        "(select _id from X_TYPE_OUT" +
                        " where Code like 'SHT'))",
                null);

        //delete SHEET_ITEM - SHEET
        VirtuallyYours.database.delete("SHEET_ITEM",
                "_idSheet not in (select _id" +
                        " from SHEET)",
                null);

        //delete SHEET-TO_LANGUAGE
        VirtuallyYours.database.delete("TO_LANGUAGE",
                "TypeRemote = ? and " +
                        "_idRemote not in (select _id" +
                        " from SHEET)",
                new String[]{"SHT"});

        //delete VR
        VirtuallyYours.database.delete("VR",
                "_id not in (select _idOut" +
                        " from RELATION" +
                        " where _idPath in (" + ids  + ")" +
                        " and _idTypeOut in " +
                        "(select _id from X_TYPE_OUT" +
                        " where Code like 'VR'))",
                null);

        //delete VR-TO_LANGUAGE
        VirtuallyYours.database.delete("TO_LANGUAGE",
                "TypeRemote = ? and " +
                        "_idRemote not in (select _id" +
                        " from VR)",
                new String[]{"VR"});

        //delete VR-HOTSPOT
        VirtuallyYours.database.delete("VR_HOTSPOT",
                "_idVr not in (select _id" +
                        " from VR)",
                null);

        //delete VR_HOTSPOT-TO_LANGUAGE
        VirtuallyYours.database.delete("TO_LANGUAGE",
                "TypeRemote = ? and " +
                        "_idRemote not in (select _id" +
                        " from VR_HOTSPOT)",
                new String[]{"VR_HOTSPOT"});

        //delete UNITY_SCENE
        VirtuallyYours.database.delete("UNITY_SCENE",
                "_id not in (select _idOut" +
                        " from RELATION" +
                        " where _idPath in (" + ids  + ")" +
                        " and _idTypeOut in " +
                        "(select _id from X_TYPE_OUT" +
                        " where Code like 'US_AC'))",
                null);

        //delete AR
        VirtuallyYours.database.delete("AR",
                "_id not in (select _idOut" +
                        " from RELATION" +
                        " where _idPath in (" + ids  + ")" +
                        " and _idTypeOut in " +
                        "(select _id from X_TYPE_OUT" +
                        " where Code like 'PAR_SCN'))",
                null);

        //delete AR-TO_LANGUAGE
        VirtuallyYours.database.delete("TO_LANGUAGE",
                "TypeRemote = ? and " +
                        "_idRemote not in (select _id" +
                        " from AR)",
                new String[]{"PAR_SCN"});

        //delete AR_HOTSPOT
        VirtuallyYours.database.delete("AR_HOTSPOT",
                "_idAr not in (select _id" +
                        " from AR)",
                null);

        //delete AR_HOTSPOT-TO_LANGUAGE
        VirtuallyYours.database.delete("TO_LANGUAGE",
                "TypeRemote = ? and " +
                        "_idRemote not in (select _id" +
                        " from AR_HOTSPOT)",
                new String[]{"AR_HOTSPOT"});

        //delete AR_HOTSPOT_ITEM
        VirtuallyYours.database.delete("AR_HOTSPOT_ITEM",
                "_idArHotspot not in (select _id" +
                        " from AR_HOTSPOT)",
                null);

        //delete AR_HOTSPOT_ITEM-TO_LANGUAGE
        VirtuallyYours.database.delete("TO_LANGUAGE",
                "TypeRemote = ? and " +
                        "_idRemote not in (select _id" +
                        " from AR_HOTSPOT_ITEM)",
                new String[]{"AR_HOTSPOT_ITEM"});

        //delete POI
        VirtuallyYours.database.delete("POI",
                "_id in (select _idPoi" +
                        " from POI_TO_ORDER" +
                        " where _idPath" +
                        " not in (" + ids + "))",
                null);

        //delete POI-TO_LANGUAGE
        VirtuallyYours.database.delete("TO_LANGUAGE",
                "TypeRemote = ? and " +
                        "_idRemote not in (select _id" +
                        " from POI)",
                new String[]{"POI"});

        //delete POI-CATEGORY
        VirtuallyYours.database.delete("POI_CATEGORY_POI",
                "_idPoi not in (select _id" +
                        " from POI)",
                null);


        //delete MAP-ITEM
        VirtuallyYours.database.delete("MAP_ITEM",
                "_idPoi not in (select _id" +
                        " from POI)",
                null);

        //delete MAP
        VirtuallyYours.database.delete("MAP",
                "_id not in (select _idMap" +
                        " from MAP_ITEM)",
                null);

        //delete MAP-TO_LANGUAGE
        VirtuallyYours.database.delete("TO_LANGUAGE",
                "TypeRemote = ? and " +
                        "_idRemote not in (select _id" +
                        " from MAP)",
                new String[]{"MAP"});


        //delete RELATION
        VirtuallyYours.database.delete("RELATION",
                "_idPath not in (" + ids + ")", null);

        //delete OUTPUT_TO_ORDER
        VirtuallyYours.database.delete("OUTPUT_TO_ORDER",
                "_idRelation not in (select _id" +
                        " from RELATION)",
                null);

        //delete POI_TO_ORDER
        VirtuallyYours.database.delete("POI_TO_ORDER",
                "_idPath not in (" + ids + ")",
                null);


        //delete CATEGORY_PATH
        VirtuallyYours.database.delete("X_CATEGORY_PATH",
                "_id not in (select _idCategoryPath" +
                        " from PATH_CATEGORY_PATH)",
                null);

        //delete CATEGORY_PATH - TO_LANGUAGE
        VirtuallyYours.database.delete("TO_LANGUAGE",
                "TypeRemote = ? and " +
                        "_idRemote not in (select _id" +
                        " from X_CATEGORY_PATH)",
                new String[]{"CATEGORY_PATH"});

        //delete CATEGORY_POI
        VirtuallyYours.database.delete("X_CATEGORY_POI",
                "_id not in (select _idCategoryPoi" +
                        " from POI_CATEGORY_POI)",
                null);

        //delete CATEGORY_POI - TO_LANGUAGE
        VirtuallyYours.database.delete("TO_LANGUAGE",
                "TypeRemote = ? and " +
                        "_idRemote not in (select _id" +
                        " from X_CATEGORY_POI)",
                new String[]{"CATEGORY_POI"});


        //delete media no longer referenced by any translation or map item
        VirtuallyYours.database.delete("MEDIA",
                "UUID not in (select UuidMedia" +
                        " from TO_LANGUAGE where UuidMedia is not null) and "
                        + "UUID not in (select UuidMediaThumb" +
                        " from TO_LANGUAGE where UuidMediaThumb is not null) and "
                        + "UUID not in (select UuidMedia from MAP_ITEM where UuidMedia is not null)",
                null);

    }

    /**
     * UUID entry point. If the path is unknown, nothing happens. Language codes that are not found
     * are skipped, so an empty id list still runs the sweeps but removes no translations.
     */
    public static void deletePathFromDB(String uuidPath, ArrayList<String> languageCodes) {
        Log.i("UpdateHandler", "Delete Path " + uuidPath + "for languages: " + languageCodes + "from DB" );

        Path path = Path.QueryManager.getPath(uuidPath);
        if (path == null) {
            //Path already deleted
            return;
        }
        // Codes are resolved one at a time. With ["en", "xx"] where only "en" is stored, the list
        // holds one id and "xx" is dropped.
        ArrayList<Long> _idLanguages = new ArrayList<>();
        for(String code : languageCodes) {
            Language lng = Language.QueryManager.INSTANCE.getLanguage(code);
            if (lng == null) continue;
            _idLanguages.add(lng.id);
        }

        // The numeric overload does the row removal and the sweeps; this method only adds the code
        // lookup and the relation repointing after it.
        deletePathFromDB(path.id, _idLanguages);
        // Relations that used the path as their output are repointed to its PathListStatus when
        // one exists and the path row is gone. They are fetched after the delete, and only the
        // RELATION rows are changed here.
        TypeOut pathType = TypeOut.QueryManager.INSTANCE.getType("PATH");
        // Selects relations whose output type is PATH and whose output id is this path. The sweep
        // cuts RELATION rows only by their own _idPath, so a relation that belongs to another
        // surviving path but points at this one as its output is still present here.
        ArrayList<Relation> pathRelations = Relation.QueryManager.INSTANCE.getRelationsFromOutput(pathType.getId(), path.id);
        PathListStatus pathListStatus = PathListStatus.QueryManager.INSTANCE.getPathListStatus(uuidPath);
        // The path is looked up again because the numeric delete keeps the PATH row while
        // translations in other languages remain. In that case the relations keep pointing at the
        // path.
        if (pathListStatus != null && Path.QueryManager.getPath(uuidPath) == null) {
            TypeOut statusType = TypeOut.QueryManager.INSTANCE.getType("PATH_STATUS");

            for (Relation r : pathRelations) {
                // Each relation is switched to the PATH_STATUS output type and the status row's
                // id, and is written back one row at a time through update().
                r.idTypeOut = statusType.getId();
                r.idOut = pathListStatus.getId();
                r.update();
            }
        }
    }


    /**
     * The left join keeps every PATH row whether or not it has a translation, and distinct
     * collapses the repeats produced by paths with several translations. The result is the id of
     * each path currently stored.
     */
    private static ArrayList<Long> getIdPaths() {
        ArrayList<Long> paths = new ArrayList<>();

        String sqlQuery = "select distinct PATH._id" +
                " from PATH" +
                " left join TO_LANGUAGE on PATH._id = TO_LANGUAGE._idRemote" +
                " and TO_LANGUAGE.TypeRemote = ?";
        Cursor cursor =  VirtuallyYours.database.rawQuery(sqlQuery,  new String[]{"PATH"});
        // On an empty result, moveToFirst fails and isAfterLast is already true, so the loop adds
        // nothing and an empty list comes back.
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {
            paths.add(cursor.getLong(0));
            cursor.moveToNext();
        }

        // The cursor is closed before returning; the ids have already been copied into the list.
        cursor.close();
        return  paths;
    }

    /**
     * Returns the UUIDs of stored paths whose UUID is not in the list payload. The language filter
     * sits in the join condition, not in a WHERE clause, so it does not drop paths. It can repeat
     * a UUID once per matching translation row.
     */
    private static ArrayList<String> getPathsToDelete(PathListJson pathListJson, ArrayList<Long> _idLanguages) {
        ArrayList<String> uuidsOfPaths = new ArrayList<>();
        // Turns the payload UUIDs into quoted SQL literals, so they can go in the NOT IN list as
        // text values.
        String uuidPathListJson = toSqlLiterals(UpdateHandlerSupportKt.getUUIDPathListJson(pathListJson));
        String ids = TextUtils.join(",", _idLanguages);
        String sqlQuery = "select UUID"
                + " from PATH"
                + " left join TO_LANGUAGE"
                + " on PATH._id = TO_LANGUAGE._idRemote"
                + " and TO_LANGUAGE.TypeRemote = ?"
                + " and TO_LANGUAGE._idLanguage in (" + ids + ")"
                + " where UUID not in (" + uuidPathListJson + ")";

        // Only the PATH type code is a bound argument; the language ids and UUIDs are already part
        // of the SQL text.
        Cursor cursor =  VirtuallyYours.database.rawQuery(sqlQuery, new String[]{"PATH"});
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {
            uuidsOfPaths.add(cursor.getString(0));
            cursor.moveToNext();
        }

        cursor.close();
        return  uuidsOfPaths;


    }

    /**
     * Builds a comma-separated list of single-quoted SQL literals. It first strips one layer of
     * matching outer single or double quotes and undoubles the inner quotes of that kind, then
     * escapes the text again. Example: the value 'O''Neil' becomes O'Neil, which
     * DatabaseUtils.sqlEscapeString turns back into 'O''Neil'. A plain abc becomes 'abc', and an
     * empty input gives an empty string.
     */
    private static String toSqlLiterals(Iterable<?> values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            String text = String.valueOf(value);
            // The length check keeps a lone quote character from being stripped to nothing; it is
            // escaped as it stands.
            if (text.length() >= 2 && text.startsWith("'") && text.endsWith("'")) {
                text = text.substring(1, text.length() - 1).replace("''", "'");
            } else if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
                text = text.substring(1, text.length() - 1).replace("\"\"", "\"");
            }
            // A comma is added only once something has been written, so no comma leads the list.
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(DatabaseUtils.sqlEscapeString(text));
        }
        return sb.toString();
    }

    /**
     * Returns the UUIDs of stored paths that also appear in the full payloads, that is, paths
     * whose stored rows will be replaced. As in getPathsToDelete, the join can yield one row per
     * matching translation.
     */
    private static ArrayList<String> getPathsToInsertOrUpdate(ArrayList<PathFull> pathFullJsonList, ArrayList<Long> _idLanguages) {
        ArrayList<String> uuidsOfPaths = new ArrayList<>();
        String uuidPathFullJson = toSqlLiterals(UpdateHandlerSupportKt.getUUIDPathFullJson(pathFullJsonList));
        String ids = TextUtils.join(",", _idLanguages);
        String sqlQuery = "select UUID"
                + " from PATH"
                + " left join TO_LANGUAGE"
                + " on PATH._id = TO_LANGUAGE._idRemote"
                + " and TO_LANGUAGE.TypeRemote = ?"
                + " and TO_LANGUAGE._idLanguage in (" + ids + ")"
                + " where UUID in (" + uuidPathFullJson + ")";

        Cursor cursor =  VirtuallyYours.database.rawQuery(sqlQuery, new String[]{"PATH"});
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {
            uuidsOfPaths.add(cursor.getString(0));
            cursor.moveToNext();
        }

        cursor.close();
        return  uuidsOfPaths;
    }

    /**
     * Collects the stored paths that are absent from the list payload or present in the full
     * payloads, and removes each one for the given languages. Before doing so it works out which
     * stored media files no payload mentions any more, and it returns those for the caller to
     * handle.
     */
    public static ArrayList<MediaFile> normalizeDB(PathListJson pathListJson, ArrayList<PathFull> pathFullJsonList, ArrayList<Long> _idLanguages) {

        ArrayList<String> pathsToDeleteOrUpdate = new ArrayList<>();
        pathsToDeleteOrUpdate.addAll(getPathsToDelete(pathListJson, _idLanguages));
        pathsToDeleteOrUpdate.addAll(getPathsToInsertOrUpdate(pathFullJsonList, _idLanguages));

        ArrayList<MediaFile> allMedia = MediaFile.QueryManager.getAllMedia();
        ArrayList<MediaFileJson> allMediaJson = getAllMediaFromJson(pathListJson, pathFullJsonList);
        // The MEDIA rows are read before any path is deleted, because the final sweep in
        // deletePathFromDB removes unreferenced MEDIA rows. Reading them afterwards would miss
        // those rows. Some returned entries may therefore no longer exist in the table.
        ArrayList<MediaFile> allMediaToDelete = new ArrayList<>(getAllMediaToDelete(allMedia, allMediaJson));

        for(String uuidPath : pathsToDeleteOrUpdate) {
            Path path = Path.QueryManager.getPath(uuidPath);
            if (path == null) {
                //Path already deleted by an earlier row of the same path
                continue;
            }
            deletePathFromDB(path.id, _idLanguages);
        }

        return allMediaToDelete;

    }

    /**
     * Works in two steps: first it gathers the candidate media from the payloads, then it filters
     * out what is already stored or already picked.
     */
    public static ArrayList<MediaFileJson> getMediaFileToDownload(PathListJson pathListJson, List<PathFull> fullList) {
        ArrayList<MediaFileJson> mediaFileList = getMediaToDownload(pathListJson, fullList);

        return getMediaFileToDownload(mediaFileList);
    }

    /**
     * Keeps a JSON entry only if its UUID is neither in MEDIA nor already selected, so the first
     * entry of each UUID wins. Example: [a, b, a] with b stored gives [a].
     */
    public static ArrayList<MediaFileJson> getMediaFileToDownload(ArrayList<MediaFileJson> mediaFileList) {
        ArrayList<MediaFileJson> mediaFileToDownload = new ArrayList<>();
        // MEDIA is read once and reused for every candidate instead of being queried per entry.
        ArrayList<MediaFile> dbMediaList = MediaFile.QueryManager.getAllMedia();

        for(MediaFileJson mediaFileJson : mediaFileList) {
            //check if it needs to download
            if (!UpdateHandlerSupportKt.containsMediaFile(dbMediaList, mediaFileJson.uuid) && !UpdateHandlerSupportKt.containsMediaFileJson(mediaFileToDownload, mediaFileJson.uuid) ) {
                //add
                mediaFileToDownload.add(mediaFileJson);
            }
        }

        return mediaFileToDownload;
    }

    /**
     * A list-level media file is taken only if a path or category path that is not yet stored
     * refers to it by UUID. Every media file of the full payloads is taken without a check. One
     * file can be added twice, for example once through a path and once through a category; the
     * caller above removes such repeats by UUID.
     */
    private static ArrayList<MediaFileJson> getMediaToDownload(PathListJson pathListJson, List<PathFull> fullList) {
        ArrayList<MediaFileJson> mediaFileList = new ArrayList<>();

        //Get all paths to get it's mediafile
        ArrayList<PathJson> pathJsonList = getPathsToInsertOrUpdate(pathListJson.paths);
        ArrayList<CategoryPathJson> categoryPathJsonList = getCategoryPathToInsertOrUpdate(pathListJson.pathCategories);

        for(MediaFileJson mediaFileJson: pathListJson.mediaFiles) {
            //check if there's a path with this mediafile
            for(PathJson pathJson : pathJsonList) {
                // Paths without a media UUID are skipped, so equals is never called on null.
                if (pathJson.mediaUuid != null) {
                    if (pathJson.mediaUuid.equals(mediaFileJson.uuid)) {
                        mediaFileList.add(mediaFileJson);
                    }
                }
            }

            //check if there's a categorypath with this mediafile
            for(CategoryPathJson categoryPathJson : categoryPathJsonList) {
                // The same null guard as for paths; category paths without media add nothing.
                if (categoryPathJson.mediaUuid != null) {
                    if (categoryPathJson.mediaUuid.equals(mediaFileJson.uuid)) {
                        mediaFileList.add(mediaFileJson);
                    }
                }
            }
        }

        // Full payloads without a media list are skipped; the others add all of their files.
        for(PathFull pathFull : fullList) {
            if (pathFull.mediaFiles != null) {
                mediaFileList.addAll(pathFull.mediaFiles);
            }
        }

        return mediaFileList;
    }

    /**
     * Returns the JSON paths whose UUID is in neither the stored Path list nor the result so far.
     * Only the first entry of each new UUID is kept.
     */
    private static ArrayList<PathJson> getPathsToInsertOrUpdate(List<PathJson> pathJsonList) {
        ArrayList<PathJson> pathFullList = new ArrayList<>();
        ArrayList<Path> paths = Path.QueryManager.getPaths();

        for(PathJson pathJson : pathJsonList) {
            if (!UpdateHandlerSupportKt.containsPath(paths, pathJson.uuid) && !UpdateHandlerSupportKt.containsPathJson(pathFullList, pathJson.uuid) )  {
                pathFullList.add(pathJson);
            }
        }

        return pathFullList;
    }

    /**
     * The same filter applied to category paths: an entry is kept only if its UUID is not stored
     * and not already in the result.
     */
    private static ArrayList<CategoryPathJson> getCategoryPathToInsertOrUpdate(List<CategoryPathJson> categoryPathJsonList) {
        ArrayList<CategoryPathJson> categoryPathFullList = new ArrayList<>();
        ArrayList<CategoryPath> categoryPaths = CategoryPath.QueryManager.getCategoryPathList();

        for(CategoryPathJson categoryPathJson : categoryPathJsonList) {
            if (!UpdateHandlerSupportKt.containsCategoryPath(categoryPaths, categoryPathJson.uuid) && !UpdateHandlerSupportKt.containsCategoryPathJson(categoryPathFullList, categoryPathJson.uuid) )  {
                categoryPathFullList.add(categoryPathJson);
            }
        }

        return categoryPathFullList;
    }

    /**
     * Joins the list payload's media with the media of each full payload, skipping full payloads
     * without any, and passes the union through distinctMediaFile.
     */
    public static ArrayList<MediaFileJson> getAllMediaFromJson(PathListJson pathListJson, List<PathFull> pathFullList) {
        ArrayList<MediaFileJson> allMedia = new ArrayList<>();

        allMedia.addAll(pathListJson.mediaFiles);

        for(PathFull pathFull : pathFullList) {
            if (pathFull.mediaFiles != null) {
                allMedia.addAll(pathFull.mediaFiles);
            }
        }

        return UpdateHandlerSupportKt.distinctMediaFile(allMedia);
    }

    /**
     * Only the map values are used; the keys play no part in the result. List payloads or full
     * payloads without media are skipped, and the combined list goes through distinctMediaFile.
     */
    public static ArrayList<MediaFileJson> getAllMediaFromJson(Map<String, PathListJson> pathListJsonList, Map<String, List<PathFull>> pathFullList) {
        ArrayList<MediaFileJson> allMedia = new ArrayList<>();

        for (Map.Entry<String, PathListJson> pathListJsonKey : pathListJsonList.entrySet()) {
            if (pathListJsonKey.getValue().mediaFiles != null) {
                allMedia.addAll(pathListJsonKey.getValue().mediaFiles);
            }
        }

        for (Map.Entry<String , List<PathFull>> pathFullKey : pathFullList.entrySet()) {
            for(PathFull pathFull : pathFullKey.getValue()) {
                if (pathFull.mediaFiles != null) {
                    allMedia.addAll(pathFull.mediaFiles);
                }
            }
        }

        return UpdateHandlerSupportKt.distinctMediaFile(allMedia);
    }


    /**
     * Keeps each JSON entry whose UUID matches no stored row, comparing every pair with a linear
     * scan. Repeats in the JSON list are not removed here. Example: stored {a, b} and JSON [b, c,
     * c] give [c, c].
     */
    public static ArrayList<MediaFileJson> getAllMediaToDownload(List<MediaFile> allMediaFromDB, List<MediaFileJson> allMediaFromJson) {
        ArrayList<MediaFileJson> allMediaToDownload = new ArrayList<>();

        for(MediaFileJson mediaJson: allMediaFromJson) {
            boolean needs = true;
            for(MediaFile media : allMediaFromDB) {
                // The loop breaks at the first match, since one stored copy is enough to skip the
                // download.
                if (mediaJson.uuid.equals(media.uuid)) {
                    needs = false;
                    break;
                }
            }

            if (needs) {
                allMediaToDownload.add(mediaJson);
            }
        }

        return allMediaToDownload;
    }

    /**
     * The inverse of getAllMediaToDownload: keeps each stored row whose UUID is missing from the
     * JSON list. Example: stored {a, b} and JSON [b, c] give [a].
     */
    public static ArrayList<MediaFile> getAllMediaToDelete(List<MediaFile> allMediaFromDB, List<MediaFileJson> allMediaFromJson) {
        ArrayList<MediaFile> allMediaToDelete = new ArrayList<>();

        for(MediaFile mediaFile : allMediaFromDB) {
            boolean needDelete = true;
            for(MediaFileJson mediaJson : allMediaFromJson) {
                if (mediaFile.uuid.equals(mediaJson.uuid)) {
                    needDelete = false;
                    break;
                }
            }

            if (needDelete) {
                allMediaToDelete.add(mediaFile);
            }
        }

        return allMediaToDelete;
    }

    /**
     * Empties each listed table without any condition, so the order of the deletes does not change
     * the result. Lookup tables such as X_TYPE_IN and X_TYPE_OUT are not in the list. They stay
     * filled, so the type-code subqueries in deletePathFromDB still work after a wipe.
     */
    public static void deleteAll() {
        VirtuallyYours.database.delete("PATH", null, null);
        VirtuallyYours.database.delete("PATH_CATEGORY_PATH", null, null);

        VirtuallyYours.database.delete("BEACON", null, null);
        VirtuallyYours.database.delete("GPS", null, null);
        VirtuallyYours.database.delete("PINCODE", null, null);
        VirtuallyYours.database.delete("QRCODE", null, null);

        VirtuallyYours.database.delete("GALLERY", null, null);
        VirtuallyYours.database.delete("GALLERY_ITEM", null, null);
        VirtuallyYours.database.delete("SHEET", null, null);
        VirtuallyYours.database.delete("SHEET_ITEM", null, null);
        VirtuallyYours.database.delete("VR", null, null);
        VirtuallyYours.database.delete("AR", null, null);
        VirtuallyYours.database.delete("AR_HOTSPOT", null, null);
        VirtuallyYours.database.delete("AR_HOTSPOT_ITEM", null, null);
        VirtuallyYours.database.delete("POI", null, null);
        VirtuallyYours.database.delete("POI_CATEGORY_POI", null, null);
        VirtuallyYours.database.delete("MAP_ITEM", null, null);
        VirtuallyYours.database.delete("MAP", null, null);
        VirtuallyYours.database.delete("RELATION", null, null);
        VirtuallyYours.database.delete("OUTPUT_TO_ORDER", null, null);
        VirtuallyYours.database.delete("POI_TO_ORDER", null, null);

        VirtuallyYours.database.delete("X_CATEGORY_PATH", null, null);
        VirtuallyYours.database.delete("X_CATEGORY_POI", null, null);
        VirtuallyYours.database.delete("MEDIA", null, null);

        VirtuallyYours.database.delete("TO_LANGUAGE", null, null);
    }
}
