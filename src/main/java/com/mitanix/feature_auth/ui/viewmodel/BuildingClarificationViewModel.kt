/*
 * Loads the signed-in user's companies and places (buildings) in one background job when the view
 * model is created, and keeps the user's picks among them. The view hands back list positions.
 * Each select method looks the position up in the current list, so a position out of range, or a
 * list not yet loaded, yields null rather than an exception. Picking a building rebuilds the floor
 * list, so floors can only be chosen once a building is chosen.
 */
package com.mitanix.feature_auth.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.mitanix.base.device.extension.bgWork
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import com.mitanix.baseapp.data.api.UserApi
import com.mitanix.baseapp.data.extension.fetch
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.CompanyDetail
import com.mitanix.baseapp.domain.entity.Location
import com.mitanix.component_about.data.api.AboutApi
import org.koin.core.component.inject

/**
 * The user's company, building and floor: the buildings are the places, each with its floors.
 */
class BuildingClarificationViewModel : BaseFragmentViewModel() {

    private val userApi by inject<UserApi>()
    private val aboutApi by inject<AboutApi>()
    private val signedInUserRepository by inject<SignedInUserRepository>()

    val companies = MutableLiveData<List<CompanyDetail>>()
    val buildings = MutableLiveData<List<Location>>()
    /**
     * Starts empty, so the floor list has a value before any building is picked.
     */
    val floors = MutableLiveData<List<Location>>(emptyList())
    val selectedBuilding = MutableLiveData<Location?>()
    val selectedFloor = MutableLiveData<Location?>()
    /**
     * A plain property, not LiveData, so no observer hears about a change.
     */
    var selectedCompany: CompanyDetail? = null
        private set

    init {
        bgWork {
            val userUuid = signedInUserRepository.getSignedUserUuid()
            // A null fetch result becomes an empty list. postValue may be called from any thread.
            companies.postValue(fetch(userApi.getCompanies(), userUuid).orEmpty())
            buildings.postValue(fetch(aboutApi.getPlaces(), userUuid)?.places.orEmpty())
        }
    }

    fun selectCompany(position: Int) {
        selectedCompany = companies.value?.getOrNull(position)
    }

    /**
     * The building's floors replace the list, and the floor is chosen again.
     */
    fun selectBuilding(position: Int) {
        val building = buildings.value?.getOrNull(position)
        selectedBuilding.value = building
        // A null building, from a bad position, leaves an empty floor list.
        floors.value = building?.locations.orEmpty()
        selectedFloor.value = null
    }

    fun selectFloor(position: Int) {
        selectedFloor.value = floors.value?.getOrNull(position)
    }
}
