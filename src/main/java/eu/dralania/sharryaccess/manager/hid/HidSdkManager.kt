/*
 * Wraps the HID Origo mobile-keys SDK in one singleton. Each SDK call in the sdk region first goes
 * through mobileKeysFactory, which returns the shared OrigoMobileKeysApi and initializes it on
 * first use with the lazily built API and scan configurations. Endpoint setup, update, startup and
 * unregistration hand caller lambdas to success and failure wrapper callbacks, so results arrive
 * asynchronously. Reader work (HCE, scanning and manual opening) goes through the SDK's reader
 * connection controller, and scanning start and stop are logged through DralaniaAccess.logAction.
 * createNotification builds a notification whose action starts HidAccessActionService with an
 * open-door extra.
 */
package eu.dralania.sharryaccess.manager.hid

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import androidx.annotation.UiThread
import androidx.core.app.NotificationCompat
import com.hid.origo.api.OrigoApiConfiguration
import com.hid.origo.api.OrigoMobileKey
import com.hid.origo.api.OrigoMobileKeysApi
import com.hid.origo.api.OrigoMobileKeysException
import com.hid.origo.api.ble.OrigoOpeningTrigger
import com.hid.origo.api.ble.OrigoOpeningType
import com.hid.origo.api.ble.OrigoScanConfiguration
import com.mitanix.base.device.BaseApp
import com.mitanix.base.device.extension.uiWork
import eu.dralania.sharryaccess.R
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.AccessActions
import eu.dralania.sharryaccess.manager.HidAccessActionService
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

internal object HidSdkManager {

    /**
     * Read when the object is first touched, so DralaniaAccess.accessConfig must be set before any
     * member of this object is used.
     */
    internal val APPLICATION_ID = "HID-Acme-${DralaniaAccess.accessConfig.buildingName}"
    /**
     * Adds the version name and code to the same prefix as APPLICATION_ID. For example, building
     * "North", version "2.1" and code 21 give "HID-Acme-North-2.1 (21)".
     */
    internal val applicationIdWithVersion = "HID-Acme-${DralaniaAccess.accessConfig.buildingName}-${DralaniaAccess.accessConfig.versionName} (${DralaniaAccess.accessConfig.versionCode})"

    /**
     * Built on first read rather than when the object loads, so OpeningTriggersInitializer runs
     * only when the triggers are first needed.
     */
    internal val openingTriggers: Array<OrigoOpeningTrigger> by lazy { OpeningTriggersInitializer() }

    /**
     * In the shown code both configurations are read only by the initialize call below, so they
     * are built only when the SDK is first initialized.
     */
    private val scanConfiguration: OrigoScanConfiguration by lazy { ScanConfigurationInitializer() }

    private val apiConfiguration: OrigoApiConfiguration by lazy { ApiConfigurationInitializer() }

    // Initializes the SDK on first use
    internal fun mobileKeysFactory(): OrigoMobileKeysApi =
        OrigoMobileKeysApi.getInstance().apply {
            // Skips initialize once the shared instance reports that it is initialized, so
            // repeated calls reuse the same setup.
            if (!isInitialized) {
                initialize(
                    BaseApp.instance,
                    apiConfiguration,
                    scanConfiguration,
                    APPLICATION_ID
                )
            }
        }

    // region notification
    internal fun createNotification(): Notification =
        NotificationCompat.Builder(BaseApp.instance, DralaniaAccess.channelId)
            .setSmallIcon(DralaniaAccess.notificationIconDrawableRes)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .addAction(
                NotificationCompat.Action(
                    R.drawable.ic_lock_open,
                    DralaniaAccess.openDoorStringRes?.let { BaseApp.instance.getString(it) },
                    PendingIntent.getService(
                        BaseApp.instance,
                        System.currentTimeMillis().toInt(),
                        Intent(
                            BaseApp.instance,
                            HidAccessActionService::class.java
                        ).apply {
                            // The extra is keyed by the enum constant's name, so the service must
                            // look it up with AccessActions.OPEN_DOOR.name.
                            putExtra(AccessActions.OPEN_DOOR.name, true)
                        },
                        0
                    )
                )
            )
            .build()
    // endregion notification

    // region sdk
    fun applicationStartupSDK(applicationStartedCallback: () -> Unit) {
        // If mobileKeys is null, the safe call skips startup and applicationStartedCallback never
        // runs. The same holds for the other mobileKeys calls below.
        mobileKeysFactory().mobileKeys?.applicationStartup(
            MobileKeysCallbackLambda(
                ApplicationStartupSuccess(applicationStartedCallback),
                ApplicationStartupFailure
            )
        )
    }

    fun endpointSetupSDK(invitationCode: String, endpointSetupCallback: () -> Unit) {
        mobileKeysFactory().mobileKeys?.endpointSetup(
            MobileKeysCallbackLambda(
                EndpointSetupSuccess(endpointSetupCallback),
                EndpointSetupFailure
            ),
            invitationCode
        )
    }

    /**
     * The optional failure lambda is handed to both the success wrapper and the failure wrapper.
     */
    fun endpointUpdateSDK(endpointUpdatedSuccess: () -> Unit, endpointUpdatedFailed: (() -> Unit)? = null) {
        mobileKeysFactory().mobileKeys?.endpointUpdate(
            MobileKeysProgressCallbackLambda(
                EndpointUpdateSuccess(endpointUpdatedSuccess, endpointUpdatedFailed),
                EndpointUpdateFailure(endpointUpdatedFailed)
            )
        )
    }

    @UiThread
    fun getCardFromSdk(): OrigoMobileKey? {
        return try {
            // Only the first key the SDK lists is returned, and with no keys the result is null.
            mobileKeysFactory().mobileKeys.listMobileKeys().firstOrNull()
        } catch (e: OrigoMobileKeysException) {
            // Both catch branches print the trace and return null, so to callers an SDK error
            // looks the same as having no key.
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun isEndpointSetupCompleteSDK() = mobileKeysFactory().mobileKeys?.isEndpointSetupComplete ?: false

    /**
     * Because mobileKeysFactory initializes first, this reports the state after that
     * initialization attempt.
     */
    fun isMobileKeysFactoryInitializedSDK() = mobileKeysFactory().isInitialized

    fun isScanningSDK() = mobileKeysFactory().origiReaderConnectionController.isScanning

    fun openDoorManuallySDK() {
        // Opening is tried only while scanning and only on the first listed reader. With no
        // readers nothing happens.
        if (isScanningSDK()) {
            mobileKeysFactory().origiReaderConnectionController.listReaders().firstOrNull()?.let { reader ->
                try {
                    // Exceptions from openReader are printed and not passed on, so a failed
                    // opening does not reach the caller.
                    mobileKeysFactory().origiReaderConnectionController.openReader(
                        reader,
                        OrigoOpeningType.APPLICATION_SPECIFIC
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun startHardwareScanningSDK() {
        try {
            with(mobileKeysFactory().origiReaderConnectionController) {
                // HCE is enabled before the scanning work is queued through uiWork with this
                // controller.
                enableHce()
                uiWork(HardwareScanningWork(this))

                // This success entry is written right after the work is handed to uiWork.
                DralaniaAccess.logAction(
                        cardProvider = HidAccessManager.cardProvider,
                        tag = "Start hardware scanning",
                        logLevel = LogLevel.INFO,
                        responseMessage = "Hardware scanning started",
                        kibanaMessage = KibanaMessage.AccessScanning
                )
            }
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught here. It is logged at INFO level with the
            // exception message appended to the Kibana text.
            DralaniaAccess.logAction(
                cardProvider = HidAccessManager.cardProvider,
                tag = "Start hardware scanning",
                logLevel = LogLevel.INFO,
                responseMessage = "Hardware scanning failed",
                kibanaMessage = KibanaMessage("Access scanning failed | ${e.message}")
            )
        }
    }

    fun stopHardwareScanningSDK() {
        with(mobileKeysFactory().origiReaderConnectionController) {
            // Stopping and logging happen only while scanning is active, so a repeated call
            // neither stops again nor logs.
            if (this.isScanning) {
                stopScanning()

                DralaniaAccess.logAction(
                        cardProvider = HidAccessManager.cardProvider,
                        tag = "Stop hardware scanning",
                        logLevel = LogLevel.INFO,
                        responseMessage = "Hardware scanning stopped",
                        kibanaMessage = KibanaMessage.AccessStoppedScanning
                )
            }
        }
    }

    fun unregisterEndpointSDK(unregisterEndpointCallback: () -> Unit) {
        // Uses the progress callback variant, like endpointUpdate, and runs
        // unregisterEndpointCallback through the success wrapper.
        mobileKeysFactory().mobileKeys?.unregisterEndpoint(
            MobileKeysProgressCallbackLambda(
                UnregisterEndpointSuccess(unregisterEndpointCallback),
                UnregisterEndpointFailure
            )
        )
    }
    // endregion sdk
}
