/*
 * Ranges beacons for a list of proximity UUIDs while a lifecycle is started, and passes each
 * non-empty ranging result to a callback. Construction registers the handler as a lifecycle
 * observer. ON_START gets the application-wide BeaconManager, adds a parser for the chosen layout
 * and binds. Once the beacon service connects, the handler registers itself as range notifier and
 * starts one region per UUID. ON_STOP unbinds and removes the notifiers.
 */
package com.dallatix.vdtbase.support.beacon

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.logging.Logger
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconConsumer
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region

class BeaconHandler constructor(
    val context: Context,
    lifecycle: Lifecycle,
    private val proximityUuids: ArrayList<String>,
    private val beaconLayout: BeaconLayout = BeaconLayout.IBEACON,
    val callback: (MutableCollection<out Beacon>) -> Unit
) : LifecycleObserver, BeaconConsumer, RangeNotifier {

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Set only by start, so stop must not run before the first start.
     */
    private lateinit var beaconManager : BeaconManager

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        // A second ON_START while this handler is still bound returns early, so no second parser
        // gets added and the consumer is not bound twice.
        if (this::beaconManager.isInitialized && beaconManager.isBound(this)) {
            return
        }

        beaconManager = BeaconManager.getInstanceForApplication(context.applicationContext)
        // The parser goes onto the application-wide manager's list and stop does not remove it.
        beaconManager.beaconParsers.add(BeaconParser().setBeaconLayout(beaconLayout.layout))
        beaconManager.bind(this)
    }

    /**
     * Stopping unbinds and then drops every monitor notifier and this handler's range notifier on
     * the shared manager; other consumers' range notifiers stay.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        beaconManager.unbind(this)
        beaconManager.removeAllMonitorNotifiers()
        beaconManager.removeRangeNotifier(this)

    }

    private fun isAnyConsumerBound() = beaconManager.isAnyConsumerBound

    override fun onBeaconServiceConnect() {
        beaconManager.addRangeNotifier(this)

        // Each region uses the UUID string as its unique id and as id1, with the other two
        // identifiers null, so every beacon with that UUID matches.
        proximityUuids.forEach { proximityUuid ->
            beaconManager.startRangingBeaconsInRegion(
                Region(
                    proximityUuid,
                    Identifier.parse(proximityUuid),
                    null,
                    null
                )
            )
        }
    }

    override fun getApplicationContext() = context.applicationContext

    /**
     * The beacon service binds and unbinds through the context given to the constructor, not
     * through the application context.
     */
    override fun bindService(intent: Intent, serviceConnection: ServiceConnection, i: Int): Boolean {
        return context.bindService(intent, serviceConnection, i)
    }

    override fun unbindService(serviceConnection: ServiceConnection) {
        context.unbindService(serviceConnection)
    }

    override fun didRangeBeaconsInRegion(beacons: MutableCollection<Beacon>?, region: Region?) {
        // Results are passed on only while some consumer is bound to the manager; otherwise a
        // message goes to standard output.
        if (isAnyConsumerBound()) {
            if (!beacons.isNullOrEmpty()) {
                // The copy exists only for the sorted log; the callback at the end receives the
                // original, unsorted collection.
                val list = ArrayList<Beacon>(beacons!!)
                if (list.size > 1) list.sortBy { beacon -> beacon.distance }
                val logger = Logger.getLogger(BeaconHandler::class.java.name)
                list.forEach { beacon ->
                    logger.info("Major: ${beacon!!.id2.toInt()} Minor: ${beacon.id3.toInt()} Distance: ${beacon.distance}")
                }
                Logger.getLogger(BeaconHandler::class.java.name).info("------------------------------------------------------------------------------------")
                callback.invoke(beacons)
            }
        } else {
            print("Tried to notify to a dead service!!")
        }
    }

}
