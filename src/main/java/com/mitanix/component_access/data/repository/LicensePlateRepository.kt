/*
 * Holds the user's license plates in LiveData and reloads them after each successful save. Every
 * request goes through fetch together with the signed-in user's uuid.
 */
package com.mitanix.component_access.data.repository

import androidx.lifecycle.MutableLiveData
import com.mitanix.base.device.extension.bgWork
import com.mitanix.baseapp.data.extension.fetch
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.component_access.data.api.ParkingApi
import com.mitanix.component_access.domain.entity.LicensePlate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The user's license plates.
 */
class LicensePlateRepository : KoinComponent {

    private val parkingApi by inject<ParkingApi>()
    private val signedInUserRepository by inject<SignedInUserRepository>()

    val entity = MutableLiveData<List<LicensePlate>>()

    fun refresh() {
        // Returns at once; bgWork runs the request, and whatever fetch hands to the callback is
        // posted to entity.
        bgWork { fetch(parkingApi.getLicensePlates(), signedInUserRepository.getSignedUserUuid()) { entity.postValue(it) } }
    }

    /**
     * Blocking: creates the plate, or saves it when it has an id. true when the API took it.
     */
    fun save(licensePlate: LicensePlate): Boolean {
        // An existing id selects the PUT to that id, and a null id selects the POST. For example,
        // id 5 edits plate 5.
        val request = licensePlate.id?.let { parkingApi.editLicensePlate(it, licensePlate) }
            ?: parkingApi.createLicensePlate(licensePlate)
        // A null result from fetch counts as failure, and then no refresh runs.
        val saved = fetch(request, signedInUserRepository.getSignedUserUuid()) != null
        if (saved) refresh()
        return saved
    }
}
