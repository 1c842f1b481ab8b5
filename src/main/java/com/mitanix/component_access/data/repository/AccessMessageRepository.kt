/*
 * Reads the on, off or unsupported state of Bluetooth, NFC and the location permission, plus a
 * list of warning messages, and posts them all to LiveData. This happens once on construction and
 * again on each broadcast the receiver gets. Because postValue is used, updateStates may run on
 * any thread, and observers get the values later on the main thread. A Bluetooth change between
 * two reads is logged to the access library once that library is initialized. Messages have fixed
 * ids 1 to 3 and appear only while their condition holds.
 */
package com.mitanix.component_access.data.repository

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import androidx.lifecycle.MutableLiveData
import com.mitanix.base.device.BaseApp
import com.mitanix.base.device.extension.isDeviceConnected
import com.mitanix.base.ui.extension.checkPermission
import com.mitanix.component_access.R
import com.mitanix.component_access.domain.entity.Message
import com.mitanix.component_access.domain.entity.MessageAction
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharrylogger.entity.KibanaMessage
import eu.dralania.sharrylogger.entity.LogLevel

/**
 * The state of the radios and services that access needs (Bluetooth, NFC, location, the network) and the messages
 * about them. The app registers the receiver for their changes; each change reads all of them again.
 */
class AccessMessageRepository {

    enum class IndicatorState {
        ON,
        OFF,
        NOT_SUPPORTED
    }

    enum class ActionMessageState {
        ERROR,
        WARNING
    }

    /**
     * Each LiveData has no value until the post from the updateStates call in init has been
     * delivered on the main thread.
     */
    val bluetoothState = MutableLiveData<IndicatorState>()
    val nfcState = MutableLiveData<IndicatorState>()
    val locationState = MutableLiveData<IndicatorState>()
    /**
     * Mirrors nfcState: false only when the device has no NFC adapter.
     */
    val nfcSupported = MutableLiveData<Boolean>()
    val list = MutableLiveData<List<Message>>()

    /**
     * Before Android 12 a BLE scan needs the location permission.
     */
    val isBleLocationPermissionRequired = Build.VERSION.SDK_INT < Build.VERSION_CODES.S

    /**
     * Ignores the intent's action, so any broadcast triggers a full re-read.
     */
    val hardwareServiceStateChangedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = updateStates()
    }

    init {
        updateStates()
    }

    fun updateStates() {
        val context = BaseApp.instance
        // No default adapter means the hardware is missing and gives NOT_SUPPORTED; otherwise the
        // enabled flag picks ON or OFF.
        val bluetooth = BluetoothAdapter.getDefaultAdapter()?.let { if (it.isEnabled) IndicatorState.ON else IndicatorState.OFF }
            ?: IndicatorState.NOT_SUPPORTED
        val nfc = NfcAdapter.getDefaultAdapter(context)?.let { if (it.isEnabled) IndicatorState.ON else IndicatorState.OFF }
            ?: IndicatorState.NOT_SUPPORTED
        val location = when {
            // When the permission is not needed, the indicator reads NOT_SUPPORTED instead of ON
            // or OFF.
            !isBleLocationPermissionRequired -> IndicatorState.NOT_SUPPORTED
            context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) -> IndicatorState.ON
            else -> IndicatorState.OFF
        }
        // Logging runs before the post, so bluetoothState.value still holds the last delivered
        // state to compare with.
        logBluetoothChange(bluetooth)
        bluetoothState.postValue(bluetooth)
        nfcState.postValue(nfc)
        nfcSupported.postValue(nfc != IndicatorState.NOT_SUPPORTED)
        locationState.postValue(location)
        // listOfNotNull drops each message whose takeIf condition fails. For example, Bluetooth
        // OFF, NFC ON and no network gives messages 1 and 3. Unsupported Bluetooth or NFC raises
        // no message, because only OFF counts.
        list.postValue(listOfNotNull(
            Message(1, ActionMessageState.ERROR, R.string.access_card_label_bluetoothDisabled, listOf(
                MessageAction(R.string.access_action_turnOn, R.drawable.ic_arrow_right, Gravity.END) {
                    // The message's action opens the system Bluetooth settings.
                    openSettings(Settings.ACTION_BLUETOOTH_SETTINGS)
                }
            )).takeIf { bluetooth == IndicatorState.OFF },
            Message(2, ActionMessageState.WARNING, R.string.access_card_label_nfcOff).takeIf { nfc == IndicatorState.OFF },
            Message(3, ActionMessageState.WARNING, R.string.global_error_noNetwork).takeIf { !isDeviceConnected() }
        ))
    }

    /**
     * The activity is started from the application context, which has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is required.
     */
    fun openSettings(action: String) {
        BaseApp.instance.startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Bluetooth going on or off is an access event once access runs.
     */
    private fun logBluetoothChange(bluetooth: IndicatorState) {
        val previous = bluetoothState.value
        // Nothing is logged on the first read (previous is null), when the state is unchanged, or
        // before the access library is initialized. For example, OFF followed by ON logs a
        // turned-on event.
        if (previous != null && previous != bluetooth && DralaniaAccess.isAccessInitialized) {
            DralaniaAccess.logAction(
                DralaniaAccess.accessConfig.cardProviders.first(),
                LogLevel.INFO,
                "Bluetooth state",
                "Bluetooth $bluetooth",
                if (bluetooth == IndicatorState.ON) KibanaMessage.BleTurnedOn else KibanaMessage.BleTurnedOff
            )
        }
    }
}
