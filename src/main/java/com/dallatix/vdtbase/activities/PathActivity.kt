package com.dallatix.vdtbase.activities

import android.Manifest
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.davemorrissey.labs.subscaleview.ImageSource
import com.dallatix.utilities.DataBindingAdapter
import com.dallatix.vdtbase.BR
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.databinding.ActivityPathBinding
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.FloorViewModel
import com.dallatix.vdtbase.dataprovider.MarkerViewModel
import com.dallatix.vdtbase.dataprovider.PathActivityViewModel
import com.dallatix.vdtbase.dataprovider.PoiItemViewModel
import com.dallatix.vdtbase.fragments.GoogleMapsFragment
import com.dallatix.vdtbase.fragments.StaticMapFragment
import com.dallatix.vdtbase.support.AppActivity
import com.dallatix.vdtbase.support.Constants
import com.dallatix.vdtbase.support.PermissionActivity.PermissionRequest
import com.dallatix.vdtbase.support.PinView
import com.dallatix.vdtbase.support.beacon.BeaconHandler
import com.dallatix.vdtbase.support.behaviors.AppBehaviors
import com.dallatix.vdtbase.support.behaviors.AppLocationDiscovererBehavior
import com.dallatix.vdtbase.support.gps.LocationHandler
import com.dallatix.virtuallyyours.core.models.Beacon
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File
import kotlinx.coroutines.launch

/**
 * Screen for one path: a map (Google or static image) with floor buttons and a bottom sheet
 * listing the POIs of the selected floor. Marker taps and list taps share one selection, and a
 * second tap on the selected POI opens its page.
 */
class PathActivity : AppActivity(), GoogleMapsFragment.IGoogleMapFragment, StaticMapFragment.IMuseumFragment
{
    private lateinit var binding: ActivityPathBinding

    private lateinit var mPathActivityViewModel: PathActivityViewModel
    private lateinit var mCurrentFloorViewModel: FloorViewModel

    private var mStaticMap: PinView? = null
    private var mGoogleMap: GoogleMapsFragment? = null

    private var mLocationHandler: LocationHandler? = null
    private var mBeaconHandler: BeaconHandler? = null

    private val mPoiItemViewModelList = arrayListOf<PoiItemViewModel>()

    private lateinit var appLocationDiscovererBehavior: AppLocationDiscovererBehavior

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Inizializza il viewbinding
        binding = ActivityPathBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Se l'extra non è presente si usa il path principale
        // Carica il PathActivityViewModel dal singleton
        val pathId = intent.getStringExtra(EXTRA_PATH_UUID) ?: Path.QueryManager.getPaths().first { it.tag.contains("path-main") }.uuid
        // The view model and appLocationDiscovererBehavior are lateinit and only assigned inside
        // this coroutine. It starts at once on the main thread and does not suspend, so they are
        // set before the GPS and beacon handlers below exist; it ends with the screen.
        lifecycleScope.launch {

            mPathActivityViewModel = AppDataProvider.getPathActivityViewModel(pathId)
            appLocationDiscovererBehavior = AppLocationDiscovererBehavior(this@PathActivity, mPathActivityViewModel.idPath)

            // Passa il viewmodel al data binding (variabile con id 1)
            binding.setVariable(BR.item, mPathActivityViewModel)

            // Configura la bottom sheet con la lista dei poi
            configureBottomSheet()

            // Crea il fragment con la mappa e la inserisce nella view e lo sceglie in base a quello che è previsto dal pathActivity
            configureMap()

            // Colore di sfondo preso dal viewmodel, con il colore primario come valore di default
            val color = mPathActivityViewModel.getBehaviorOrDefault("behavior_mainColor", ContextCompat.getColor(context, R.color.colorPrimary)) as Int
            window.decorView.rootView.setBackgroundColor(color)
        }

        makeFullscreen(false)
        addStatusBarSpace(binding.pathTopbar.topbar)
        // Si setta il bottone per tornare indietro
        findViewById<ImageView>(R.id.btnBack)?.setOnClickListener { finish() }

        // Se presente il modulo GPS si ascoltano gli aggiornamenti della posizione
        if (AppDataProvider.hasGpsModule())
        {
            if (!checkPermission(PermissionRequest.POSITION))
            {
                requestPermission(PermissionRequest.POSITION, R.string.permission_gotosettings)
            }

            // The handler is created even when permission is still missing. onPermissionGranted
            // starts the updates once permission arrives.
            mLocationHandler = LocationHandler(context, lifecycle)
            { location ->
                appLocationDiscovererBehavior.onGpsLocationFound(location)
            }
        }

        // Se presente il modulo beacon si ascoltano i beacon rilevati
        if (AppDataProvider.hasBeaconModule())
        {
            if (!checkPermission(PermissionRequest.POSITION))
            {
                requestPermission(PermissionRequest.POSITION, R.string.permission_gotosettings)
            }

            // As with GPS, the handler exists before permission. onPermissionGranted calls
            // start(), and empty beacon lists are dropped before they reach the discoverer.
            mBeaconHandler = BeaconHandler(context, lifecycle, Beacon.QueryManager.getAllProximityUUID())
            { beacons ->
                if (beacons.isNotEmpty())
                {
                    appLocationDiscovererBehavior.onBeaconsFound(beacons)
                }
            }
        }
    }

    // Switches the map and list to the floor at index. It does nothing when there are no floors,
    // and it only refreshes buttons when the floor is already the current one.
    private fun floorSelected(index: Int)
    {
        // Controlla se sono presenti piani
        if (mPathActivityViewModel.floors.isEmpty())
        {
            return
        }

        // Aggiorna la selezione dei pulsanti dei piani
        binding.floorContainer.children.forEachIndexed { i, v -> v.isSelected = index == i  }

        // Controlla se è lo stesso di quello precedente
        if (::mCurrentFloorViewModel.isInitialized)
        {
            // The same floor returns early, so tapping the active floor button does not reload the
            // image or duplicate the markers.
            if (mCurrentFloorViewModel == mPathActivityViewModel.floors[index])
            {
                return
            }
        }

        // Imposta il floorViewModel all'indice
        mCurrentFloorViewModel = mPathActivityViewModel.floors[index]

        // Modifica la lista di poi item filtrata
        mPoiItemViewModelList.clear()
        // The adapter holds a reference to this list, so it is changed in place rather than
        // replaced, followed by a full refresh.
        mPoiItemViewModelList.addAll(mCurrentFloorViewModel.poiItemViewModelList)
        binding.bottomPathSheet.recyclerView.adapter?.notifyDataSetChanged()

        // Controlla se la mappa è la StaticMap piuttosto che la Google Map
        mStaticMap?.markers?.clear()
        mStaticMap?.let {
            // Imposta la nuova immagine sulla mappa
            val contentsPath = VirtuallyYours.getInstance().configuration.appContentsPath
            val mapFile = File(contentsPath, mCurrentFloorViewModel.mapViewModel.mapFileName)
            it.setImage(ImageSource.uri(mapFile.path))
        }

        // Ora si aggiungono i marker sulla mappa statica e su Google Maps
        mCurrentFloorViewModel.mapViewModel.markerViewModelList.forEach { markerViewModel ->
            val point = PointF(markerViewModel.x.toFloat(), markerViewModel.y.toFloat())
            val value = AppDataProvider.getMarkerIconBitmap(context, markerViewModel)
            val pinViewMarker = PinView.Marker(point, markerViewModel, value)
            mStaticMap?.addMarker(pinViewMarker)
        }
        // Only one of mStaticMap or mGoogleMap is set, depending on which map type finished
        // loading, so only that map gets markers.
        mGoogleMap?.addMarkers(mCurrentFloorViewModel.mapViewModel.markerViewModelList)
    }

    // Shows the POI on whichever map fragment is in the container, then marks it in the list.
    private fun selectPoiById(idPoi: Long)
    {
        // Controlla se la mappa dinamica(google maps) è presenta e gli mostra il marker corretto
        (supportFragmentManager.findFragmentById(binding.mapContainer.id) as? GoogleMapsFragment)?.selectMarkerFromTagId(idPoi, true)

        // Controlla se la mappa statica è presente e gli mostra il marker corretto
        (supportFragmentManager.findFragmentById(binding.mapContainer.id) as? StaticMapFragment)?.selectMarkerFromTagId(idPoi, true)

        // Seleziona l'elemento nella lista della bottom sheet
        selectItem(idPoi)
    }

    private fun configureBottomSheet()
    {
        // Crea l'adapter della recycler view, se cliccato allora seleziona il marker
        binding.bottomPathSheet.recyclerView.adapter = DataBindingAdapter(R.layout.item_poi, mPoiItemViewModelList)
        { _, _, poiItemViewModel ->

            // Se è già in stato selezionato, allora abre la pagina
            if (poiItemViewModel.isSelected)
            {
                // Request code 502 is the one that onActivityResult handles to return to a POI
                // chosen on the next screen.
                launchActivity<PoiActivity>(requestCode = Constants.ACTIVITY_INTENT_CODE_POI)
                {
                    putExtra("EXTRA_PATH_ID", mPathActivityViewModel.idPath)
                    putExtra("EXTRA_POI_ID", poiItemViewModel.idPoi)
                }
            }
            else
            {
                selectPoiById(poiItemViewModel.idPoi)
            }
        }

        // Aggiorna l'indicatore in base allo stato della bottomsheet
        BottomSheetBehavior.from(binding.bottomPathSheet.bottomSheet).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onSlide(bottomSheet: View, slideOffset: Float) { }
            override fun onStateChanged(bottomSheet: View, newState: Int)
            {
                binding.bottomPathSheet.imgIndicator.isSelected = newState == BottomSheetBehavior.STATE_EXPANDED
            }
        })

        // Listener del bottone
        binding.bottomPathSheet.btnOpenClose.setOnClickListener {
            animateBottomSheet()
        }

        // All'avvio la bottom sheet è chiusa
        animateBottomSheet(false)
    }

    private fun configureMap()
    {
        if (mPathActivityViewModel.mapType == PathActivityViewModel.MapType.GOOGLE)
        {
            // The mGoogleMap field is not set here; it is assigned only when
            // onGoogleMapReady fires.
            val googleMapsFragment = GoogleMapsFragment.newInstance()
            supportFragmentManager.beginTransaction().add(binding.mapContainer.id, googleMapsFragment).commit()
        }
        else
        {
            // The field is likewise assigned only in onStaticMapReady, with the PinView, not the
            // fragment.
            val staticMapFragment = StaticMapFragment.newInstance()
            supportFragmentManager.beginTransaction().add(binding.mapContainer.id, staticMapFragment).commit()
        }

        // Crea i pulsanti in base ai piani presenti
        mPathActivityViewModel.floors.forEachIndexed { index, floorViewModel ->
            val floorButton = layoutInflater.inflate(R.layout.floor_button, null) as Button
            floorButton.text = floorViewModel.mapViewModel.mapTitle
            floorButton.setOnClickListener { floorSelected(index) }
            binding.floorContainer.addView(floorButton)
        }
    }

    override fun onStaticMapReady(mapView: PinView)
    {
        // Salva la mappa statica e seleziona il primo piano
        mStaticMap = mapView
        // The first floor is loaded only once the map view exists, because floorSelected writes to
        // the map.
        floorSelected(0)
    }

    override fun onGoogleMapReady(googleMapsFragment: GoogleMapsFragment)
    {
        if (checkPermission(PermissionRequest.POSITION))
        {
            // Controlla se i permessi sono stati accettati e abilita il my location
            googleMapsFragment.googleMap.isMyLocationEnabled = true
        }
        else
        {
            // Chiede il permesso del my location
            requestPermission(PermissionRequest.POSITION, R.string.permission_gotosettings)
        }

        mGoogleMap = googleMapsFragment
        // Same as for the static map. Here the markers go to the fragment's addMarkers.
        floorSelected(0)
    }

    override fun onPermissionGranted(permissionRequest: PermissionRequest)
    {
        // Only the fine location grant turns on the my-location layer and restarts the GPS and
        // beacon handlers.
        if (permissionRequest.permission == Manifest.permission.ACCESS_FINE_LOCATION)
        {
            // Controlla se i permessi sono stati accettati e abilita il my location
            mGoogleMap?.googleMap?.isMyLocationEnabled = true

            if (AppDataProvider.hasGpsModule())
            {
                mLocationHandler?.requestLocationUpdates()
            }

            if (AppDataProvider.hasBeaconModule())
            {
                mBeaconHandler?.start()
            }
        }
    }

    // Se l'utente clicca su un marker:
    // se il poi non è selezionato lo seleziona nella recycler view e apre la bottom sheet,
    // altrimenti apre la pagina del poi
    override fun onItemClick(markerViewModel: MarkerViewModel)
    {
        // Se ritorna TRUE, allora l'evento è stato gestito dal config personalizzato
        if (AppBehaviors.onItemClick(this, mPathActivityViewModel))
        {
            return
        }

        // Cerca il poi all'interno dei poi attualmente filtrati(del piano attuale)
        val currentItem = mCurrentFloorViewModel.poiItemViewModelList.firstOrNull { it.idPoi == markerViewModel.id }
        // The lookup is limited to the current floor's list. A marker whose POI is not in it falls
        // through to selectItem, which then selects nothing.
        if (currentItem != null && currentItem.isSelected)
        {
            // Se il poi è quello selezionato, allora apre la pagina relativa
            launchActivity<PoiActivity>(requestCode = Constants.ACTIVITY_INTENT_CODE_POI)
            {
                putExtra("EXTRA_PATH_ID", mPathActivityViewModel.idPath)
                putExtra("EXTRA_POI_ID", markerViewModel.id)
            }
        }
        else
        {
            // Se il poi è altro, seleziona l'elemento e anima la bottom sheet
            selectItem(markerViewModel.id)
            // The sheet is forced open rather than toggled, so a marker tap never closes it.
            animateBottomSheet(true)
        }
    }

    // true opens the sheet, false collapses it, and null toggles it. Any state other than expanded
    // counts as closed when toggling.
    private fun animateBottomSheet(open: Boolean? = null)
    {
        // Ottiene il bottomsheetbehavior per modificare il suo comportamento
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomPathSheet.bottomSheet)

        // Controlla se è stato chiesto di aprirlo o chiuderlo
        if (open != null)
        {
            bottomSheetBehavior.state = if (open) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }
        else
        {
            // Se lo stato corrente non è expanded apri la bottom sheet
            if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED)
            {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else
            {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    // Keeps at most one selected POI on the current floor. The indices match the adapter positions
    // because mPoiItemViewModelList is filled from this same list.
    private fun selectItem(idPoi: Long)
    {
        // Prima si imposta a false l'item selezionato in precedenza
        val filteredPoi: List<PoiItemViewModel> = mCurrentFloorViewModel.poiItemViewModelList
        // Deselecting comes first so the old row and the new row are both notified. An id that is
        // not found leaves nothing selected.
        filteredPoi.indexOfFirst { it.isSelected }.takeIf { it != -1 }?.let {
            // Se l'item è diverso da -1, allora esiste effettivamente e lo si aggiorna
            filteredPoi[it].isSelected = false
            binding.bottomPathSheet.recyclerView.adapter?.notifyItemChanged(it)
        }

        // Dopo di che si imposta come selezionato l'item con l'id richiesto
        filteredPoi.indexOfFirst { it.idPoi == idPoi }.takeIf { it != -1 }?.let {
            // Se l'item è diverso da -1, allora esiste effettivamente e lo si aggiorna
            filteredPoi[it].isSelected = true
            binding.bottomPathSheet.recyclerView.adapter?.notifyItemChanged(it)
            binding.bottomPathSheet.recyclerView.smoothScrollToPosition(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)

        // Se richiede una determinata chiave, allora in base al suo requestCode, fa dei comportamenti diversi
        when (requestCode)
        {
            Constants.ACTIVITY_INTENT_CODE_POI ->
            {
                // resultCode 1 is the result expected from PoiActivity when it asks to show a POI
                // here.
                if (resultCode == RESULT_FIRST_USER)
                {
                    // Whenever data is present, this is never null and falls back to -1 if the
                    // extra is missing. That -1 is still passed on, and it matches no floor.
                    val idPoi = data?.getLongExtra("EXTRA_POI_ID", -1)
                    if (idPoi != null)
                    {
                        // Seleziona il piano che contiene il poi
                        mPathActivityViewModel.floors.forEachIndexed { index, floorViewModel ->
                            if (floorViewModel.poiItemViewModelList.any { it.idPoi == idPoi })
                            {
                                floorSelected(index)
                            }
                        }
                        // The floor must be switched first, because selectItem only searches the
                        // current floor's list.
                        selectPoiById(idPoi)
                    }
                }
            }
        }
    }

    fun onExtraClicked(@Suppress("UNUSED_PARAMETER") view: View)
    {
        launchActivity<ExtraActivity>()
    }

    companion object
    {
        const val EXTRA_PATH_UUID = "EXTRA_PATH_UUID"
    }
}
