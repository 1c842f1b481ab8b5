/*
 * Exposes the license plate repository's entity as the screen's plate list. It asks the repository
 * to refresh once, when the view model is created.
 */
package com.mitanix.feature_access.ui.viewmodel

import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import com.mitanix.component_access.data.repository.LicensePlateRepository
import com.mitanix.feature_access.domain.nav.AccessNavigator
import org.koin.core.component.inject

class AccessViewModel : BaseFragmentViewModel() {
    private val navigator: AccessNavigator by inject()

    private val licensePlateRepository: LicensePlateRepository by inject()

    /**
     * The user's license plates, fetched when the screen opens.
     */
    val licensePlates = licensePlateRepository.entity.also { licensePlateRepository.refresh() }
}
