// Stand-in for the HID Origo mobile-keys SDK, a device SDK that can't be had here: a plain in-memory phone with the
// members the access library calls. Setting up with an invitation code makes one key, a scan finds one reader in reach,
// and opening it succeeds while the key is there.
package com.hid.origo.api

import android.content.Context
import com.hid.origo.api.ble.OrigoReaderConnectionController
import com.hid.origo.api.ble.OrigoScanConfiguration
import java.util.Date

class OrigoMobileKeysApi private constructor() {

    var isInitialized = false
        private set

    val mobileKeys = OrigoMobileKeys()
    val origiReaderConnectionController = OrigoReaderConnectionController(mobileKeys)

    fun initialize(
        context: Context,
        apiConfiguration: OrigoApiConfiguration,
        scanConfiguration: OrigoScanConfiguration,
        applicationId: String
    ) {
        origiReaderConnectionController.configure(context, scanConfiguration)
        isInitialized = true
    }

    companion object {
        private val instance = OrigoMobileKeysApi()

        fun getInstance() = instance
    }
}

class OrigoApiConfiguration(val applicationId: String, val applicationDescription: String)

class OrigoMobileKey(val cardNumber: String, val beginDate: Date)

class OrigoMobileKeysException(message: String) : Exception(message)

interface OrigoMobileKeysCallback {
    fun handleMobileKeysTransactionCompleted()
    fun handleMobileKeysTransactionFailed(exception: OrigoMobileKeysException)
}

interface OrigoMobileKeysProgressCallback : OrigoMobileKeysCallback

/**
 * The phone's endpoint: set up with an invitation code, it receives that invitation's key on its next update.
 */
class OrigoMobileKeys {

    private var invitationCode: String? = null
    private val keys = mutableListOf<OrigoMobileKey>()

    val isEndpointSetupComplete: Boolean
        get() = invitationCode != null

    fun applicationStartup(callback: OrigoMobileKeysCallback) = callback.handleMobileKeysTransactionCompleted()

    fun endpointSetup(callback: OrigoMobileKeysCallback, invitationCode: String) {
        if (invitationCode.isBlank()) {
            callback.handleMobileKeysTransactionFailed(OrigoMobileKeysException("Invalid invitation code"))
        } else {
            this.invitationCode = invitationCode
            callback.handleMobileKeysTransactionCompleted()
        }
    }

    fun endpointUpdate(callback: OrigoMobileKeysProgressCallback) {
        val code = invitationCode
        if (code == null) {
            callback.handleMobileKeysTransactionFailed(OrigoMobileKeysException("Endpoint is not set up"))
        } else {
            if (keys.isEmpty()) keys.add(OrigoMobileKey(code, Date()))
            callback.handleMobileKeysTransactionCompleted()
        }
    }

    fun listMobileKeys(): List<OrigoMobileKey> = keys.toList()

    fun unregisterEndpoint(callback: OrigoMobileKeysProgressCallback) {
        invitationCode = null
        keys.clear()
        callback.handleMobileKeysTransactionCompleted()
    }
}

enum class OrigoReaderConnectionInfoType {
    INFO_CORRECT_LENGTH,
    INFO_WRONG_LENGTH
}
