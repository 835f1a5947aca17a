/*
 * Hosts a Google map in a child SupportMapFragment and draws one marker per MarkerViewModel,
 * keeping one marker highlighted as selected. onViewCreated starts the async map load. onMapReady
 * stores the map, styles it and registers the click listeners, and only then notifies the
 * callback, so addMarkers must wait for that callback. Each marker carries its MarkerViewModel as
 * its tag. Selection flips isSelected on those models and redraws every icon through
 * AppDataProvider.
 */
package com.dallatix.vdtbase.fragments

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dallatix.utilities.BaseFragment
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.MarkerViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMapsFragment : BaseFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {

    /**
     * Looked up in onAttach through getTarget, and used for the map-ready and marker-click
     * notifications.
     */
    private lateinit var callback:IGoogleMapFragment

    companion object {
        fun newInstance(): GoogleMapsFragment {
            return GoogleMapsFragment()
        }
    }
    /**
     * Assigned only in onMapReady, so reading googleMap or calling addMarkers earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mGoogleMap: GoogleMap
    val googleMap: GoogleMap
        get() = mGoogleMap


    /**
     * Mirrors the map's markers in insertion order, and each marker's index becomes its zIndex.
     */
    private val markers = ArrayList<Marker>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.google_maps_fragment, container, false)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap

        try
        {
            // setMapStyle returns false when the style JSON can't be parsed, while a missing raw
            // resource throws instead; either way the map keeps its default look.
            val success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.context, R.raw.map_style))
            if (!success)
                System.out.print("Style parsing failed.")
        }
        catch (exception: Resources.NotFoundException)
        {
            System.out.print("Can't find style. Error:  ${exception}")
        }

        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(this);

        val settings = googleMap.uiSettings
        settings.isMyLocationButtonEnabled = false


        // Called last, so the host can safely add or select markers from inside this callback.
        callback.onGoogleMapReady(this);

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = getTarget(IGoogleMapFragment::class.java) as IGoogleMapFragment;
    }

    override fun onMapClick(p0: LatLng?) {
    }


    fun addMarkers(markerViewModelList: List<MarkerViewModel>) {
        markers.clear();
        mGoogleMap.clear();

        // Returning early avoids LatLngBounds.Builder.build, which throws when no point was
        // included, and the map is left empty with the camera unmoved.
        if (markerViewModelList.isEmpty()) {
            return;
        }

        val builder = LatLngBounds.Builder();
        markerViewModelList.forEach {
            val marker = mGoogleMap.addMarker(MarkerOptions().position(LatLng(it.latitude, it.longitude)))
            marker.tag = it;
            markers.add(marker);


            builder.include(marker.position);
            // With null this changes no isSelected flags and only refreshes icons and z-order from
            // the flags the view models already carry.
            selectMarker(null)
        }

        val bounds = builder.build()
        // The 100 is padding in pixels between the fitted markers and the map edges.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
    }

    /**
     * Does nothing before the map is ready, and an id with no marker still redraws all icons
     * without moving the camera.
     */
    fun selectMarkerFromTagId(id: Long, moveToMarker:Boolean = false) {
        if( !::mGoogleMap.isInitialized)
            return
        val marker = markers.firstOrNull { (it.tag as MarkerViewModel).id == id }
        selectMarker(marker,moveToMarker);
    }

    /**
     * A non-null marker becomes the only selected one, matched by id, and null keeps the current
     * flags. Example: with three markers, the z-indexes are 0, 1 and 2, and a selection with
     * camera move raises the chosen one to 4 so it draws on top.
     */
    private fun selectMarker(selectedMarker: Marker?, moveToMarker:Boolean = false) {
        if( selectedMarker != null) {
            val selectedMarkerTag = selectedMarker.tag as MarkerViewModel;
            markers.forEach {
                val markerViewModel = it.tag as MarkerViewModel;
                markerViewModel.isSelected = markerViewModel.id == selectedMarkerTag.id;
            }
        }

        markers.forEachIndexed { index, marker ->
            val markerViewModel = marker.tag as MarkerViewModel;
            marker.icon = AppDataProvider.getMarkerIcon(requireContext(), markerViewModel);
            marker.zIndex = index.toFloat();
        }

        if( !moveToMarker || selectedMarker == null)
            return


        if (selectedMarker != null) {
            selectedMarker.zIndex = (markers.size + 1).toFloat();
        }
        // Centers on the selected marker at zoom level 17.
        val cameraPosition =  CameraPosition.Builder()
                .target(selectedMarker?.position)
                .zoom(17f)
                .build();

        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapFragment = SupportMapFragment.newInstance()
        val transaction = childFragmentManager.beginTransaction()
        // The map lives in a child fragment placed into mapContainer, and getMapAsync calls
        // onMapReady back once it is usable.
        transaction.replace(R.id.mapContainer, mapFragment)
        transaction.commit()
        mapFragment.getMapAsync(this);
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        selectMarker(marker,true)
        callback.onItemClick(marker.tag as MarkerViewModel)
        // Returning true consumes the click, so the map skips its default info window and camera
        // centering.
        return true;
    }

    /**
     * Implemented by whatever getTarget returns on attach.
     */
    interface IGoogleMapFragment{
        fun onGoogleMapReady(googleMapsFragment: GoogleMapsFragment)
        fun onItemClick(markerViewModel:MarkerViewModel)
    }

}
