// Stand-in for the reader side of the HID Origo mobile-keys SDK (see OrigoMobileKeysApi): scanning, the reader in
// reach, opening it, and the foreground notification shown while scanning.
package com.hid.origo.api.ble

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.hid.origo.api.OrigoMobileKeys
import com.hid.origo.api.hce.OrigoHceConnectionListener

/**
 * Simulates readers in memory: configure must come first, as enableHce and startScanning throw
 * until it has run. Scanning only sets a flag and posts the notification under a fixed id, and
 * while it lasts listReaders gives one made-up reader. openReader calls the listeners at once,
 * failing with MISSING_KEY unless the shared OrigoMobileKeys holds a key.
 */
class OrigoReaderConnectionController(private val mobileKeys: OrigoMobileKeys) {

    private var context: Context? = null
    private var scanConfiguration: OrigoScanConfiguration? = null
    private val listeners = mutableListOf<OrigoReaderConnectionListener>()
    private val hceListeners = mutableListOf<OrigoHceConnectionListener>()

    var isScanning = false
        private set
    var isHceEnabled = false
        private set

    fun configure(context: Context, scanConfiguration: OrigoScanConfiguration) {
        this.context = context
        this.scanConfiguration = scanConfiguration
    }

    fun registerListener(listener: OrigoReaderConnectionListener) {
        listeners.add(listener)
    }

    fun registerHceListener(listener: OrigoHceConnectionListener) {
        hceListeners.add(listener)
    }

    fun enableHce() {
        checkNotNull(scanConfiguration) { "Mobile keys are not initialized" }
        isHceEnabled = true
    }

    /**
     * Shows the notification while scanning.
     */
    fun startScanning(notification: Notification) {
        val context = checkNotNull(context) { "Mobile keys are not initialized" }
        isScanning = true
        context.getSystemService(NotificationManager::class.java).notify(NOTIFICATION_ID, notification)
    }

    fun stopScanning() {
        isScanning = false
        context?.getSystemService(NotificationManager::class.java)?.cancel(NOTIFICATION_ID)
    }

    /**
     * One reader is in reach while scanning.
     */
    fun listReaders(): List<OrigoReader> = if (isScanning) listOf(OrigoReader("Reader in reach")) else emptyList()

    /**
     * The reader opens for a key of the phone; without one the session fails.
     */
    fun openReader(reader: OrigoReader, openingType: OrigoOpeningType) {
        if (mobileKeys.listMobileKeys().isEmpty()) {
            listeners.forEach { it.onReaderConnectionFailed(reader, openingType, OrigoOpeningStatus.MISSING_KEY) }
        } else {
            listeners.forEach { it.onReaderConnectionOpened(reader, openingType) }
            listeners.forEach { it.onReaderConnectionClosed(reader, OrigoOpeningResult(openingType, OrigoOpeningStatus.SUCCESS)) }
        }
    }

    private companion object {
        const val NOTIFICATION_ID = 4711
    }
}

class OrigoReader(val name: String)

class OrigoScanConfiguration(val openingTriggers: Array<OrigoOpeningTrigger>, val lockServiceCodes: IntArray)

class OrigoOpeningResult(val openingType: OrigoOpeningType, val openingStatus: OrigoOpeningStatus)

enum class OrigoOpeningStatus {
    SUCCESS,
    MISSING_KEY
}

enum class OrigoOpeningType {
    APPLICATION_SPECIFIC,
    PROXIMITY
}

enum class OrigoOpeningTrigger {
    TAP,
    SEAMLESS
}

interface OrigoReaderConnectionListener {
    fun onReaderConnectionOpened(reader: OrigoReader?, openingType: OrigoOpeningType?)
    fun onReaderConnectionFailed(reader: OrigoReader?, openingType: OrigoOpeningType?, openingStatus: OrigoOpeningStatus?)
    fun onReaderConnectionClosed(reader: OrigoReader?, openingResult: OrigoOpeningResult?)
}
