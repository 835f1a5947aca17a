/*
 * Imports a whole content package for one language, in dependency order. Lookups for input, output
 * and media types, and the path statuses for the language, go into UuidMapper first. Media files
 * come next, then path categories, then paths, so each later step can resolve uuids stored by
 * earlier ones. Each list may be null and is then skipped.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels;

import com.dallatix.virtuallyyours.core.models.PathListStatus;
import com.dallatix.virtuallyyours.core.models.TypeIn;
import com.dallatix.virtuallyyours.core.models.TypeMedia;
import com.dallatix.virtuallyyours.core.models.TypeOut;

import java.util.List;

public class PathListJson {
    public List<PathJson> paths = null;
    public List<CategoryPathJson> pathCategories = null;
    public List<MediaFileJson> mediaFiles = null;
    public String lastUpdate;

    public void toVirtually(long idLanguage) {
        // These maps must be filled before any item is converted: VrJson and PikkartArMarkersJson
        // read typeMediaMapper, and RelationJson reads the typeIn, typeOut and pathStatus maps.
        UuidMapper.typeInMapper.putAll(TypeIn.QueryManager.getTypes());
        UuidMapper.typeOutMapper.putAll(TypeOut.QueryManager.getTypes());
        UuidMapper.typeMediaMapper.putAll(TypeMedia.QueryManager.getTypes());
        UuidMapper.pathStatusMapper.putAll(PathListStatus.QueryManager.getAllPathsListStatus(idLanguage));

        if (this.mediaFiles != null) {
            for (MediaFileJson mediaFile : this.mediaFiles) {
                mediaFile.toVirtually();
            }
        }

        if (this.pathCategories != null) {
            for (CategoryPathJson pathCategory : this.pathCategories) {
                pathCategory.toVirtually(idLanguage);
            }
        }

        // Paths run last, because PathJson.toVirtually looks up each of its category uuids in
        // pathCategoryMapper.
        if (this.paths != null) {
            for (PathJson path : this.paths) {
                path.toVirtually(idLanguage);
            }
        }

    }
}
