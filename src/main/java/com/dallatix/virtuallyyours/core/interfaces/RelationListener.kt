/*
 * Defines a callback base that receives each kind of content (sheet, gallery, map, POI, VR, AR,
 * Unity scene, path, path status) together with the Relation that led to it. Every method has a
 * default body that only logs a warning under TAG, so a subclass overrides just the kinds it
 * handles, and any other kind shows up in the log rather than failing.
 */
package com.dallatix.virtuallyyours.core.interfaces

import android.util.Log
import com.dallatix.virtuallyyours.core.models.Ar
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.core.models.Vr

/**
 * liteMode is set once at construction, defaults to false, and is readable by subclasses and
 * callers.
 */
abstract class RelationListener(val liteMode:Boolean = false) {

    open fun activateSheet(sheet: Sheet, relation: Relation){
        Log.w(TAG, "activateSheet received but not implemented")
    }
    open fun activateGallery(gallery: Gallery, relation: Relation) {
        Log.w(TAG, "activateGallery received but not implemented")
    }

    open fun activateMap(map: Map, relation: Relation) {
        Log.w(TAG, "activateMap received but not implemented")
    }

    open fun activatePoi(poi: Poi, relation: Relation) {
        Log.w(TAG, "activatePOI received but not implemented")
    }

    open fun activateVr(vr: Vr, relation: Relation) {
        Log.w(TAG, "activateVr received but not implemented")
    }

    open fun activateAr(ar: Ar, relation: Relation) {
        Log.w(TAG, "activateAr received but not implemented")
    }

    open fun activateUnityScene(unityScene: UnityScene, relation: Relation) {
        Log.w(TAG, "activateUnityScene received but not implemented")
    }

    open fun activatePath(path: Path, relation: Relation){
        Log.w(TAG, "activatePath received but not implemented")
    }

    open fun activatePathStatus(pathStatus: PathListStatus, relation: Relation){
        Log.w(TAG, "activatePathStatus received but not implemented")
    }

    /**
     * Log tag shared by all the default handlers below.
     */
    companion object {
        const val TAG = "Relation Listener"
    }
}
