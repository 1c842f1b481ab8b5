/*
 * Issues the two backend requests for a Salto binary key, one to generate a new key and one to
 * fetch the existing key. Each request goes through execute with its own success and failure
 * handler classes and a network-failure lambda. That lambda logs at ERROR level and then calls
 * keyError on the given BinaryKeyCallback. IssueCardBinaryKeyCallback, for instance, answers
 * keyError by falling back to the stored key.
 */
package eu.dralania.sharryaccess.manager.salto

import androidx.annotation.WorkerThread
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.data.extension.execute
import eu.dralania.sharryaccess.data.json.response.BinaryKeyJson
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

internal object SaltoApiManager {
    /**
     * Read once, when the object is first used, so DralaniaAccess.accessApiInstance must be ready
     * by then.
     */
    private val accessApi = DralaniaAccess.accessApiInstance

    // region binary key
    @WorkerThread
    fun generateBinaryKey(binaryKeyCallback: BinaryKeyCallback) {
        // On a network failure, logging happens before keyError, so the log entry exists even if
        // the callback throws.
        execute(
            request = accessApi.generateSaltoBinaryKey(),
            onSuccess = GenerateBinaryKeySuccess(binaryKeyCallback),
            onFailure = GenerateBinaryKeyFailure(binaryKeyCallback),
            onNetworkFailure = {
                DralaniaAccess.logAction(
                    cardProvider = SaltoAccessManager.cardProvider,
                    tag = "Generate binary key",
                    logLevel = LogLevel.ERROR,
                    responseMessage = KibanaMessage.AccessNetworkError.message,
                    kibanaMessage = KibanaMessage("${KibanaMessage.AccessNetworkError} | generateBinaryKey request")
                )

                binaryKeyCallback.keyError()
            }
        )
    }

    @WorkerThread
    fun getBinaryKey(binaryKeyCallback: BinaryKeyCallback) {
        // Same flow as generateBinaryKey with a different request and log tag.
        execute(
            request = accessApi.getSaltoBinaryKey(),
            onSuccess = GetBinaryKeySuccess(binaryKeyCallback),
            onFailure = GetBinaryKeyFailure(binaryKeyCallback),
            onNetworkFailure = {
                DralaniaAccess.logAction(
                    cardProvider = SaltoAccessManager.cardProvider,
                    tag = "Get binary key",
                    logLevel = LogLevel.ERROR,
                    responseMessage = KibanaMessage.AccessNetworkError.message,
                    kibanaMessage = KibanaMessage("${KibanaMessage.AccessNetworkError} | getBinaryKey request")
                )

                binaryKeyCallback.keyError()
            }
        )
    }

    /**
     * The three outcomes are a failed request, a response that carries no key, and a key that was
     * received.
     */
    interface BinaryKeyCallback {
        fun keyError()
        fun keyNotReceived()
        fun keyReceived(binaryKey: BinaryKeyJson)
    }
    // endregion binary key
}
