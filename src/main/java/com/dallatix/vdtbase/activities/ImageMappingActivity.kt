/*
 * Shows a stored map image with pins at the positions of its items, and opens a destination screen
 * when a pin is tapped. onCreate loads the Map by the id from the intent, fills in the title and
 * subtitle, and adds a StaticMapFragment. The fragment later calls onStaticMapReady with its
 * PinView, and only then are the image and markers applied, so mStaticMap stays null until that
 * callback. onItemClick leaves the choice of destination intent to AppDataProvider and passes it
 * the path id.
 */
package com.dallatix.vdtbase.activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Bundle
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityImageMappingBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.MarkerViewModel
import com.dallatix.vdtbase.fragments.StaticMapFragment
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.PinView
import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.io.File

class ImageMappingActivity: AppActivity(), StaticMapFragment.IMuseumFragment {
    private lateinit var binding : ActivityImageMappingBinding
    /**
     * This is -1 when the extra is absent.
     */
    private var idPath : Long = 0
    private var idMap : Long = 0
    private lateinit var map: Map
    private var mStaticMap: PinView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageMappingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        idMap = intent.getLongExtra(EXTRA_MAP_ID, -1)
        idPath = intent.getLongExtra(EXTRA_PATH_ID, -1)
        // getMap must find a map for idMap, because the !! throws otherwise, including for the -1
        // default.
        map = Map.QueryManager.getMap(idMap)!!

        binding.mapTitle.text = map.title
        binding.mapSubtitle.text = map.subtitle

        val fragment = StaticMapFragment.newInstance()

        // This is set before the fragment is added, so the fragment already has it when it starts.
        fragment.zoomableMap = false

        supportFragmentManager.beginTransaction()
            .add(binding.mapContainer.id, fragment).commit()

        makeFullscreen(false)

        binding.btnBack.setOnClickListener { finish() }
    }

    override fun onItemClick(markerViewModel: MarkerViewModel) {
        // The provider may return no intent, and in that case run is skipped and nothing starts.
        AppDataProvider.getOnImageMappingItemClick(
            markerViewModel, idPath)?.run {
            startActivity(this)
        }
    }

    override fun onStaticMapReady(mapView: PinView) {
        this.mStaticMap = mapView
        // The image file is resolved under the configured app contents path, using the map's media
        // file name.
        val path = File(VirtuallyYours.getInstance().configuration.appContentsPath, map.mediaFile?.fileName ?: "").path
        this.mStaticMap?.setImage(ImageSource.uri(path))
        // With centre-crop as the minimum scale, the image always fills the view at its lowest
        // zoom.
        this.mStaticMap?.minimumScaleType = SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP

        map.mapItemList
            .map {
                // Each map item becomes a MarkerViewModel carrying its id, xCoord and yCoord. The
                // remaining arguments are the same for every item.
                MarkerViewModel(it.id, 0.0, 0.0, it.xCoord, it.yCoord, "", "pin_image_mapping", "pin_image_mapping", false, "")
            }
            .forEach { markerViewModel ->
                val point = PointF(markerViewModel.x.toFloat(), markerViewModel.y.toFloat())
                // The pin bitmap is decoded again for each marker inside this loop.
                val bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.pin_image_mapping)
                // The view model is attached to the marker along with its point and bitmap.
                val marker = PinView.Marker(point, markerViewModel, bitmap)
                this.mStaticMap?.addMarker(marker)
            }
    }

    companion object {
        const val EXTRA_MAP_ID = "EXTRA_MAP_ID"
        const val EXTRA_PATH_ID = "EXTRA_PATH_ID"
    }
}
