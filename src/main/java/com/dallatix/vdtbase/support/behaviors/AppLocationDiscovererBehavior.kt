package com.dallatix.vdtbase.support.behaviors

import android.location.Location
import androidx.appcompat.app.AppCompatActivity
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.activities.launchActivity
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Beacon
import com.dallatix.virtuallyyours.core.models.Gps
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.Relation

/**
 * Binds location discovery to one activity and the path with this id.
 */
class AppLocationDiscovererBehavior(
    val activity: AppCompatActivity,
    private val idPath: Long
) : LocationDiscovererBehavior() {

    // A GPS area or a beacon is an input of the path; the POI its relation leads to opens.
    private val poiListener = object : RelationListener() {
        override fun activatePoi(poi: Poi, relation: Relation) {
            activity.launchActivity<PoiActivity> {
                putExtra("EXTRA_PATH_ID", idPath)
                putExtra("EXTRA_POI_ID", poi.id)
            }
        }
    }

    override fun onGpsLocationFound(location: Location) {
        Gps.QueryManager.getGpsList(location.latitude, location.longitude).forEach { Relation.inputFound(it.id, Gps.TYPE, idPath, poiListener) }
    }

    // Only a beacon within its radius counts: getBeacon drops it when the distance reaches the radius.
    override fun onBeaconsFound(beacons: MutableCollection<out org.altbeacon.beacon.Beacon>) {
        beacons.forEach { found ->
            Beacon.QueryManager.getBeacon(found.id1.toString(), found.id2.toInt(), found.id3.toInt(), found.distance)
                ?.let { Relation.inputFound(it.id, Beacon.TYPE, idPath, poiListener) }
        }
    }
}
