/*
 * Keeps the latest settings in a LiveData that refresh fills. The request runs on a background
 * thread, with the signed-in user's uuid passed to fetch, and each result is posted to entity.
 */
package com.mitanix.component_settings.data.repository

import androidx.lifecycle.MutableLiveData
import com.mitanix.base.device.extension.bgWork
import com.mitanix.baseapp.data.extension.fetch
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.component_settings.data.api.SettingsApi
import com.mitanix.component_settings.domain.entity.Settings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The building's settings; null until they are first fetched.
 */
class SettingsRepository : KoinComponent {

    private val settingsApi by inject<SettingsApi>()
    private val signedInUserRepository by inject<SignedInUserRepository>()

    val entity = MutableLiveData<Settings>()

    /**
     * Fetches the settings in the background.
     */
    fun refresh() {
        // Uses postValue, which may be called from any thread, since this runs inside bgWork.
        bgWork { fetch(settingsApi.getSettings(), signedInUserRepository.getSignedUserUuid()) { entity.postValue(it) } }
    }
}
