/*
 * Connection kinds, BLE or NFC, each carrying a readable name string.
 */
package eu.dralania.sharryaccess.domain.entity

enum class ConnectionType(val connectionName: String) {
    BLE_CONNECTION("BLE connection"),
    NFC_CONNECTION("NFC connection")
}
