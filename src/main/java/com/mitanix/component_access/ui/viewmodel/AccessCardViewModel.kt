/*
 * Presents a signed-in user's access card to a fragment. It mostly re-exposes LiveData from the
 * settings, user, app-state and access-message repositories and from DralaniaAccess, so observers
 * share the state those objects hold. Card actions are forwarded to DralaniaAccess together with
 * the currently selected card provider. The user photo is resolved inside bgWork and handed back
 * through a callback.
 */
package com.mitanix.component_access.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.mitanix.base.data.repository.LiveEvent
import com.mitanix.base.device.extension.bgWork
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.component_access.R
import com.mitanix.component_access.data.repository.AccessMessageRepository
import com.mitanix.component_access.data.repository.AcsUserPhotoRepository
import com.mitanix.component_access.domain.entity.Message
import com.mitanix.component_settings.data.repository.SettingsRepository
import com.mitanix.component_settings.domain.entity.Settings

import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.AccessActions
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.CardState
import eu.dralania.sharryaccess.domain.entity.SingleLiveEvent
import eu.dralania.sharryaccess.domain.entity.UserMessage

import org.koin.core.component.inject

class AccessCardViewModel : BaseFragmentViewModel() {

    private val signedInUserRepository: SignedInUserRepository by inject()

    private val appStateRepository: AppStateRepository by inject()

    private val settingsRepository: SettingsRepository by inject()

    private val acsUserPhotoRepository: AcsUserPhotoRepository by inject()

    private val accessMessageRepository: AccessMessageRepository by inject()

    val settings: MutableLiveData<Settings> = settingsRepository.entity

    /**
     * Takes the first provider from the settings value present at construction; if settings are
     * unset or the provider list is empty, the !! throws and the view model cannot be created.
     */
    var accessCardProvider: CardProvider = settings.value?.accessCardsProvider?.firstOrNull()!!

    val signedInUser: MutableLiveData<User> = signedInUserRepository.entity

    val permissionGranted: LiveEvent<Pair<String, Boolean>> = appStateRepository.permissionGranted

    /**
     * Lazy, so the provider is read on first access; reassigning accessCardProvider afterwards
     * does not switch this to the new provider's state.
     */
    val accessCardState: MutableLiveData<CardState> by lazy { accessCardProvider.accessManager.cardState }

    val isNfcSupported: MutableLiveData<Boolean> = accessMessageRepository.nfcSupported

    val userMessage: SingleLiveEvent<UserMessage> = DralaniaAccess.userMessage

    val openingEvent: SingleLiveEvent<Boolean> = DralaniaAccess.openingEvent

    /**
     * Evaluated once at construction, so a later permission change is not reflected; a missing
     * user or permissions object yields false.
     */
    val isAccessCardPermissionGranted =
        signedInUserRepository.entity.value?.permissions?.virtualCardAccess == true

    val accessErrorState: MutableLiveData<List<Message>> = accessMessageRepository.list

    val nfcState: MutableLiveData<AccessMessageRepository.IndicatorState> = accessMessageRepository.nfcState

    val bluetoothState: MutableLiveData<AccessMessageRepository.IndicatorState> = accessMessageRepository.bluetoothState

    fun checkCard() {
        // Uses whichever provider accessCardProvider holds at call time, so a reassignment takes
        // effect here immediately.
        DralaniaAccess.performAccessAction(accessCardProvider, AccessActions.CHECK_CARD)
    }

    fun isBleLocationPermissionRequired (): Boolean {
        return accessMessageRepository.isBleLocationPermissionRequired
    }

    /**
     * The callback is called from inside the bgWork block, not posted through LiveData.
     */
    fun loadUserPhotoUrl(photoUrlCallback: (Pair<String?, Int>) -> Unit) {
        bgWork {
            val userPhotoCrop = acsUserPhotoRepository.fetch()

            // Prefers the cropped ACS photo and falls back to the profile image; when both are
            // missing the URL is null and the caller shows the placeholder.
            val imageUrl = userPhotoCrop?.thumbnailPattern
                ?: signedInUser.value?.image?.thumbnailPattern

            val placeholderResId = R.drawable.ic_placeholder_user

            photoUrlCallback(Pair(imageUrl, placeholderResId))
        }
    }

    fun revokeCard() {
        DralaniaAccess.performAccessAction(accessCardProvider, AccessActions.REVOKE_CARD)
    }
}
