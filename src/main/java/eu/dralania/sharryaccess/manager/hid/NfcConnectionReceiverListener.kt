/*
 * Listens to NFC HCE sessions and turns their outcome into an opening result. Session open and
 * close are only logged. The result comes from onHceSessionInfo, which posts true or false to
 * DralaniaAccess.openingEvent, logs the outcome under the NFC connection name, and passes Unlocked
 * or FailedToUnlock to makeReaderVisualCallback.
 */
package eu.dralania.sharryaccess.manager.hid

import com.hid.origo.api.OrigoReaderConnectionInfoType
import com.hid.origo.api.hce.OrigoHceConnectionListener

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.ConnectionType
import eu.dralania.sharryaccess.domain.entity.UserMessage
import eu.dralania.sharryaccess.manager.makeReaderVisualCallback
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

class NfcConnectionReceiverListener : OrigoHceConnectionListener {

    override fun onHceSessionOpened() {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.INFO, ConnectionType.NFC_CONNECTION.connectionName, "Session Opened")
    }

    /**
     * The reason code is not used, and closing a session does not change the opening result.
     */
    override fun onHceSessionClosed(reason: Int) {
        DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.INFO, ConnectionType.NFC_CONNECTION.connectionName, "Session Closed")
    }

    override fun onHceSessionInfo(hceConnectionInfoType: OrigoReaderConnectionInfoType?) {
        // Only INFO_CORRECT_LENGTH counts as opened. Every other info type, and null, is treated
        // as a failed opening, and its name is written to the log.
        val accessResult = if (hceConnectionInfoType == OrigoReaderConnectionInfoType.INFO_CORRECT_LENGTH) {
            DralaniaAccess.openingEvent.postValue(true)
            DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.INFO, ConnectionType.NFC_CONNECTION.connectionName, "Opened", KibanaMessage.AccessOpened)
            UserMessage.Unlocked
        } else {
            DralaniaAccess.openingEvent.postValue(false)
            DralaniaAccess.logAction(HidAccessManager.cardProvider, LogLevel.INFO, ConnectionType.NFC_CONNECTION.connectionName, "Failed to open", KibanaMessage("${KibanaMessage.AccessFailedOpen.message} | NFC | connectionInfoType: ${hceConnectionInfoType?.name}"))
            UserMessage.FailedToUnlock
        }

        makeReaderVisualCallback(accessResult)
    }
}
