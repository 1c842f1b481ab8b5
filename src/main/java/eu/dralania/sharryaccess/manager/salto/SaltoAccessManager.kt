/*
 * Provides the Salto card provider behind the AccessManager interface and exposes card progress
 * through the cardState LiveData. Network work runs off the main thread through bgWork, and the
 * outcome arrives at handleBinaryKey. That method stores the key and posts Generated with NFC
 * scanning started, or posts ReadyToGenerate with scanning stopped. The issue date is kept in
 * shared preferences and read back for the API card's createdAt, and manual opening uses the
 * stored key over BLE.
 */
package eu.dralania.sharryaccess.manager.salto

import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import com.mitanix.base.device.extension.bgWork
import com.mitanix.base.device.extension.getApiDateTimeStringFromDateTime
import com.mitanix.base.device.extension.getDateTimeFromApiDateTimeString
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.data.json.response.BinaryKeyJson
import eu.dralania.sharryaccess.domain.entity.AccessCard
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.CardState
import eu.dralania.sharryaccess.domain.entity.CardStatusType
import eu.dralania.sharryaccess.domain.entity.SdkAccessCard
import eu.dralania.sharryaccess.manager.AccessManager
import org.joda.time.DateTime

object SaltoAccessManager : AccessManager {

    override val binaryKeyName = "salto_binary_key"

    override val cardProvider: CardProvider by lazy { SaltoCardProviderInitializer() }
    override val cardState = MutableLiveData<CardState>(CardState.Unknown)

    internal fun handleBinaryKey(binaryKeyJson: BinaryKeyJson?) {
        // The flag separates the two outcomes: either a null JSON or a null key leads to
        // ReadyToGenerate below.
        var handled = false

        // Runs before any check, so saveBinaryKey also receives null when no key came back.
        saveBinaryKey(binaryKeyJson?.binaryKey)

        binaryKeyJson?.binaryKey?.let { binaryKey ->
            val lastDigits = binaryKey.substring(binaryKey.length - 4)
            val cardNumber = binaryKeyJson.cardNumber ?: lastDigits
            // postValue lets this run from background work as well as the main thread.
            cardState.postValue(
                CardState.Generated(
                    sdkCard = SdkAccessCard(
                        cardNumber = cardNumber,
                        isRegistered = true
                    ),
                    apiCard = AccessCard(
                        virtualCardNumber = cardNumber,
                        isRegistered = true,
                        statusType = CardStatusType.ISSUED,
                        createdAt = loadIssueDateTime()
                    )
                )
            )

            SaltoSdkManager.startNfcScanning(binaryKey)
            handled = true
        }

        if (!handled) {
            cardState.postValue(CardState.ReadyToGenerate)
            SaltoSdkManager.stopNfcScanning()
        }
    }

    override fun checkCard() {
        bgWork(CheckCardWork())
    }

    override fun issueCard() {
        // Issuing is posted before the background work starts, so observers see it before any
        // result arrives.
        cardState.postValue(CardState.Issuing)

        bgWork(IssueCardWork())
    }

    override fun revokeCard() {
    }

    override fun cancelCard() {
    }

    /**
     * Without a stored key nothing happens.
     */
    override fun openDoorManually() {
        loadBinaryKey()?.let { binaryKey ->
            SaltoSdkManager.startBleOpening(binaryKey)
        }
    }

    override fun initAccess() {
    }

    // Stores the current time when no issue date has been saved yet
    private fun loadIssueDateTime(): DateTime? {
        // When nothing is stored, the current time is saved, but this call still returns null
        // because apply returns the original value. Later calls read the saved time.
        return (DralaniaAccess.sharedPreferences.getString("issue_card_datetime_name", null)?.getDateTimeFromApiDateTimeString())
            .apply {
                if (this == null) saveIssueDateTime()
            }
    }

    /**
     * Only NFC scanning is stopped, and cardState keeps its last value.
     */
    override fun destroy() {
        SaltoSdkManager.stopNfcScanning()
    }

    internal fun saveIssueDateTime() {
        DralaniaAccess.sharedPreferences.edit {
            putString("issue_card_datetime_name", DateTime.now().getApiDateTimeStringFromDateTime())
        }
    }

    override fun isScanning() = true

    override fun isSdkInitialized() = true

    override fun stopScanning() {
        SaltoSdkManager.stopNfcScanning()
    }
}
