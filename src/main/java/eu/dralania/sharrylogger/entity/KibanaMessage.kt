package eu.dralania.sharrylogger.entity

/**
 * A message of the log service. The named ones are the messages the apps send; any other text can be sent too.
 */
data class KibanaMessage(val message: String) {

    override fun toString() = message

    companion object {
        val AppLaunched = KibanaMessage("App launched")
        val AccessUserTriggeredIssueCard = KibanaMessage("Access user triggered issue card")
        val AccessFailedGenerateCardApiError = KibanaMessage("Access failed to generate card, API error")
        val AccessNetworkError = KibanaMessage("Access network error")
        val AccessOpened = KibanaMessage("Access opened")
        val AccessFailedOpen = KibanaMessage("Access failed to open")
        val AccessScanning = KibanaMessage("Access scanning")
        val AccessStoppedScanning = KibanaMessage("Access stopped scanning")
        val BleTurnedOn = KibanaMessage("BLE turned on")
        val BleTurnedOff = KibanaMessage("BLE turned off")
    }
}
