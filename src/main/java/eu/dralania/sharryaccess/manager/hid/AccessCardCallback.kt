package eu.dralania.sharryaccess.manager.hid

import eu.dralania.sharryaccess.domain.entity.AccessCard

/**
 * The answer to a card detail check.
 */
interface AccessCardCallback {
    fun onCardReceived(card: AccessCard)
    fun onNoCardReceived()
    fun onConnectionError(errorCode: Int? = null)
}
