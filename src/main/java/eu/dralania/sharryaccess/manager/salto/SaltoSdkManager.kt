/*
 * Wraps SaltoLock: NFC emulation of a binary key is started and stopped directly, and a BLE
 * opening reports its result through a callback. That result goes, in order, to
 * DralaniaAccess.openingEvent, to a log action under SaltoAccessManager.cardProvider, and to
 * makeReaderVisualCallback with an unlocked or failed message.
 */
package eu.dralania.sharryaccess.manager.salto

import com.salto.lock.SaltoLock
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.ConnectionType
import eu.dralania.sharryaccess.domain.entity.UserMessage
import eu.dralania.sharryaccess.manager.makeReaderVisualCallback
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

/**
 * The Salto lock side: the phone presents the binary key to locks over NFC, or opens the lock in reach over BLE.
 */
internal object SaltoSdkManager {

    fun startNfcScanning(binaryKey: String) = SaltoLock.startNfcEmulation(binaryKey)

    fun stopNfcScanning() = SaltoLock.stopNfcEmulation()

    fun startBleOpening(binaryKey: String) {
        SaltoLock.openByBle(binaryKey) { opened ->
            DralaniaAccess.openingEvent.postValue(opened)
            // Both outcomes are logged at INFO level; only the message and its Kibana entry tell
            // them apart.
            if (opened) {
                DralaniaAccess.logAction(SaltoAccessManager.cardProvider, LogLevel.INFO, ConnectionType.BLE_CONNECTION.connectionName, "Door opened", KibanaMessage.AccessOpened)
            } else {
                DralaniaAccess.logAction(SaltoAccessManager.cardProvider, LogLevel.INFO, ConnectionType.BLE_CONNECTION.connectionName, "Door failed to open", KibanaMessage("${KibanaMessage.AccessFailedOpen.message} | BLE"))
            }
            makeReaderVisualCallback(if (opened) UserMessage.Unlocked else UserMessage.FailedToUnlock)
        }
    }
}
