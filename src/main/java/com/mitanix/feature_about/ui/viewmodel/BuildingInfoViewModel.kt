/*
 * Loads the about screen's building data and gallery in one background task when the view model is
 * created. The about answer is mapped once and split into several LiveData values, with visibility
 * flags derived from whether an architect and any facts are present. The gallery answer fills the
 * image list.
 */
package com.mitanix.feature_about.ui.viewmodel

import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import com.mitanix.base.device.extension.bgWork
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import com.mitanix.baseapp.data.extension.fetch
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.component_about.data.api.AboutApi
import com.mitanix.component_about.data.mapper.AboutMapper
import com.mitanix.component_about.domain.entity.AboutArchitect
import com.mitanix.component_about.domain.entity.AboutBuilding
import com.mitanix.component_about.domain.entity.AboutFact
import org.koin.core.component.inject

/**
 * The building, its architect and facts from the about call, and the images of its gallery.
 */
class BuildingInfoViewModel : BaseFragmentViewModel() {

    private val aboutApi by inject<AboutApi>()
    private val signedInUserRepository by inject<SignedInUserRepository>()

    val aboutBuilding = MutableLiveData<AboutBuilding>()
    val aboutBuildingDescription = MutableLiveData<Spanned>()
    val aboutArchitect = MutableLiveData<AboutArchitect>()
    val architectVisible = MutableLiveData<Boolean>()
    val buildingInNumbersItems = MutableLiveData<List<AboutFact>>()
    val buildingInNumbersVisible = MutableLiveData<Boolean>()
    val images = MutableLiveData<List<Image>>()

    /**
     * This block must stay below the LiveData declarations, since Kotlin runs initializers in
     * order and the callbacks post to those fields.
     */
    init {
        bgWork {
            // Read once and shared by both requests.
            val userUuid = signedInUserRepository.getSignedUserUuid()
            fetch(aboutApi.getAbout(), userUuid) { json ->
                val about = AboutMapper.fromJson(json)
                aboutBuilding.postValue(about.building)
                // A missing building or description yields an empty Spanned rather than null.
                aboutBuildingDescription.postValue(HtmlCompat.fromHtml(about.building?.description.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT))
                aboutArchitect.postValue(about.architect)
                architectVisible.postValue(about.architect != null)
                buildingInNumbersItems.postValue(about.facts)
                // For example, an answer with no facts posts an empty list and false.
                buildingInNumbersVisible.postValue(about.facts.isNotEmpty())
            }
            fetch(aboutApi.getGallery(), userUuid) { images.postValue(it.images.orEmpty()) }
        }
    }
}
