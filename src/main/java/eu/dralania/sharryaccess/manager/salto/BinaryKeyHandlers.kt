/*
 * Turns each Salto binary-key answer into exactly one call on a SaltoApiManager.BinaryKeyCallback:
 * keyReceived, keyNotReceived or keyError. Both success handlers share handleKey and differ only
 * in their log tag. A refused generate also posts the error to DralaniaAccess.userMessage, and
 * only a refused get can reach keyError.
 */
package eu.dralania.sharryaccess.manager.salto

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.data.extension.ApiError
import eu.dralania.sharryaccess.data.json.response.BinaryKeyJson
import eu.dralania.sharryaccess.domain.entity.UserMessage
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel
import java.net.HttpURLConnection

/**
 * An answer without a key means the user has none.
 */
private fun handleKey(tag: String, binaryKey: BinaryKeyJson?, binaryKeyCallback: SaltoApiManager.BinaryKeyCallback) {
    // The log line and the callback test the same condition, so "Key received" is logged exactly
    // when keyReceived is called.
    DralaniaAccess.logAction(SaltoAccessManager.cardProvider, LogLevel.INFO, tag, if (binaryKey?.binaryKey != null) "Key received" else "No key")
    // For example, a body whose binaryKey is null fails takeIf and falls through to
    // keyNotReceived, just as a null body does.
    binaryKey?.takeIf { it.binaryKey != null }?.let(binaryKeyCallback::keyReceived) ?: binaryKeyCallback.keyNotReceived()
}

internal class GenerateBinaryKeySuccess(private val binaryKeyCallback: SaltoApiManager.BinaryKeyCallback) : (BinaryKeyJson?) -> Unit {
    override fun invoke(binaryKey: BinaryKeyJson?) = handleKey("Generate binary key", binaryKey, binaryKeyCallback)
}

/**
 * A refused key is the user's to read, and leaves them without one.
 */
internal class GenerateBinaryKeyFailure(private val binaryKeyCallback: SaltoApiManager.BinaryKeyCallback) : (ApiError) -> Unit {
    override fun invoke(apiError: ApiError) {
        // The Kibana message combines the generate-card error name with the API's error after " |
        // ", so it still equals AccessFailedGenerateCardApiError.
        DralaniaAccess.logAction(SaltoAccessManager.cardProvider, LogLevel.ERROR, "Generate binary key", "Refused | ${apiError.error}", KibanaMessage("${KibanaMessage.AccessFailedGenerateCardApiError} | ${apiError.error}"))
        DralaniaAccess.userMessage.postValue(UserMessage.ApiErrorUserMessage(apiError))
        binaryKeyCallback.keyNotReceived()
    }
}

internal class GetBinaryKeySuccess(private val binaryKeyCallback: SaltoApiManager.BinaryKeyCallback) : (BinaryKeyJson?) -> Unit {
    override fun invoke(binaryKey: BinaryKeyJson?) = handleKey("Get binary key", binaryKey, binaryKeyCallback)
}

/**
 * No key (404) means none; any other refusal is an error, after which the stored key may serve.
 */
internal class GetBinaryKeyFailure(private val binaryKeyCallback: SaltoApiManager.BinaryKeyCallback) : (ApiError) -> Unit {
    override fun invoke(apiError: ApiError) {
        // Every refusal is logged at ERROR level, including the 404 that only means the user has
        // no key.
        DralaniaAccess.logAction(SaltoAccessManager.cardProvider, LogLevel.ERROR, "Get binary key", "Refused | ${apiError.error}")
        // For example, code 404 gives keyNotReceived, while 401 or 500 gives keyError.
        if (apiError.code == HttpURLConnection.HTTP_NOT_FOUND) binaryKeyCallback.keyNotReceived() else binaryKeyCallback.keyError()
    }
}
