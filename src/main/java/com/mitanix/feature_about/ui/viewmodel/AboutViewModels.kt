/*
 * View models for the about screens, each starting one request when its LiveData property is
 * created. A shared helper runs the call in the background with the signed-in user's uuid and
 * posts the mapped answer. Observers on the main thread then receive it.
 */
package com.mitanix.feature_about.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.mitanix.base.device.extension.bgWork
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import com.mitanix.baseapp.data.extension.fetch
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.component_about.data.api.AboutApi
import com.mitanix.component_about.data.json.response.GetGuideDetailResponseJson
import com.mitanix.component_about.domain.entity.Document
import com.mitanix.component_about.domain.entity.Guide
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Call

/**
 * Fetches an about call's answer in the background into the live value.
 */
private fun <T, R> KoinComponent.fetchAbout(request: AboutApi.() -> Call<T>, value: MutableLiveData<R>, map: (T) -> R) = bgWork {
    // postValue is needed because this runs off the main thread; the API and repository are
    // resolved from Koin on every call.
    fetch(get<AboutApi>().request(), get<SignedInUserRepository>().getSignedUserUuid()) { value.postValue(map(it)) }
}

class AboutViewModel : BaseFragmentViewModel() {
    /**
     * A successful answer without documents posts an empty list rather than null.
     */
    val documents = MutableLiveData<List<Document>>().also { fetchAbout({ getDocuments() }, it) { json -> json.documents.orEmpty() } }
}

class GuideListViewModel : BaseFragmentViewModel() {
    val guides = MutableLiveData<List<Guide>>().also { fetchAbout({ getGuides() }, it) { json -> json.guides.orEmpty() } }
}

class GuideDetailViewModel(guideId: Long) : BaseFragmentViewModel() {
    val guide = MutableLiveData<GetGuideDetailResponseJson>().also { fetchAbout({ getGuideDetail(guideId) }, it) { json -> json } }
}

class AboutAppViewModel : BaseFragmentViewModel()
