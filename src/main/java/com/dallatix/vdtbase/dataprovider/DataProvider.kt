/*
 * Decides which screen follows each step of the app's startup flow and builds the view models that
 * screens show from locally stored path, map and POI data. Launching walks Splash, Language,
 * Intro, Main and Path in that order; a screen that is disabled or has no content is skipped by
 * recursing as if it had already been shown, and the OfflineActivity is the last resort. The
 * builders parse PathListStatus JSON for the current language, or walk the Relation graph from a
 * path's entry point with listener objects that fill the lists or Ref holders passed to them.
 * Several checks go through AppDataProvider rather than this instance, so its overrides decide
 * them.
 */
package com.dallatix.vdtbase.dataprovider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.dallatix.extensions.getResourceByName
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.activities.IntroActivity
import com.dallatix.vdtbase.activities.LanguageActivity
import com.dallatix.vdtbase.activities.MainActivity
import com.dallatix.vdtbase.activities.OfflineActivity
import com.dallatix.vdtbase.activities.PathActivity
import com.dallatix.vdtbase.activities.SplashActivity
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.writeOnBitmap
import com.dallatix.virtuallyyours.cms.jsonmodels.MediaFileJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Language
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.PoiToOrder
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import java.util.Locale
import kotlin.jvm.internal.Ref

abstract class DataProvider {

    open fun mainHasExtraTitle(): Boolean{return true}

    open fun hasLanguage(): Boolean{return true}

    /**
     * Builds the whole intro list just to test it. The list is empty only when no "path-intro"
     * path exists, because otherwise two fixed items are always appended.
     */
    open fun hasIntro(): Boolean{return !AppDataProvider.getIntroActivityViewModel().introList.isEmpty()}

    open fun hasMenu(): Boolean{return false}

    /**
     * False only when there is exactly one main path, its status is not "new" and there is no
     * secondary path. An empty list makes size != 1 true, so first() is never reached on an empty
     * list.
     */
    open fun hasMain(): Boolean{
        val mainList = AppDataProvider.getMainPathItemViewModelsLite()
        val extra = AppDataProvider.getSecondaryPathItemViewModelsLite()
        return mainList.size != 1 || (mainList.first().status == "new") || extra != null
    }

    open fun mainHasScroll(): Boolean{return false}

    open fun hasGpsModule(): Boolean{return false}

    open fun hasBeaconModule(): Boolean{return false}

    open fun hasIAPModule(): Boolean{return false}

    fun launchNextActivity(currentActivity: Activity) {
       // The runtime class name of the activity selects the branch in the overload below.
       this.launchNextActivity(currentActivity, currentActivity::class.java.name)
    }

    /**
     * Returns false only when the chain reaches the final else branch. Skips chain recursively:
     * from Splash, with no language screen and no intro, the call recurses as Language, then as
     * Intro, and then opens MainActivity if it is available. If the PathActivity step also fails,
     * the recursion lands in the offline branch.
     */
    fun launchNextActivity(context: Context, currentActivityName: String): Boolean{
        // A null options bundle starts each activity with default options.
        val options: Bundle? = null
        var canStart = true

        when {
            currentActivityName == SplashActivity::class.java.name
            -> {
                if (AppDataProvider.hasLanguage() && isActivityAvailable(LanguageActivity::class.java.name)) {
                    val intent = Intent(context, LanguageActivity::class.java)
                    context.startActivity(intent, options)
                } else {
                    canStart = launchNextActivity(context, LanguageActivity::class.java.name)
                }
            }
            currentActivityName == LanguageActivity::class.java.name
            -> {
                if (AppDataProvider.hasIntro() && !Preferences.skipIntroActivity && isActivityAvailable(IntroActivity::class.java.name)) {
                    val intent = Intent(context, IntroActivity::class.java)
                    context.startActivity(intent, options)
                } else {
                    canStart = launchNextActivity(context, IntroActivity::class.java.name)
                }
            }
            currentActivityName == IntroActivity::class.java.name
            -> {
                if (AppDataProvider.hasMain() && isActivityAvailable(MainActivity::class.java.name)) {
                    val intent = Intent(context, MainActivity::class.java)
                    context.startActivity(intent, options)
                } else {
                    canStart = launchNextActivity(context, MainActivity::class.java.name)
                }
            }
            currentActivityName == MainActivity::class.java.name
            -> {
                if (isActivityAvailable(PathActivity::class.java.name)) {
                    val intent = Intent(context, PathActivity::class.java)
                    context.startActivity(intent, options)
                } else {
                    canStart = launchNextActivity(context, PathActivity::class.java.name)
                }
            }
            // Reached for PathActivity and any unmatched name. Opens the offline screen unless it
            // is already the caller; the cast throws ClassCastException if context is not an
            // Activity.
            context::class.java.name != OfflineActivity::class.java.name
                    && currentActivityName != OfflineActivity::class.java.name -> {
                val intent = Intent(context, OfflineActivity::class.java)
                // request code used for the offline screen result
                (context as Activity).startActivityForResult(intent, 1234)
            }
            else
            -> return false
        }

        return canStart
    }

    /**
     * Splash and Language always count as available. Intro needs a "path-intro" path, Main needs
     * at least one PathListStatus entry, and Path needs the first main path of the current
     * language to be stored as a Path. Any other name is unavailable.
     */
    private fun isActivityAvailable(activityName: String): Boolean {
        when (activityName) {
            SplashActivity::class.java.name
                    ,LanguageActivity::class.java.name
            -> {
                return true
            }
            IntroActivity::class.java.name -> {
                if (Path.QueryManager.getPathFromTag("path-intro") != null) {
                    return true
                }
            }
            MainActivity::class.java.name
            -> {
                with(PathListStatus.QueryManager.getAllPathsListStatus()){
                    if (isNotEmpty()) {
                        return true
                    }
                }
            }
            PathActivity::class.java.name
            -> {
                with(AppDataProvider.getMainPathItemViewModelsLite()) {
                    if (isNotEmpty() && Path.QueryManager.getPath(first().uuid) != null)
                        return true
                }
            }
        }
        return false
    }

    /**
     * The image name prefers the stored path's media file, then the media JSON url, then "". The
     * !! throws when the list entry's JSON does not parse, and enumValueOf throws
     * IllegalArgumentException when the status text is not a Status constant name.
     */
    fun getPathItemViewModel(pathListStatus: PathListStatus): PathItemViewModel {

        val json = PathJson.fromJson(pathListStatus.json)!!
        val mediaJson = MediaFileJson.fromJson(pathListStatus.jsonMedia)
        val path = Path.QueryManager.getPath(json.uuid)
        var fileName = path?.mediaFile?.fileName ?: ""
        val uuid = json.uuid
        val status = enumValueOf<PathListStatus.Status>(pathListStatus.status)
        val title = json.title ?: ""
        val subtitle = json.subtitle ?: ""
        val description = json.description ?: ""

        if (fileName.isEmpty()) {
            fileName = mediaJson?.url ?: ""
        }

        return PathItemViewModel(uuid, status, title, subtitle, description, fileName, json.tag, json.skuCode)
    }

    /**
     * Only entries of the current language whose tag contains "path-main" are kept. Each entry's
     * JSON is parsed once in the filter and again in getPathItemViewModel.
     */
    fun getMainPathItemViewModels(): List<PathItemViewModel> {
        val viewModels = mutableListOf<PathItemViewModel>()
        val pathsList = PathListStatus.QueryManager.getAllPathsListStatus(VirtuallyYours.currentLanguage.code)
        pathsList.filter { it ->
            val json = PathJson.fromJson(it.json)!!
            json.tag.contains("path-main")
        }.forEach { pathListStatus ->
            viewModels.add(getPathItemViewModel(pathListStatus))
        }
        return viewModels
    }

    /**
     * Returns the raw status entries without building view models. This is the cheaper form that
     * hasMain and isActivityAvailable use.
     */
    fun getMainPathItemViewModelsLite(): List<PathListStatus>{
        val pathsList = PathListStatus.QueryManager.getAllPathsListStatus(VirtuallyYours.currentLanguage.code)
        return pathsList.filter {
            val json = PathJson.fromJson(it.json)!!
            json.tag.contains("path-main")
        }
    }

    /**
     * Returns at most one item, built from the first "path-secondary" entry of the current
     * language. When no Path is stored for the entry's uuid, it falls back to
     * getPathItemViewModel. Otherwise the item takes the stored path's uuid and is built without a
     * sku code.
     */
    open suspend fun getSecondaryPathItemViewModels(): List<PathItemViewModel> {
        val viewModels = mutableListOf<PathItemViewModel>()
        val pathsList = PathListStatus.QueryManager.getAllPathsListStatus(VirtuallyYours.currentLanguage.code)
        val status = pathsList.firstOrNull { it: PathListStatus ->
            val json = PathJson.fromJson(it.json)!!
            json.tag.contains("path-secondary")
        }
        status?.let {
            val json = PathJson.fromJson(it.json)!!
            val mediaJson = MediaFileJson.fromJson(it.jsonMedia)
            val path = Path.QueryManager.getPath(json.uuid)
            var fileName = path?.mediaFile?.fileName ?: ""
            val internalPath = Path.QueryManager.getPath(it.uuid)
            if (internalPath == null) {
                viewModels.add(
                        getPathItemViewModel(it)
                )
                return viewModels
            } else {
                val uuid = internalPath.uuid
                val itemStatus = enumValueOf<PathListStatus.Status>(it.status)
                val title = json.title ?: ""
                val subtitle = json.subtitle ?: ""
                val description = json.description ?: ""
                val tag = json.tag

                if (fileName.isEmpty()) {
                    fileName = mediaJson?.url ?: ""
                }

                viewModels.add(PathItemViewModel(uuid, itemStatus, title, subtitle, description, fileName, tag))
            }
        }

        return viewModels
    }

    /**
     * Null when the current language has no "path-secondary" entry.
     */
    open fun getSecondaryPathItemViewModelsLite(): PathListStatus?{
        val pathsList = PathListStatus.QueryManager.getAllPathsListStatus(VirtuallyYours.currentLanguage.code)
        return pathsList.firstOrNull {
            val json = PathJson.fromJson(it.json)!!
            json.tag.contains("path-secondary")
        }
    }

    /**
     * Same filtering as the main list, with the "path-extra" tag.
     */
    fun getExtraPathItemViewModels(): List<PathItemViewModel> {
        val viewModels = mutableListOf<PathItemViewModel>()
        val pathsList = PathListStatus.QueryManager.getAllPathsListStatus(VirtuallyYours.currentLanguage.code)
        pathsList.filter {
            val json = PathJson.fromJson(it.json)!!
            json.tag.contains("path-extra")
        }.forEach { pathListStatus ->
            viewModels.add(getPathItemViewModel(pathListStatus))
        }
        return viewModels
    }

    /**
     * The !! throws if no path has this uuid. A path tagged "playlist" gets TYPE_PLAYLIST and an
     * empty list with no relation walk. Otherwise SecondaryListener fills the list and may set the
     * type through the Ref holder; TYPE_NONE covers the case where it sets nothing.
     */
    open fun getSecondaryActivityViewModel(uuidPath: String): SecondaryActivityViewModel {

        val path = Path.QueryManager.getPath(uuidPath)!!
        val list = arrayListOf<SecondaryItemViewModel>()
        val itemType = Ref.ObjectRef<ItemType?>()

        if (path.tag.contains("playlist")) {
            itemType.element = ItemType.TYPE_PLAYLIST
        } else {
            Relation.getEntryPoint(path.id, SecondaryListener(path, list, itemType))
        }
        return SecondaryActivityViewModel(list, itemType.element ?: ItemType.TYPE_NONE)
    }

    open fun getIntroActivityViewModel(): IntroActivityViewModel {
        val introList = getIntroItemViewModels()
        return IntroActivityViewModel(introList)
    }

    /**
     * Listener items come first, then DONT_SHOW_AGAIN, then START, so those two are always the
     * last pages.
     */
    private fun getIntroItemViewModels(): ArrayList<IntroItemViewModel> {
        val list: ArrayList<IntroItemViewModel> = arrayListOf()
        Path.QueryManager.getPathFromTag("path-intro")?.let { tutorialPath ->
            Relation.getEntryPoint(tutorialPath.id, IntroItemListener(tutorialPath, list))
            list.add(IntroItemViewModel(IntroItemViewModel.IntroItemType.DONT_SHOW_AGAIN))
            list.add(IntroItemViewModel(IntroItemViewModel.IntroItemType.START))
        }

        return list
    }

    /**
     * The !! throws for an unknown uuid. A tag containing "internal" selects the STATIC map;
     * anything else uses GOOGLE. The path colour is exposed as "behavior_mainColor".
     */
    fun getPathActivityViewModel(pathUuid: String): PathActivityViewModel {

        val path = Path.QueryManager.getPath(pathUuid)!!
        val model = PathActivityViewModel(
                path.id,
                path.title,
                path.subtitle,
                if (path.tag.contains("internal")) PathActivityViewModel.MapType.STATIC else PathActivityViewModel.MapType.GOOGLE,
                AppDataProvider.getFloorViewModelList(path)
        )
        model.addBehaviors(hashMapOf("behavior_mainColor" to getPathColor(path)))
        return model
    }

    /**
     * Each map becomes a floor holding the POIs whose idPoi is among that map's marker ids. A POI
     * placed on two maps appears on both floors, and a POI on no map is dropped.
     */
    open fun getFloorViewModelList(path: Path): List<FloorViewModel> {
        val pois = AppDataProvider.getPoiItemViewModels(path)
        val mapViewModelList = AppDataProvider.getMapViewModelList(path)

        val floorViewModelList = mutableListOf<FloorViewModel>()
        mapViewModelList.forEach { mapViewModel ->
            floorViewModelList.add(
                    FloorViewModel(mapViewModel, pois.filter {
                        mapViewModel.markerViewModelList.map { markerViewModel ->
                            markerViewModel.id
                        }.contains(it.idPoi)
                    })
            )
        }

        return floorViewModelList
    }

    open fun getPoiItemViewModels(path: Path): ArrayList<PoiItemViewModel> {
        val poiList: ArrayList<PoiItemViewModel> = arrayListOf()
        Relation.getEntryPoint(path.id, PoiItemListener(this, path, poiList))
        return poiList
    }


    /**
     * Builds one MapViewModel per map that the relation walk activates. Markers for hidden POIs
     * are left out. The label is the POI's order index plus one, so index 0 shows "1". Map items
     * without a POI get id -1 and the label "1".
     */
    open fun getMapViewModelList(path: Path): List<MapViewModel> {
        val mapViewModelList = mutableListOf<MapViewModel>()

        Relation.getEntryPoint(path.id, object : RelationListener() {
            override fun activateMap(map: com.dallatix.virtuallyyours.core.models.Map, relation: Relation) {
                val markerViewModelList = mutableListOf<MarkerViewModel>()
                map.mapItemList.forEach { mapItem ->
                    var markerOrder = 1L
                    if (mapItem.poi != null) {
                        if (PoiToOrder.QueryManager.isHidden(path.id, mapItem.poi!!.id)) {
                            // Returns from the lambda only, so just this map item is skipped and
                            // the loop goes on.
                            return@forEach
                        }
                        markerOrder = PoiToOrder.QueryManager.getIndexFrom(path.id, mapItem.poi!!.id) + 1
                    }
                    val markerViewModel = MarkerViewModel(
                            mapItem.poi?.id ?: -1,
                            mapItem.latitude,
                            mapItem.longitude,
                            mapItem.xCoord,
                            mapItem.yCoord,
                            markerOrder.toString(),
                            getPinMarker(path.color, true),
                            getPinMarker(path.color, false),
                            tag = mapItem.poi?.tag ?: ""
                    )
                    markerViewModelList.add(markerViewModel)
                }
                mapViewModelList.add(MapViewModel(
                        map.id,
                        map.tag,
                        map.title,
                        map.mediaFile?.fileName ?: "",
                        markerViewModelList
                ))
            }
        })
        return mapViewModelList
    }

    /**
     * Builds a drawable resource name from the pin state and the path colour. For example,
     * "#FF0000" with on=true gives "pin_on_ff0000", and a null colour gives plain "pin_on".
     * getMarkerIconBitmap looks these names up.
     */
    fun getPinMarker(color: String?, on: Boolean): String {
        var pin = if (on) "pin_on" else "pin_off"
        color?.let {
            pin += "_${it.removePrefix("#").lowercase(Locale.getDefault())}"
        }
        return pin
    }


    /**
     * The !! throws if no path has this id. PoiActivityListener fills poiViewModels during the
     * relation walk, and the path colour is applied to both the bottom sheet and the navigation
     * bar.
     */
    open fun getPoiActivityViewModel(idPath: Long, light: Boolean = false): PoiActivityViewModel {
        val poiViewModels = arrayListOf<PoiViewModel>()

        val path = Path.QueryManager.getPath(idPath)!!

        Relation.getEntryPoint(path.id, PoiActivityListener(this, path, light, idPath, poiViewModels))

        val poiActivityViewModel = PoiActivityViewModel(idPath, poiViewModels)

        val color = getPathColor(path)
        poiActivityViewModel.addBehaviors(hashMapOf("bottomSheetColor" to color, "navigationBarColor" to color))

        return poiActivityViewModel
    }

    open fun getLanguages(): List<LanguageItemViewModel> {
        val languageViewModels = mutableListOf<LanguageItemViewModel>()
        Language.QueryManager.getAllAvailableLanguages().forEach { it: Language ->
            languageViewModels.add(LanguageItemViewModel(
                    it.id, it.code, it.description
            ))
        }
        return languageViewModels
    }

    /**
     * Looks up relations fired by the sheet item as an "SHT_ITM" input within the given path.
     * OutputListener stores any resulting intent in the Ref holder.
     */
    open fun getOutput(sheetItemId: Long, idPath: Long): Intent? {

        val output = Ref.ObjectRef<Intent?>()

        // If several relations fire, the last intent handled wins. Null is returned when none
        // fires.
        Relation.inputFound(sheetItemId, "SHT_ITM", idPath, OutputListener(output, idPath))

        return output.element
    }

    fun getMarkerIcon(context: Context, markerViewModel: MarkerViewModel): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(getMarkerIconBitmap(context, markerViewModel))
    }

    /**
     * Both drawables are resolved, falling back to the bundled pin_on and pin_off when the named
     * colour resource is missing. isSelected picks which one is used, and the marker text is drawn
     * on it in black. The final !! throws if writeOnBitmap returns null.
     */
    fun getMarkerIconBitmap(context: Context, markerViewModel: MarkerViewModel): Bitmap {

        val pinOnDrawable = context.getResourceByName(markerViewModel.selectedMarkerName)
                ?: ContextCompat.getDrawable(context, R.drawable.pin_on)!!
        val pinOffDrawable = context.getResourceByName(markerViewModel.unselectedMarkerName)
                ?: ContextCompat.getDrawable(context, R.drawable.pin_off)!!
        return writeOnBitmap(context, if (markerViewModel.isSelected) pinOnDrawable.toBitmap() else pinOffDrawable.toBitmap(), markerViewModel.text, Color.BLACK)!!
    }

    /**
     * A null or empty colour uses colorPrimary. Anything else goes to Color.parseColor, such as
     * "#3366CC", which throws IllegalArgumentException on text it cannot parse.
     */
    fun getPathColor(path: Path): Int {
        return if (path.color.isNullOrEmpty()) ContextCompat.getColor(AppApplication.applicationContext(), R.color.colorPrimary) else Color.parseColor(path.color)
    }

    fun getExtraPathViewModel(): ExtraPathViewModel? {

        val extraPathViewModel = Ref.ObjectRef<ExtraPathViewModel?>()
        val path = Path.QueryManager.getPathFromTag("path-extra")

        // The result stays null when there is no "path-extra" path or when nothing relates to it.
        path?.let { extraPath ->
            Relation.getEntryPoint(extraPath.id, ExtraPathListener(extraPath, Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), extraPathViewModel))
        }
        // The three fresh holders are scratch state handed to ExtraPathListener; only the last one
        // is read back.
        return extraPathViewModel.element
    }

    /**
     * The !! throws when no path carries the "path-secondary-internal-playlist" tag.
     * PlaylistListener fills the item list during the walk.
     */
    open fun getPlaylistViewModel(): PlaylistActivityViewModel {

        val playlistItemViewModels = arrayListOf<PlaylistItemViewModel>()
        val playlistPath = Path.QueryManager.getPathFromTag("path-secondary-internal-playlist")!!

        Relation.getEntryPoint(playlistPath.id, PlaylistListener(playlistPath, playlistItemViewModels))

        return PlaylistActivityViewModel(playlistPath.id, playlistItemViewModels)
    }

    /**
     * Treats the marker id as a "MAP_ITM" input within the path. The result is null unless the
     * listener writes an intent into the holder.
     */
    open fun getOnImageMappingItemClick(markerViewModel: MarkerViewModel, idPath: Long): Intent? {

        val output = Ref.ObjectRef<Intent?>()

        Relation.inputFound(markerViewModel.id, "MAP_ITM", idPath, ImageMappingItemClickListener(idPath, output))

        return output.element
    }

    /**
     * Each stored favourite is cut at its first underscore, and the prefix is used as a path uuid,
     * so "abc_12" and "abc_7" both load path "abc" once. The !! throws if a prefix matches no
     * stored path. Each such path's POIs are rebuilt, and only those still marked favourite are
     * kept.
     */
    open fun getFavouritesActivityViewModels(): List<FavoriteViewModel> {
        val poiViewModelList = mutableListOf<PoiViewModel>()
        val favFullTags = Preferences.getFavorites()
        val favTags = favFullTags.map { it.split("_").first() }
        favTags.distinct().forEach { tag ->
            val path = Path.QueryManager.getPath(tag)!!
            val poiModelList = getPoiActivityViewModel(path.id, false).poiViewModelList
            poiViewModelList.addAll(poiModelList.filter {
                Preferences.isFavorite(it.favTag)
            })
        }

        // The third-to-last argument alternates by position: items 0, 1 and 2 get true, false and
        // true.
        val favoriteViewModels = poiViewModelList.mapIndexed { i, viewModel ->

            FavoriteViewModel(
                    viewModel.idPath, viewModel.idPoi, viewModel.title, viewModel.subtitle,
                    viewModel.images.firstOrNull(), viewModel.favTag, i % 2 == 0, false
            )
        }

        val favoriteViewModelsMutable = favoriteViewModels.toMutableList()

        // A sentinel entry with ids -1 and the last flag true is always appended, even when there
        // are no favourites. Its alternating flag continues the sequence, so after three items it
        // is false.
        favoriteViewModelsMutable.add(FavoriteViewModel(-1, -1, "", "", "", "", (favoriteViewModelsMutable.size % 2 == 0), true))

        return favoriteViewModelsMutable.toList()
    }

}
