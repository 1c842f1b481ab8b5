package eu.dralania.sharryaccess.manager.hid

import com.hid.origo.api.OrigoApiConfiguration
import com.hid.origo.api.ble.OrigoOpeningTrigger
import com.hid.origo.api.ble.OrigoReaderConnectionController
import com.hid.origo.api.ble.OrigoScanConfiguration
import eu.dralania.sharryaccess.DralaniaAccess

/**
 * Doors open on a tap of the phone.
 */
object OpeningTriggersInitializer : () -> Array<OrigoOpeningTrigger> {
    override fun invoke() = arrayOf(OrigoOpeningTrigger.TAP)
}

/**
 * Scanning looks for the readers of the building's lock codes.
 */
object ScanConfigurationInitializer : () -> OrigoScanConfiguration {
    override fun invoke() =
        OrigoScanConfiguration(HidSdkManager.openingTriggers, DralaniaAccess.accessConfig.lockCodes.toIntArray())
}

object ApiConfigurationInitializer : () -> OrigoApiConfiguration {
    override fun invoke() = OrigoApiConfiguration(HidSdkManager.APPLICATION_ID, HidSdkManager.applicationIdWithVersion)
}

/**
 * Scans in the foreground, with the notification that opens the door.
 */
class HardwareScanningWork(private val readerConnectionController: OrigoReaderConnectionController) : () -> Unit {
    override fun invoke() = readerConnectionController.startScanning(HidSdkManager.createNotification())
}
