package eu.dralania.sharryaccess.manager

import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.CardState

/**
 * A card provider's side of access: its card's state and the actions on it.
 */
interface AccessManager {
    /**
     * The preference under which the card's key is stored.
     */
    val binaryKeyName: String
    val cardProvider: CardProvider
    val cardState: MutableLiveData<CardState>

    fun checkCard()
    fun issueCard()
    fun revokeCard()
    fun cancelCard()
    fun openDoorManually()
    fun initAccess()
    fun destroy()
    fun isScanning(): Boolean
    fun isSdkInitialized(): Boolean
    fun stopScanning()

    fun loadBinaryKey(): String? = DralaniaAccess.sharedPreferences.getString(binaryKeyName, null)

    /**
     * null removes the stored key.
     */
    fun saveBinaryKey(binaryKey: String?) = DralaniaAccess.sharedPreferences.edit { putString(binaryKeyName, binaryKey) }
}
