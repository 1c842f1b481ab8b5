package eu.dralania.sharryaccess.manager.hid

import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import com.mitanix.base.device.extension.bgWork
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.AccessCard
import eu.dralania.sharryaccess.domain.entity.AccessCardActionState
import eu.dralania.sharryaccess.domain.entity.AccessCardActionType
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.CardState
import eu.dralania.sharryaccess.domain.entity.CardStatusType
import eu.dralania.sharryaccess.domain.entity.SdkAccessCard
import eu.dralania.sharryaccess.domain.entity.UserMessage
import eu.dralania.sharryaccess.manager.AccessManager

/**
 * HID virtual cards: the access API issues and keeps the card, the mobile-keys SDK holds its key on this device. The
 * uuid of the user the key was issued to is kept beside it.
 */
object HidAccessManager : AccessManager {

    private const val CARD_OWNER_NAME = "hid_card_owner"

    /**
     * HID keeps no binary key: under this name it keeps the id of the card last seen by a check.
     */
    override val binaryKeyName = "hid_card_id"
    override val cardProvider = CardProvider.HID
    override val cardState = MutableLiveData<CardState>(CardState.Unknown)

    private val sdkCard: SdkAccessCard?
        get() = HidSdkManager.getCardFromSdk()?.let { SdkAccessCard(it.cardNumber, true, it.beginDate) }

    /**
     * The card is generated when the API's card is this user's key on this device; an API card without the key here
     * belongs to another device, a key issued to someone else to another user.
     */
    override fun checkCard() = bgWork {
        DralaniaAccess.logAccessCardAction(AccessCardActionType.CHECKING_CARD, AccessCardActionState.START)
        HidApiManager.checkVirtualCardDetail(object : AccessCardCallback {
            override fun onCardReceived(card: AccessCard) {
                saveBinaryKey(card.id)
                val key = sdkCard
                cardState.postValue(
                    when {
                        key != null && DralaniaAccess.sharedPreferences.getString(CARD_OWNER_NAME, null) != DralaniaAccess.userUuid() -> CardState.DifferentUser
                        card.statusType == CardStatusType.REVOKED -> CardState.Revoked
                        key == null -> CardState.DifferentDevice
                        else -> CardState.Generated(DralaniaAccess.userUuid(), key, card)
                    }
                )
                DralaniaAccess.logAccessCardAction(AccessCardActionType.CHECKING_CARD, AccessCardActionState.FINISH_SUCCESS)
            }

            override fun onNoCardReceived() {
                cardState.postValue(CardState.ReadyToGenerate)
                DralaniaAccess.logAccessCardAction(AccessCardActionType.CHECKING_CARD, AccessCardActionState.FINISH_SUCCESS)
            }

            /**
             * Offline, a key on this device still opens doors.
             */
            override fun onConnectionError(errorCode: Int?) {
                cardState.postValue(sdkCard?.let { CardState.Generated(DralaniaAccess.userUuid(), it) } ?: CardState.Unknown)
            }
        })
    }

    /**
     * The API issues the card and gives its invitation; the SDK sets its endpoint up with it and receives the key; the
     * API activates the card and gives its number.
     */
    override fun issueCard() {
        cardState.postValue(CardState.Issuing)
        DralaniaAccess.logAccessCardAction(AccessCardActionType.ISSUE_CARD, AccessCardActionState.START)
        val issuingFailed = {
            cardState.postValue(CardState.IssuingFailed)
        }
        val sdkFailed = {
            DralaniaAccess.userMessage.postValue(UserMessage.IssuingCardFailed)
            issuingFailed()
        }
        bgWork {
            HidApiManager.issueVirtualCard({ invitationCode ->
                HidSdkManager.endpointSetupSDK(invitationCode) {
                    HidSdkManager.endpointUpdateSDK({
                        DralaniaAccess.sharedPreferences.edit { putString(CARD_OWNER_NAME, DralaniaAccess.userUuid()) }
                        HidApiManager.activateVirtualCard({ onActivated() }, sdkFailed)
                    }, sdkFailed)
                }
            }, issuingFailed)
        }
    }

    private fun onActivated() {
        HidApiManager.getVirtualCardNumber(object : VirtualCardNumberCallback {
            override fun onNumberReceived(virtualCardNumber: String?) {
                DralaniaAccess.logAccessCardAction(AccessCardActionType.GET_VIRTUAL_CARD, AccessCardActionState.FINISH_SUCCESS)
                generated(virtualCardNumber)
            }

            override fun onConnectionError() = generated(null)
        })
    }

    private fun generated(virtualCardNumber: String?) {
        cardState.postValue(
            CardState.Generated(
                DralaniaAccess.userUuid(),
                sdkCard,
                AccessCard(virtualCardNumber = virtualCardNumber, isRegistered = true, statusType = CardStatusType.ACTIVE)
            )
        )
        DralaniaAccess.logAccessCardAction(AccessCardActionType.ISSUE_CARD, AccessCardActionState.FINISH_SUCCESS)
        HidSdkManager.startHardwareScanningSDK()
    }

    /**
     * Revokes the card last seen by a check, for good, and removes this device's endpoint.
     */
    override fun revokeCard() = bgWork {
        HidApiManager.checkVirtualCardDetail(RevokePermanentlyCardCallback(loadBinaryKey().orEmpty()) { removeEndpoint() })
    }

    override fun cancelCard() = bgWork {
        HidApiManager.cancelVirtualCard { removeEndpoint() }
    }

    private fun removeEndpoint() {
        stopScanning()
        saveBinaryKey(null)
        HidSdkManager.unregisterEndpointSDK { cardState.postValue(CardState.ReadyToGenerate) }
    }

    override fun openDoorManually() = HidSdkManager.openDoorManuallySDK()

    /**
     * Starts the SDK with the reader listeners; a phone with a key scans at once.
     */
    override fun initAccess() {
        with(HidSdkManager.mobileKeysFactory().origiReaderConnectionController) {
            registerListener(BleConnectionReceiverListener())
            registerHceListener(NfcConnectionReceiverListener())
        }
        HidSdkManager.applicationStartupSDK {
            if (HidSdkManager.isEndpointSetupCompleteSDK()) HidSdkManager.startHardwareScanningSDK()
        }
    }

    override fun destroy() = stopScanning()

    override fun isScanning() = HidSdkManager.isScanningSDK()

    override fun isSdkInitialized() = HidSdkManager.isMobileKeysFactoryInitializedSDK()

    override fun stopScanning() = HidSdkManager.stopHardwareScanningSDK()
}
