/*
 * Adapts the HID SDK's transaction callbacks to plain functions: completion and failure each
 * forward to the function given at construction. The progress variant overrides nothing, so it can
 * be passed wherever OrigoMobileKeysProgressCallback is required.
 */
package eu.dralania.sharryaccess.manager.hid

import com.hid.origo.api.OrigoMobileKeysCallback
import com.hid.origo.api.OrigoMobileKeysException
import com.hid.origo.api.OrigoMobileKeysProgressCallback

/**
 * Hands an SDK transaction's end to one of two functions.
 */
open class MobileKeysCallbackLambda(
    private val onCompleted: () -> Unit,
    private val onFailed: (OrigoMobileKeysException) -> Unit
) : OrigoMobileKeysCallback {
    override fun handleMobileKeysTransactionCompleted() = onCompleted()

    override fun handleMobileKeysTransactionFailed(exception: OrigoMobileKeysException) = onFailed(exception)
}

class MobileKeysProgressCallbackLambda(
    onCompleted: () -> Unit,
    onFailed: (OrigoMobileKeysException) -> Unit
) : MobileKeysCallbackLambda(onCompleted, onFailed), OrigoMobileKeysProgressCallback
