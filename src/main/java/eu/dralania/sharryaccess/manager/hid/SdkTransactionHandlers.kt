/*
 * Provides success and failure handlers for the HID SDK's application startup, endpoint setup,
 * endpoint update and endpoint unregistration. Every handler logs under
 * HidAccessManager.cardProvider, with the step's name as the tag. Handlers that carry a caller's
 * callback are classes, and failures that only log are shared objects. Only endpoint update gives
 * its failure path a callback, and there that callback is optional.
 */
package eu.dralania.sharryaccess.manager.hid

import com.hid.origo.api.OrigoMobileKeysException
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharrylogger.entity.LogLevel

/**
 * The ends of the mobile-keys SDK's transactions: each is logged, a success then runs its caller's callback.
 */
private fun logSdk(tag: String, logLevel: LogLevel, message: String) =
    DralaniaAccess.logAction(HidAccessManager.cardProvider, logLevel, tag, message)

/**
 * The log entry is written before the callback runs, so it is recorded even if the callback
 * throws.
 */
class ApplicationStartupSuccess(private val applicationStartedCallback: () -> Unit) : () -> Unit {
    override fun invoke() {
        logSdk("Application startup", LogLevel.INFO, "Application started")
        applicationStartedCallback()
    }
}

object ApplicationStartupFailure : (OrigoMobileKeysException) -> Unit {
    override fun invoke(exception: OrigoMobileKeysException) =
        logSdk("Application startup", LogLevel.ERROR, "Application startup failed | ${exception.message}")
}

class EndpointSetupSuccess(private val endpointSetupCallback: () -> Unit) : () -> Unit {
    override fun invoke() {
        logSdk("Endpoint setup", LogLevel.INFO, "Endpoint set up")
        endpointSetupCallback()
    }
}

object EndpointSetupFailure : (OrigoMobileKeysException) -> Unit {
    override fun invoke(exception: OrigoMobileKeysException) =
        logSdk("Endpoint setup", LogLevel.ERROR, "Endpoint setup failed | ${exception.message}")
}

/**
 * An update that brought no key counts as failed.
 */
class EndpointUpdateSuccess(
    private val endpointUpdatedSuccess: () -> Unit,
    private val endpointUpdatedFailed: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // Completion alone is not enough: getCardFromSdk is asked afterwards, and only a non-null
        // key counts as success.
        if (HidSdkManager.getCardFromSdk() != null) {
            logSdk("Endpoint update", LogLevel.INFO, "Endpoint updated")
            endpointUpdatedSuccess()
        } else {
            logSdk("Endpoint update", LogLevel.ERROR, "Endpoint updated without a key")
            // A null endpointUpdatedFailed means no failure notice goes out, but the error is
            // still logged.
            endpointUpdatedFailed?.invoke()
        }
    }
}

/**
 * Shares the optional failure callback with EndpointUpdateSuccess, so an SDK failure and an update
 * without a key reach the caller the same way.
 */
class EndpointUpdateFailure(private val endpointUpdatedFailed: (() -> Unit)?) : (OrigoMobileKeysException) -> Unit {
    override fun invoke(exception: OrigoMobileKeysException) {
        logSdk("Endpoint update", LogLevel.ERROR, "Endpoint update failed | ${exception.message}")
        endpointUpdatedFailed?.invoke()
    }
}

class UnregisterEndpointSuccess(private val unregisterEndpointCallback: () -> Unit) : () -> Unit {
    override fun invoke() {
        logSdk("Unregister endpoint", LogLevel.INFO, "Endpoint unregistered")
        unregisterEndpointCallback()
    }
}

object UnregisterEndpointFailure : (OrigoMobileKeysException) -> Unit {
    override fun invoke(exception: OrigoMobileKeysException) =
        logSdk("Unregister endpoint", LogLevel.ERROR, "Unregistering the endpoint failed | ${exception.message}")
}
