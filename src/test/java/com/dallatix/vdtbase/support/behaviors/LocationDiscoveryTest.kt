/*
 * Tests how GPS fixes, ranged beacons and the location permission flow lead PathActivity to open a
 * poi, and how the core matches GPS areas and beacons by radius. openMainGmap installs the
 * content, can grant fine location, and opens PathActivity on main-gmap. It also builds an
 * AppLocationDiscovererBehavior for that path's database id. Each test then wires a handler to
 * that behavior by hand. openedPoi reads the next started intent and checks that it targets
 * PoiActivity for main-gmap. The last two tests run under a plain Application, with startCore on a
 * temporary folder.
 */
package com.dallatix.vdtbase.support.behaviors

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import com.dallatix.utilities.bluetooth.disableBluetooth
import com.dallatix.utilities.bluetooth.enableBluetooth
import com.dallatix.utilities.bluetooth.isBluetoothEnabled
import com.dallatix.vdtbase.AppTestSupport
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.activities.PathActivity
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.support.beacon.BeaconHandler
import com.dallatix.vdtbase.support.gps.LocationHandler
import com.dallatix.virtuallyyours.AppTestRunner
import com.dallatix.virtuallyyours.core.models.Beacon
import com.dallatix.virtuallyyours.core.models.Gps
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.startCore
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothAdapter

/** PathActivity wires these handlers to its AppLocationDiscovererBehavior when the app has the GPS or beacon module. */
@RunWith(AppTestRunner::class)
class LocationDiscoveryTest {
    /**
     * TemporaryFolder gives each test a new root folder for startCore and deletes it afterwards.
     */
    @get:Rule val folder = TemporaryFolder()

    /**
     * The same proximity UUID is used for the ranged beacons and for the beacons the last test
     * inserts.
     */
    private val proximityUuid = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6"
    private lateinit var path: PathActivity
    private lateinit var behavior: AppLocationDiscovererBehavior

    private fun openMainGmap(grant: Boolean = true) {
        AppTestSupport.startApp()
        AppTestSupport.installContent()
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = Intent(RuntimeEnvironment.getApplication(), PathActivity::class.java).putExtra(PathActivity.EXTRA_PATH_UUID, "main-gmap")
        path = Robolectric.buildActivity(PathActivity::class.java, intent).setup().get()
        // The behavior is keyed by the path's database id, looked up from its uuid.
        behavior = AppLocationDiscovererBehavior(path, Path.QueryManager.getPath("main-gmap")!!.id)
        // Runs what the activity's setup posted before any location or beacon is fed in.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openedPoi(): Long? {
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null when no activity was started. Reading the intent consumes it, so the next
        // call sees only intents started after this one.
        val intent = shadowOf(path).nextStartedActivity ?: return null
        assertEquals(PoiActivity::class.java.name, intent.component?.className)
        // -1 is the default, so a missing extra fails these checks.
        assertEquals(Path.QueryManager.getPath("main-gmap")!!.id, intent.getLongExtra("EXTRA_PATH_ID", -1))
        return intent.getLongExtra("EXTRA_POI_ID", -1)
    }

    // Each fix comes 10 s after the one before, as the handler asks for one a second at most
    private var fixes = 0
    /**
     * Worked values: the first fix gets time 10000 ms and elapsedRealtimeNanos 10000 × 1000000 =
     * 10^10 ns; the second gets 20000 ms.
     */
    private fun at(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude; this.longitude = longitude; time = ++fixes * 10000L; elapsedRealtimeNanos = time * 1000000L
    }

    @Test fun aLocationAtAPoisGpsPointOpensThatPoi() {
        openMainGmap()
        // The handler follows the activity's lifecycle, and its callback passes each location to
        // the behavior.
        LocationHandler(path, path.lifecycle) { behavior.onGpsLocationFound(it) }
        val locations = shadowOf(path.getSystemService(LocationManager::class.java))

        locations.simulateLocation(at(40.852, 14.255)) // gm-poi-1 on the map, with no GPS input
        assertNull(openedPoi())
        // The second fix, at gm-poi-2's GPS point, opens that poi.
        locations.simulateLocation(at(40.848, 14.265))
        assertEquals(Poi.QueryManager.getPoi("gm-poi-2")!!.id, openedPoi())
    }

    @Test fun aBeaconOfThePathOpensItsPoi() {
        openMainGmap()
        // Bluetooth LE is reported as present before the handler is built, so the handler can
        // range.
        shadowOf(path.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        // Empty ranging results are dropped before they reach the behavior.
        val handler = BeaconHandler(path, path.lifecycle, Beacon.QueryManager.getAllProximityUUID()) { if (it.isNotEmpty()) behavior.onBeaconsFound(it) }
        shadowOf(Looper.getMainLooper()).idle()
        // The region's id is the UUID string itself.
        val region = Region(proximityUuid, Identifier.parse(proximityUuid), null, null)
        // Each ranged beacon has major "1" and the given minor; its rssi and txPower are the
        // values from which a distance is estimated.
        fun ranged(minor: String) = mutableListOf(org.altbeacon.beacon.Beacon.Builder().setId1(proximityUuid).setId2("1").setId3(minor)
                .setRssi(-60).setTxPower(-59).build())

        // Minor 2 opens nothing, while minor 1 opens gm-poi-1.
        handler.didRangeBeaconsInRegion(ranged("2"), region)
        assertNull(openedPoi())
        handler.didRangeBeaconsInRegion(ranged("1"), region)
        assertEquals(Poi.QueryManager.getPoi("gm-poi-1")!!.id, openedPoi())

        // With a second screen's handler bound, this one stops and starts again: both keep ranging.
        val other = BeaconHandler(path, path.lifecycle, Beacon.QueryManager.getAllProximityUUID()) {}
        handler.stop(); handler.start()
        // rangingNotifiers holds both handlers after the stop and start, so stopping one did not
        // remove the other.
        assertEquals(setOf(handler, other), BeaconManager.getInstanceForApplication(path).rangingNotifiers)
    }

    @Test fun aDeclinedLocationIsAskedAgainAfterItsReasonAndADenialOffersThisAppsSettings() {
        // With the rationale flag set, the app first shows its reason in a snackbar instead of
        // requesting the permission at once.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        openMainGmap(grant = false)
        fun tapSnackbar() = path.findViewById<View>(R.id.snackbar_action).performClick().also { shadowOf(Looper.getMainLooper()).idle() }

        // Nothing has been requested before the snackbar's action is tapped.
        assertNull(shadowOf(path).lastRequestedPermission)
        tapSnackbar()
        val request = shadowOf(path).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // The denial is delivered by hand, with the request code and permissions of the recorded
        // request.
        path.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        tapSnackbar()
        // After the denial, the snackbar's action opens a screen for this app's package: URI,
        // built from the package name.
        assertEquals(Uri.fromParts("package", path.packageName, null), shadowOf(path).nextStartedActivity.data)
    }

    @Test @Config(application = Application::class)
    fun bluetoothIsSwitchedOnlyWhereTheDeviceHasIt() {
        // On a device with Bluetooth, enableBluetooth and disableBluetooth switch the adapter's
        // state.
        enableBluetooth()
        assertTrue(isBluetoothEnabled())
        disableBluetooth()
        assertFalse(isBluetoothEnabled())

        // Once Bluetooth is reported as unsupported, enableBluetooth leaves the state off.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        enableBluetooth()
        disableBluetooth()
        assertFalse(isBluetoothEnabled())
    }

    @Test @Config(application = Application::class)
    fun gpsAreasAndBeaconsCountOnlyWithinTheirRadius() {
        // Starts the core alone, on a fresh folder, with no app content.
        startCore(folder.newFolder())
        // One GPS area with a 30 m radius, a beacon with a 5 m radius, and a beacon with no radius
        // set.
        Gps().apply { uuid = "g"; latitude = 40.848; longitude = 14.265; radius = 30.0 }.insert()
        Beacon().apply { uuid = "b"; proximityUUID = proximityUuid; major = 1; minor = 1; radius = 5.0 }.insert()
        Beacon().apply { uuid = "u"; proximityUUID = proximityUuid; major = 1; minor = 2 }.insert()

        // Against the 30 m radius, the point itself and a point 0.00025° north (about 28 m) match,
        // while 0.0003° north (about 33 m) does not.
        assertEquals(listOf("g"), Gps.QueryManager.getGpsList(40.848, 14.265).map { it.uuid })
        assertEquals(listOf("g"), Gps.QueryManager.getGpsList(40.84825, 14.265).map { it.uuid }) // 28 m north
        assertEquals(emptyList<Gps>(), Gps.QueryManager.getGpsList(40.8483, 14.265)) // 33 m north

        // An upper-case UUID still matches, so the comparison ignores case; 3.2 m lies within the
        // 5 m radius.
        assertEquals("b", Beacon.QueryManager.getBeacon(proximityUuid.uppercase(), 1, 1, 3.2)?.uuid)
        // A distance equal to the radius, 5.0 m against 5.0 m, does not match, so the bound is
        // excluded.
        assertNull(Beacon.QueryManager.getBeacon(proximityUuid, 1, 1, 5.0))
        assertNull(Beacon.QueryManager.getBeacon(proximityUuid, 1, 2, 0.5)) // no radius set
        // Major 2 matches no inserted beacon at any distance.
        assertNull(Beacon.QueryManager.getBeacon(proximityUuid, 2, 1, 0.5))
    }
}
