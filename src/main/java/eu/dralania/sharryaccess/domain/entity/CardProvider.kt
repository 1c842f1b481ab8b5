package eu.dralania.sharryaccess.domain.entity

import eu.dralania.sharryaccess.manager.AccessManager
import eu.dralania.sharryaccess.manager.hid.HidAccessManager
import eu.dralania.sharryaccess.manager.salto.SaltoAccessManager

enum class CardProvider {
    HID,
    SALTO,
    BIOSTAR;

    /**
     * BIOSTAR cards are only drawn: the library has no access manager for them.
     */
    val accessManager: AccessManager
        get() = when (this) {
            HID -> HidAccessManager
            SALTO -> SaltoAccessManager
            BIOSTAR -> throw UnsupportedOperationException("No access manager for $this")
        }
}
