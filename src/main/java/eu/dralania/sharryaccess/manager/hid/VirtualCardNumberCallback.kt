/*
 * Receives the outcome of getVirtualCardNumber: either a possibly null number or a connection
 * error.
 */
package eu.dralania.sharryaccess.manager.hid

interface VirtualCardNumberCallback {
    fun onNumberReceived(virtualCardNumber: String?)
    fun onConnectionError()
}
