/*
 * Listens to BLE reader sessions and turns their outcome into an opening result. Each result posts
 * true or false to DralaniaAccess.openingEvent, logs an INFO action under the BLE connection name,
 * and hands a chosen user message to makeReaderVisualCallback. An opened session is only logged.
 * Both the failed and the closed callback check the opening status, so a SUCCESS status counts as
 * an unlocked door even when it arrives through onReaderConnectionFailed.
 */
package eu.dralania.sharryaccess.manager.hid

import com.hid.origo.api.ble.OrigoOpeningResult
import com.hid.origo.api.ble.OrigoOpeningStatus
import com.hid.origo.api.ble.OrigoOpeningType
import com.hid.origo.api.ble.OrigoReader
import com.hid.origo.api.ble.OrigoReaderConnectionListener

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.ConnectionType
import eu.dralania.sharryaccess.domain.entity.UserMessage
import eu.dralania.sharryaccess.manager.makeReaderVisualCallback
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

class BleConnectionReceiverListener : OrigoReaderConnectionListener {

    override fun onReaderConnectionOpened(reader: OrigoReader?, openingType: OrigoOpeningType?) {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.INFO, ConnectionType.BLE_CONNECTION.connectionName, "Session Opened")
    }

    override fun onReaderConnectionFailed(reader: OrigoReader?, openingType: OrigoOpeningType?, openingStatus: OrigoOpeningStatus?) {

        // This branch picks the message shown to the user: SUCCESS gives Unlocked, and any other
        // status, including null, gives FailedToUnlock and writes the status into the log text.
        val accessResult = if (openingStatus == OrigoOpeningStatus.SUCCESS) {
            DralaniaAccess.openingEvent.postValue(true)
            DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.INFO, ConnectionType.BLE_CONNECTION.connectionName, "Session failed, door opened", KibanaMessage.AccessOpened)
            UserMessage.Unlocked
        } else {
            DralaniaAccess.openingEvent.postValue(false)
            DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.INFO, ConnectionType.BLE_CONNECTION.connectionName, "Session failed, door failed to open", KibanaMessage("${KibanaMessage.AccessFailedOpen.message} | BLE | openingStatus: $openingStatus"))
            UserMessage.FailedToUnlock
        }

        // It is called on both branches, so every failed session reaches the visual callback,
        // unlike in onReaderConnectionClosed.
        makeReaderVisualCallback(accessResult)
    }

    override fun onReaderConnectionClosed(reader: OrigoReader?, openingResult: OrigoOpeningResult?) {
        // Only a successful opening triggers the reader visual callback here
        if (openingResult?.openingStatus == OrigoOpeningStatus.SUCCESS) {
            DralaniaAccess.openingEvent.postValue(true)
            DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.INFO, ConnectionType.BLE_CONNECTION.connectionName, "Session closed, door opened", KibanaMessage.AccessOpened)
            makeReaderVisualCallback(UserMessage.Unlocked)
        } else {
            DralaniaAccess.openingEvent.postValue(false)
            // A null openingResult lands here and is logged as "openingStatus: null".
            DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.INFO, ConnectionType.BLE_CONNECTION.connectionName, "Session closed, door failed to open", KibanaMessage("${KibanaMessage.AccessFailedOpen.message} | BLE | openingStatus: ${openingResult?.openingStatus}"))
        }
    }
}
