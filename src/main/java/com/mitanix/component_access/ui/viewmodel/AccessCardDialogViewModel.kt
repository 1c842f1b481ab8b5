package com.mitanix.component_access.ui.viewmodel

import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.component_access.data.repository.AccessMessageRepository
import org.koin.core.component.inject

/**
 * The card's detail and issuing dialogs: the card as the card's view model has it, and what the phone needs to open
 * doors.
 */
class AccessCardDialogViewModel : BaseFragmentViewModel() {

    private val accessMessageRepository by inject<AccessMessageRepository>()
    private val appStateRepository by inject<AppStateRepository>()
    private val accessCardViewModel by inject<AccessCardViewModel>()

    val accessCardProvider = accessCardViewModel.accessCardProvider
    val signedInUser = accessCardViewModel.signedInUser
    val accessCardState = accessCardViewModel.accessCardState
    val userMessage = accessCardViewModel.userMessage
    val bluetoothState = accessCardViewModel.bluetoothState
    val nfcState = accessCardViewModel.nfcState
    val locationState = accessMessageRepository.locationState
    val isBleLocationPermissionRequired = accessMessageRepository.isBleLocationPermissionRequired

    /**
     * The photo the dialog shows.
     */
    val userPhotoUrl = MutableLiveData<String?>()

    fun updateUserPhoto(url: String?) {
        userPhotoUrl.value = url
    }

    fun loadUserPhotoUrl(photoUrlCallback: (Pair<String?, Int>) -> Unit) = accessCardViewModel.loadUserPhotoUrl(photoUrlCallback)

    fun openBluetoothSettings() = accessMessageRepository.openSettings(Settings.ACTION_BLUETOOTH_SETTINGS)

    fun openNfcSettings() = accessMessageRepository.openSettings(Settings.ACTION_NFC_SETTINGS)

    /**
     * The answer to a permission request; the indicators are read again.
     */
    fun permissionGranted(permission: String, granted: Boolean) {
        appStateRepository.permissionGranted.postValue(permission to granted)
        accessMessageRepository.updateStates()
    }
}
