/*
 * Shows a zoomable image map of PinView markers and reports marker taps and map readiness to a
 * host that implements IMuseumFragment. The host is looked up at attach, and the view binding
 * exists only between onCreateView and onDestroyView. Selection state lives in each marker's
 * MarkerViewModel tag. Taps, map clicks and id lookups all go through selectMarker, which rewrites
 * every isSelected flag, refreshes every icon and can animate the map to the chosen marker.
 */
package com.dallatix.vdtbase.fragments

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.dallatix.utilities.BaseFragment
import com.dallatix.vdtbase.databinding.FragmentMapBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.MarkerViewModel
import com.dallatix.vdtbase.support.PinView

class StaticMapFragment : BaseFragment(), PinView.OnMapListener {
    private var isReady = false

    private var _binding: FragmentMapBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, so callers
     * such as selectMarkerFromTagId must run while the view exists.
     */
    private val binding get() = checkNotNull(_binding)

    private lateinit var mCallback: IMuseumFragment
    /**
     * When false, selecting a marker never animates the map toward it, though selection flags and
     * icons still update.
     */
    var zoomableMap = true

    companion object {
        fun newInstance(): StaticMapFragment = StaticMapFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.map.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
        binding.map.maxScale = 3f
        binding.map.configure(0.0, 0.0, 0.0, 0.0)
        binding.map.onMapListener = this
        // Called directly so the initial scale and the host notification happen as soon as the
        // view is set up.
        onMapReady()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The object returned by getTarget is cast to IMuseumFragment, so a host of any other type
        // makes this cast throw during attach.
        mCallback = getTarget(IMuseumFragment::class.java) as IMuseumFragment
    }

    fun selectMarkerFromTagId(id: Long, moveToMarker: Boolean = false) {
        // Every marker tag must be a MarkerViewModel. If no marker has the id, find yields null
        // and all markers end up unselected.
        selectMarker(binding.map.markers.find { (it.tag as MarkerViewModel).id == id }, moveToMarker)
    }

    override fun onMarkerClicked(marker: PinView.Marker) {
        selectMarker(marker, true)
        mCallback.onItemClick(marker.tag as MarkerViewModel)
    }

    override fun onMapReady() {
        binding.map.setScaleAndCenter(0f, PointF(0f, 0f))
        // The host is notified only once per view, even if the map reports ready again; a
        // recreated view is handed to the host anew.
        if (!isReady) {
            isReady = true
            mCallback.onStaticMapReady(binding.map)
        }
    }

    override fun onMapClicked() {
        selectMarker(null, false)
    }

    /**
     * Selection is by id, so two markers sharing an id are both selected. Icons are rebuilt for
     * every marker after the flags change, so AppDataProvider receives each model with its new
     * isSelected value.
     */
    private fun selectMarker(selectedMarker: PinView.Marker?, moveToMarker: Boolean = false) {
        selectedMarker?.let { selectedMarkerModel ->
            // Select the markers matching the chosen one, unselect all the others
            val markerViewModel = selectedMarkerModel.tag as MarkerViewModel
            binding.map.markers.forEach {
                (it.tag as MarkerViewModel).isSelected = (it.tag as MarkerViewModel).id == markerViewModel.id
            }
        } ?: binding.map.markers.forEach {
            // Mark them as not selected for null selected marker
            (it.tag as MarkerViewModel).isSelected = false
        }

        // Update bitmap icons
        binding.map.markers.forEach {
            it.bitmap =
                AppDataProvider.getMarkerIconBitmap(requireContext(), it.tag as MarkerViewModel)
        }

        // If we want to scroll to the marker
        if (moveToMarker && selectedMarker != null && zoomableMap) {
            // Zooms to 3, the same as maxScale; if the view returns no animation builder, nothing
            // moves.
            binding.map.animateScaleAndCenter(3f, selectedMarker.pointF)?.start()
        }
        binding.map.invalidate()
    }

    private fun getCentroid(points: List<PointF>): PointF {
        val centroid = PointF(0f, 0f)
        for (i in 0 until points.size) {
            centroid.x += points[i].x
            centroid.y += points[i].y
        }
        centroid.x = centroid.x / points.size
        centroid.y = centroid.y / points.size
        return centroid
    }

    interface IMuseumFragment {
        fun onItemClick(markerViewModel: MarkerViewModel)
        fun onStaticMapReady(mapView: PinView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        isReady = false
    }
}
