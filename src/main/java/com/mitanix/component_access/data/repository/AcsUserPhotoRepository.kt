package com.mitanix.component_access.data.repository

import com.mitanix.baseapp.data.extension.fetch
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.component_access.data.api.AcsApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AcsUserPhotoRepository : KoinComponent {

    private val acsApi by inject<AcsApi>()
    private val signedInUserRepository by inject<SignedInUserRepository>()

    /**
     * Blocking; null when the access control system has no photo of the user.
     */
    fun fetch(): Image? = fetch(acsApi.getUserPhoto(), signedInUserRepository.getSignedUserUuid())
}
