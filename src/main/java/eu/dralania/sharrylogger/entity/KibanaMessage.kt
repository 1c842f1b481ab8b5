package eu.dralania.sharrylogger.entity

/**
 * A message of the log service. The named ones are the messages the apps send; a message may add its details after
 * the name and " | ", and is then still the same message: equal to the named one.
 */
class KibanaMessage(val message: String) {

    private val name: String
        get() = message.substringBefore(" | ")

    override fun equals(other: Any?) = other is KibanaMessage && other.name == name

    override fun hashCode() = name.hashCode()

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
